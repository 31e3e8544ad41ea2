/*
 * Runs the main page's jobs against the TestSupport server, editing the server-side account
 * directly. rider creates a logged-in driver with a bike. Tests adjust fields under the state
 * object's lock, build MainPageActivity, and poll until the shown values or the stored driver info
 * catch up. Every test starts from TestSupport.freshStatics(). clickFor repeats an edit, reload
 * and click to map driver states to the screen a button opens. route sends ARouter navigations and
 * returns the intent they start.
 */
package com.solvovan.suanda.jobs;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solvovan.suanda.R;
import com.solvovan.suanda.TestSupport;
import com.solvovan.suanda.ui.bike.bindvehicle.BindVehicleActivity;
import com.solvovan.suanda.ui.bike.rentcardetails.RentCarDetailsActivity;
import com.solvovan.suanda.ui.bike.rentorbuycar.RentOrBuyCarActivity;
import com.solvovan.suanda.ui.bike.returnbond.ReturnBondActivity;
import com.solvovan.suanda.ui.home.HomeActivity;
import com.solvovan.suanda.ui.mainpage.MainPageActivity;
import com.solvovan.suanda.ui.other.message.MessageActivity;
import com.solvovan.suanda.ui.recharge.renew_rent_service.RenewRentOrServiceActivity;
import com.solvovan.suanda.ui.user.authentication.AuthenticationActivity;
import com.solvovan.suanda.ui.user.login.LoginActivity;
import com.solvovan.suanda.ui.user.qrcode.MyQRCodeActivity;
import com.solvovan.suanda.util.CommonUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;

import apiserver.State;

import static com.solvovan.suanda.TestSupport.clearStarted;
import static com.solvovan.suanda.TestSupport.click;
import static com.solvovan.suanda.TestSupport.dialogWith;
import static com.solvovan.suanda.TestSupport.field;
import static com.solvovan.suanda.TestSupport.grant;
import static com.solvovan.suanda.TestSupport.locateAt;
import static com.solvovan.suanda.TestSupport.nextStarted;
import static com.solvovan.suanda.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs of the main page: dashboard, anti-theft lock, bike page by driver state, routing, customer service. */
@RunWith(RobolectricTestRunner.class)
public class MainPageJobsTest {
    @Before
    public void freshStatics() {
        TestSupport.freshStatics();
    }

    /** A driver with a bike in use, authenticated, with an emergency contact. */
    static State.Account rider(String prefix) {
        // Each test passes its own prefix, 1370 through 1377, so their accounts stay apart.
        State.Account acc = TestSupport.loginFreshPhone(prefix);
        // Every edit of the server state in these tests is made while holding the lock on the same
        // state object.
        synchronized (TestSupport.server().state()) {
            acc.driver.type = 1;
            acc.driver.status = 1;
            acc.driver.is_auth = 1;
            acc.driver.name = "赵六";
            acc.driver.contact_name = "李四";
            acc.driver.contact_phone = "13900139000";
            acc.driver.contact_relation = "配偶";
            acc.driver.rest_server_days = 20;
            acc.bike.nickname = "小蓝";
            acc.bike.battery = 63;
            acc.bike.milage = 35;
            acc.assigned = true;
        }
        return acc;
    }

    static MainPageActivity openMain() {
        TestSupport.server();
        return Robolectric.buildActivity(MainPageActivity.class).setup().get();
    }

    @Test
    public void loggedOutDashboardShowsNoLoginBikeAndCommonParasAndLockOpensLogin() {
        MainPageActivity main = openMain();
        // The expected name is read from the server seed's no_login_info, so the check follows the
        // seed instead of a fixed string.
        String nickname = TestSupport.server().state().seed.getAsJsonObject("no_login_info").get("nickname").getAsString();
        TestSupport.until(() -> nickname.equals(text(main, R.id.mainpage_bikename)) && CommonUtils.getCommonParas() != null);
        assertEquals("400-800-1234", CommonUtils.getCommonParas().getServer_phone());
        assertEquals(main.getString(R.string.unlogin), text(main, R.id.dragment_name_tv));
        // the logged-out page is stayed on: no login screen opens by itself
        TestSupport.settle();
        // Drains every started intent and fails if any of them opened the login screen.
        for (Intent next; (next = shadowOf(TestSupport.app()).getNextStartedActivity()) != null; ) {
            assertFalse(next.toString(), next.getComponent() != null && LoginActivity.class.getName().equals(next.getComponent().getClassName()));
        }

        // When logged out, the bike-status button opens login instead of switching the lock.
        click(main.findViewById(R.id.mianpage_bikestatus_iv));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void loggedInDashboardShowsBikeWeatherZoneAndSpeaksExpiryNotice() {
        State.Account acc = rider("1370");
        synchronized (TestSupport.server().state()) {
            // Three remaining days with need_notice set is the case that shows the hint bar and
            // speaks the expiry notice; lock 1 makes the lock icon show.
            acc.driver.rest_server_days = 3;
            acc.driver.need_notice = 1;
            acc.bike.lock = 1;
        }
        // Permissions are granted and the location is fixed so that the weather block can fill in
        // its place from that point.
        grant(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        locateAt(30.27, 120.15);
        ActivityController<MainPageActivity> page = Robolectric.buildActivity(MainPageActivity.class).setup();
        MainPageActivity main = page.get();
        TestSupport.until(() -> "小蓝".equals(text(main, R.id.mainpage_bikename))
                && text(main, R.id.include_homeweather_location).contains("杭州"));
        assertEquals("63", text(main, R.id.main_electric_tv));
        assertEquals("预估里程35km", text(main, R.id.main_candriver_dis));
        assertEquals("剩余：3天", text(main, R.id.mainpage_restday));
        assertEquals("赵六", text(main, R.id.dragment_name_tv));
        assertTrue(main.findViewById(R.id.bike_lock_status_iv).isShown());
        assertFalse(text(main, R.id.include_homeweather_type).isEmpty());
        assertTrue(main.findViewById(R.id.mainpage_hint_rl).isShown());

        // The notice is spoken after a delay, so the looper is advanced 400 ms before the last
        // spoken text is read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        assertEquals(main.getString(R.string.ready_to_out_of_date), tts.getLastSpokenText());
        // Destroying the page must shut the speech engine down.
        page.pause().stop().destroy();
        assertTrue(tts.isShutdown());
    }

    @Test
    public void outsideTheServiceZoneAskesToLeaveAndDoubleBackExits() {
        rider("1371");
        grant(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        // This point puts the rider outside the service zone, so a zone dialog shows as the page
        // opens.
        locateAt(39.90, 116.40);
        MainPageActivity main = openMain();
        Dialog zone = dialogWith(R.id.current_location);
        assertTrue(zone.isShowing());
        click(zone.findViewById(R.id.positiveButton));
        assertFalse(zone.isShowing());

        // The first back press only shows the exit toast and keeps the activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        SecurityManager before = System.getSecurityManager();
        // The second back press calls System.exit. This SecurityManager permits everything but
        // throws on checkExit, putting the exit status into the message so the test JVM keeps
        // running. The previous manager is put back in finally.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        String exit = null;
        try {
            main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        } catch (SecurityException e) {
            exit = e.getMessage();
        } finally {
            System.setSecurityManager(before);
        }
        // The exit uses status 0, and the activity was already finishing.
        assertEquals("exit 0", exit);
        assertTrue(main.isFinishing());
    }

    @Test
    public void withoutNetworkTheRetryViewShowsAndATapReloads() {
        rider("1376");
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is saved and then set to null, so the page starts offline; it is
        // restored before the retry tap.
        android.net.NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        MainPageActivity main = openMain();
        TestSupport.settle();
        assertTrue(main.findViewById(R.id.noNetWorkRl).isShown());
        assertFalse(main.findViewById(R.id.NetWorkRl).isShown());
        // No driver info is stored while offline.
        assertEquals(null, CommonUtils.getDriverInfo());

        shadowOf(cm).setActiveNetworkInfo(network);
        // A tap on the no-network view reloads, and once the bike name shows, the normal view
        // replaces it.
        click(main.findViewById(R.id.noNetWorkRl));
        TestSupport.until(() -> "小蓝".equals(text(main, R.id.mainpage_bikename)));
        assertTrue(main.findViewById(R.id.NetWorkRl).isShown());
        assertFalse(main.findViewById(R.id.noNetWorkRl).isShown());
    }

    @Test
    public void bikeStatusButtonTurnsTheAntiTheftLockOnAndOff() {
        State.Account acc = rider("1372");
        MainPageActivity main = openMain();
        TestSupport.until(() -> "小蓝".equals(text(main, R.id.mainpage_bikename)));
        click(main.findViewById(R.id.mianpage_bikestatus_iv));
        // Polls the server account until the lock is on; the hint dialog title then confirms it.
        TestSupport.until(() -> acc.bike.lock == 1);
        Dialog hint = dialogWith(R.id.dialog_hint_iknow);
        assertEquals("防盗模式已开启", ((TextView) hint.findViewById(R.id.dialog_title_tv)).getText().toString());
        assertTrue(main.findViewById(R.id.bike_lock_status_iv).isShown());
        click(hint.findViewById(R.id.dialog_hint_iknow));

        click(main.findViewById(R.id.mianpage_bikestatus_iv));
        // Waits both for the server lock to clear and for the same hint dialog to show again, now
        // with the released title.
        TestSupport.until(() -> acc.bike.lock == 0 && hint.isShowing());
        assertEquals("防盗模式已解除", ((TextView) hint.findViewById(R.id.dialog_title_tv)).getText().toString());
        assertFalse(main.findViewById(R.id.bike_lock_status_iv).isShown());
    }

    /** Sets the driver's state on the server, reloads the main page and clicks a button. */
    private static Intent clickFor(ActivityController<MainPageActivity> controller, State.Account acc, int type, int status,
                                   int foregift, int company, int owner, int button) {
        synchronized (TestSupport.server().state()) {
            acc.driver.type = type;
            acc.driver.status = status;
            acc.driver.foregift_status = foregift;
            acc.driver.is_company_user = company;
            acc.driver.is_owener = owner;
        }
        // Clearing the cached driver info makes the wait below pass only after the resumed page
        // has fetched the new state.
        CommonUtils.saveDriverInfo(null);
        // Pausing and resuming makes the page load the driver info again.
        controller.pause().resume();
        TestSupport.until(() -> CommonUtils.getDriverInfo() != null);
        // Clears earlier starts so that nextStarted returns the intent from this click.
        clearStarted();
        click(controller.get().findViewById(button));
        return nextStarted();
    }

    @Test
    public void myBikeAndRescueOpenThePageTheDriversStateSelects() {
        State.Account acc = rider("1373");
        grant(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        locateAt(30.27, 120.15);
        ActivityController<MainPageActivity> c = Robolectric.buildActivity(MainPageActivity.class).setup();
        TestSupport.until(() -> CommonUtils.getDriverInfo() != null);
        int myBike = R.id.drawer_mybike_ll;
        int rescue = R.id.main_call_rescue;
        // Arguments are type, status, foregift, company, owner. Type 0 opens the rent-or-buy list.
        // Type 1 with status 0 opens binding, and status 2 with foregift 1 opens the bond refund.
        // Status 2 with foregift 4 opens binding again, and status 1 opens renewal. Rescue and
        // type 2 open HomeActivity.
        assertEquals(RentOrBuyCarActivity.class.getName(), clickFor(c, acc, 0, 1, 1, 0, 0, myBike).getComponent().getClassName());
        assertEquals(BindVehicleActivity.class.getName(), clickFor(c, acc, 1, 0, 0, 0, 0, myBike).getComponent().getClassName());
        assertEquals(ReturnBondActivity.class.getName(), clickFor(c, acc, 1, 2, 1, 0, 0, myBike).getComponent().getClassName());
        assertEquals(BindVehicleActivity.class.getName(), clickFor(c, acc, 1, 2, 4, 0, 0, myBike).getComponent().getClassName());
        assertEquals(RenewRentOrServiceActivity.class.getName(), clickFor(c, acc, 1, 1, 1, 0, 0, myBike).getComponent().getClassName());
        assertEquals(HomeActivity.class.getName(), clickFor(c, acc, 1, 1, 1, 0, 0, rescue).getComponent().getClassName());
        assertEquals(HomeActivity.class.getName(), clickFor(c, acc, 2, 1, 1, 0, 0, myBike).getComponent().getClassName());

        // A company owner whose bike is pending sees a dialog that leads to the driver QR code.
        synchronized (TestSupport.server().state()) {
            acc.driver.type = 1;
            acc.driver.is_company_user = 1;
            acc.driver.is_owener = 1;
            acc.driver.status = 0;
        }
        // Same reload as in clickFor, but the click shows a dialog rather than starting a screen.
        CommonUtils.saveDriverInfo(null);
        c.pause().resume();
        TestSupport.until(() -> CommonUtils.getDriverInfo() != null);
        clearStarted();
        click(c.get().findViewById(myBike));
        Dialog company = dialogWith(R.id.positiveButton);
        click(company.findViewById(R.id.positiveButton));
        assertEquals(MyQRCodeActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void unauthenticatedDriverIsSentToRealNameAuthentication() {
        State.Account acc = rider("1374");
        synchronized (TestSupport.server().state()) {
            acc.driver.is_auth = 0;
        }
        MainPageActivity main = openMain();
        TestSupport.until(() -> CommonUtils.getDriverInfo() != null);
        clearStarted();
        click(main.findViewById(R.id.drawer_mybike_ll));
        Intent auth = nextStarted();
        assertEquals(AuthenticationActivity.class.getName(), auth.getComponent().getClassName());
        // The authentication screen gets register_title as its title extra.
        assertEquals(main.getString(R.string.register_title), auth.getStringExtra("title"));
    }

    /**
     * extras are key and value pairs in turn; an odd count makes extras[i + 1] run past the end.
     */
    private static Intent route(String path, String... extras) {
        com.alibaba.android.arouter.facade.Postcard card = ARouter.getInstance().build(path);
        for (int i = 0; i < extras.length; i += 2) {
            card.withString(extras[i], extras[i + 1]);
        }
        clearStarted();
        card.navigation();
        return nextStarted();
    }

    @Test
    public void eachRouteOpensItsScreenWithItsExtras() throws Exception {
        rider("1375");
        // Each row holds the path, the simple class name of the expected screen, then key and
        // value extras.
        String[][] routes = {
                {"/sgjd/main", "MainPageActivity"},
                {"/sgjd/user/login", "LoginActivity", "url", "http://x.example/"},
                {"/sgjd/user/authentication", "AuthenticationActivity", "title", "认证"},
                {"/sgjd/emmergency/contact", "EmergencyContactActivity"},
                {"/sgjd/bike/renew", "RenewRentOrServiceActivity", "type", "2"},
                {"/sgjd/message", "MessageActivity", "tabId", "system"},
                {"/sgjd/rentCar/list", "RentOrBuyCarActivity"},
                {"/sgjd/rentCar/detail", "RentCarDetailsActivity", "carID", "1", "carType", "1", "orderID", "9001", "pay_type", "1"},
                {"/sgjd/my/qrcode", "MyQRCodeActivity"},
        };
        for (String[] r : routes) {
            // Everything from index 2 on is the extras.
            String[] extras = java.util.Arrays.copyOfRange(r, 2, r.length);
            Intent intent = route(r[0], extras);
            // Matching on "." plus the simple name checks the class without naming its package.
            assertTrue(r[0], intent.getComponent().getClassName().endsWith("." + r[1]));
            for (int i = 0; i < extras.length; i += 2) {
                assertEquals(extras[i + 1], intent.getStringExtra(extras[i]));
            }
        }
        // @Autowired fields are filled from the extras when the screen opens.
        Activity a = Robolectric.buildActivity(MessageActivity.class, route("/sgjd/message", "tabId", "action")).create().get();
        assertEquals("action", field(a, "tabId"));
        a = Robolectric.buildActivity(AuthenticationActivity.class, route("/sgjd/user/authentication", "title", "实名")).create().get();
        assertEquals("实名", field(a, "title"));
        a = Robolectric.buildActivity(RenewRentOrServiceActivity.class, route("/sgjd/bike/renew", "type", "2")).create().get();
        assertEquals("2", field(a, "type"));
        a = Robolectric.buildActivity(RentCarDetailsActivity.class,
                route("/sgjd/rentCar/detail", "carID", "2", "carType", "1", "orderID", "9001", "pay_type", "1")).create().get();
        assertEquals("2", field(a, "carId"));
        assertEquals("1", field(a, "carType"));
        assertEquals("9001", field(a, "orderId"));
        assertEquals("1", field(a, "payType"));
    }

    @Test
    public void guardedRouteLoggedOutOpensLoginAndUnknownPathToasts() {
        TestSupport.server();
        // Logged out, the guarded message route opens login instead.
        Intent login = route("/sgjd/message", "tabId", "system");
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        clearStarted();
        // An unknown path shows a toast and starts nothing.
        ARouter.getInstance().build("/sgjd/nowhere").navigation();
        assertEquals("页面不存在，敬请期待", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void sessionTheServerNoLongerKnowsIsClearedAndLoginOpens() {
        TestSupport.server();
        // A token the server does not know makes opening the page clear the session, show the
        // toast and open login.
        CommonUtils.saveToken("no-such-token");
        openMain();
        Intent login = nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertFalse(CommonUtils.isLogin());
        assertEquals("登录失效，请重新登录！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void callDialogDialsTheServerPhone() {
        rider("1377");
        MainPageActivity main = openMain();
        // Waits for both the common parameters, which carry the server phone, and the driver info
        // before tapping.
        TestSupport.until(() -> CommonUtils.getCommonParas() != null && CommonUtils.getDriverInfo() != null);
        click(main.findViewById(R.id.main_call_server));
        Dialog call = dialogWith(R.id.dialog_call);
        assertEquals("确认联系客服", TestSupport.text(call, R.id.dialog_call));
        clearStarted();
        click(call.findViewById(R.id.positiveButton));
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent uses the server phone from the common parameters, the same number
        // checked in the logged-out test, and the dialog is dismissed.
        assertEquals("tel:400-800-1234", dial.getDataString());
        assertFalse(call.isShowing());
    }
}
