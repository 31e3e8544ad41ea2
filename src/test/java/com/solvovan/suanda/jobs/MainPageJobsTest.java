package com.solvovan.suanda.jobs;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonParser;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.security.Permission;

import apiserver.State;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs of the main page: dashboard, anti-theft lock, bike page by driver state, routing, customer service. */
@RunWith(RobolectricTestRunner.class)
public class MainPageJobsTest {
    private static int phones;

    /** ARouter is set up once per class loader and keeps the first test's Application: point it at this one. */
    @Before
    public void routerOnThisApp() throws Exception {
        Field f = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        f.setAccessible(true);
        f.set(null, RuntimeEnvironment.getApplication());
        // ButterKnife takes clicks again once a posted task ran; an earlier test's looper may have been dropped first.
        f = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        f.setAccessible(true);
        f.set(null, true);
    }

    /** A tap: the click, then the main looper runs (ButterKnife takes the next click only after that). */
    static void click(android.view.View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs a phone of its own in on the stand-in server and keeps the token as the login screen does. */
    static State.Account login(String prefix) {
        String phone = prefix + String.format("%07d", (System.nanoTime() / 1000 + ++phones) % 10000000);
        String base = TestSupport.server().url();
        OkHttpClient client = new OkHttpClient();
        try {
            client.newCall(new Request.Builder().url(base + "/v1.1/sendSms")
                    .post(new FormBody.Builder().add("phone", phone).add("type", "reg").build()).build()).execute().close();
            String body = client.newCall(new Request.Builder().url(base + "/v1.1/loginByCode")
                    .post(new FormBody.Builder().add("phone", phone).add("sms_code", TestSupport.server().smsCode(phone))
                            .add("device_type", "1").add("device_token", "t").build()).build()).execute().body().string();
            CommonUtils.saveToken(JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("data").get("token").getAsString());
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        return TestSupport.server().state().account(phone);
    }

    /** A driver with a bike in use, authenticated, with an emergency contact. */
    static State.Account rider(String prefix) {
        State.Account acc = login(prefix);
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

    static void locateAt(double lat, double lng) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static Object field(Object target, String name) throws Exception {
        Class<?> c = target.getClass();
        while (true) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(target);
            } catch (NoSuchFieldException e) {
                c = c.getSuperclass();
                if (c == null) throw e;
            }
        }
    }

    /** The shown dialog that holds the view, once the looper has run far enough. */
    static Dialog dialogWith(int id) {
        Dialog[] found = new Dialog[1];
        TestSupport.until(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && d.findViewById(id) != null) found[0] = d;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The next screen started, passing over the system's permission questions. */
    static Intent nextStarted() {
        Application app = RuntimeEnvironment.getApplication();
        TestSupport.until(() -> {
            Intent next = shadowOf(app).peekNextStartedActivity();
            if (next != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
                shadowOf(app).getNextStartedActivity();
                return false;
            }
            return next != null;
        });
        return shadowOf(app).getNextStartedActivity();
    }

    static MainPageActivity openMain() {
        TestSupport.server();
        return Robolectric.buildActivity(MainPageActivity.class).setup().get();
    }

    private static void clearStarted() {
        Application app = RuntimeEnvironment.getApplication();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // drop what opened before
        }
    }

    @Test
    public void loggedOutDashboardShowsNoLoginBikeAndCommonParasAndLockOpensLogin() {
        MainPageActivity main = openMain();
        String nickname = TestSupport.server().state().seed.getAsJsonObject("no_login_info").get("nickname").getAsString();
        TestSupport.until(() -> nickname.equals(text(main, R.id.mainpage_bikename)) && CommonUtils.getCommonParas() != null);
        assertEquals("400-800-1234", CommonUtils.getCommonParas().getServer_phone());
        assertEquals(main.getString(R.string.unlogin), text(main, R.id.dragment_name_tv));

        clearStarted();
        click(main.findViewById(R.id.mianpage_bikestatus_iv));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void loggedInDashboardShowsBikeWeatherZoneAndSpeaksExpiryNotice() {
        State.Account acc = rider("1370");
        synchronized (TestSupport.server().state()) {
            acc.driver.rest_server_days = 3;
            acc.driver.need_notice = 1;
            acc.bike.lock = 1;
        }
        locateAt(30.27, 120.15);
        MainPageActivity main = openMain();
        TestSupport.until(() -> "小蓝".equals(text(main, R.id.mainpage_bikename))
                && text(main, R.id.include_homeweather_location).contains("杭州"));
        assertEquals("63", text(main, R.id.main_electric_tv));
        assertEquals("预估里程35km", text(main, R.id.main_candriver_dis));
        assertEquals("剩余：3天", text(main, R.id.mainpage_restday));
        assertEquals("赵六", text(main, R.id.dragment_name_tv));
        assertTrue(main.findViewById(R.id.bike_lock_status_iv).isShown());
        assertFalse(text(main, R.id.include_homeweather_type).isEmpty());
        assertTrue(main.findViewById(R.id.mainpage_hint_rl).isShown());

        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        assertEquals(main.getString(R.string.ready_to_out_of_date), tts.getLastSpokenText());
    }

    @Test
    public void outsideTheServiceZoneAskesToLeaveAndDoubleBackExits() {
        rider("1371");
        locateAt(39.90, 116.40);
        MainPageActivity main = openMain();
        Dialog zone = dialogWith(R.id.current_location);
        assertTrue(zone.isShowing());
        click(zone.findViewById(R.id.positiveButton));
        assertFalse(zone.isShowing());

        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        SecurityManager before = System.getSecurityManager();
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
        assertEquals("exit 0", exit);
        assertTrue(main.isFinishing());
    }

    @Test
    public void withoutNetworkTheRetryViewShowsAndATapReloads() {
        rider("1376");
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        MainPageActivity main = openMain();
        TestSupport.settle();
        assertTrue(main.findViewById(R.id.noNetWorkRl).isShown());
        assertFalse(main.findViewById(R.id.NetWorkRl).isShown());
        assertEquals(null, CommonUtils.getDriverInfo());

        shadowOf(cm).setActiveNetworkInfo(network);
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
        TestSupport.until(() -> acc.bike.lock == 1);
        Dialog hint = dialogWith(R.id.dialog_hint_iknow);
        assertEquals("防盗模式已开启", ((TextView) hint.findViewById(R.id.dialog_title_tv)).getText().toString());
        assertTrue(main.findViewById(R.id.bike_lock_status_iv).isShown());
        click(hint.findViewById(R.id.dialog_hint_iknow));

        click(main.findViewById(R.id.mianpage_bikestatus_iv));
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
        CommonUtils.saveDriverInfo(null);
        controller.pause().resume();
        TestSupport.until(() -> CommonUtils.getDriverInfo() != null);
        clearStarted();
        click(controller.get().findViewById(button));
        return nextStarted();
    }

    @Test
    public void myBikeAndRescueOpenThePageTheDriversStateSelects() {
        State.Account acc = rider("1373");
        locateAt(30.27, 120.15);
        ActivityController<MainPageActivity> c = Robolectric.buildActivity(MainPageActivity.class).setup();
        TestSupport.until(() -> CommonUtils.getDriverInfo() != null);
        int myBike = R.id.drawer_mybike_ll;
        int rescue = R.id.main_call_rescue;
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
        assertEquals(main.getString(R.string.register_title), auth.getStringExtra("title"));
    }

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
            String[] extras = java.util.Arrays.copyOfRange(r, 2, r.length);
            Intent intent = route(r[0], extras);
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
        Intent login = route("/sgjd/message", "tabId", "system");
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        clearStarted();
        ARouter.getInstance().build("/sgjd/nowhere").navigation();
        assertEquals("页面不存在，敬请期待", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void sessionTheServerNoLongerKnowsIsClearedAndLoginOpens() {
        TestSupport.server();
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
        TestSupport.until(() -> CommonUtils.getCommonParas() != null && CommonUtils.getDriverInfo() != null);
        click(main.findViewById(R.id.main_call_server));
        Dialog call = dialogWith(R.id.dialog_call);
        clearStarted();
        click(call.findViewById(R.id.positiveButton));
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-800-1234", dial.getDataString());
        assertFalse(call.isShowing());
    }
}
