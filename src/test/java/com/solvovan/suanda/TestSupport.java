/*
 * Static helpers that drive the app under Robolectric against a local ApiServer. server() starts
 * one server per JVM and points the app at it through a system property. The login helpers call
 * the server's HTTP API directly and store the token where the app reads it. until, settle and
 * untilLong alternate passes of the paused main looper with short sleeps, since replies are posted
 * from OkHttp's threads. Navigation helpers pop the application shadow's queue of started intents,
 * and the view helpers walk view trees depth first. freshStatics should run before each test,
 * because library statics outlive each test's Application.
 */
package com.solvovan.suanda;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.solvovan.bucuo.wxapi.WXPayEntryActivity;
import com.solvovan.suanda.ui.mainpage.MainPageActivity;
import com.solvovan.suanda.ui.other.message.MessageActivity;
import com.lzy.okgo.OkGo;
import com.solvovan.suanda.util.CommonUtils;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;
import apiserver.ServerSetting;
import apiserver.State;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the tests: the stand-in server (one per test JVM), waiting for replies, sessions of fresh phones,
 * taps, the screens started, dialogs, texts and fields on a screen.
 */
public final class TestSupport {
    /**
     * This is the phone that login() with no argument uses. Every test that logs in this way
     * shares this one account on the server.
     */
    public static final String PHONE = "13800138000";
    /** A place in the service zone. */
    public static final LatLng IN_ZONE = new LatLng(30.27, 120.15);
    /**
     * Counter behind freshPhone. It starts at a clock-derived multiple of 1000 from 0 to 999000:
     * for example, a nanoTime ending in 427 gives 427000. floorMod keeps the start non-negative
     * even when nanoTime is negative, and each call adds one.
     */
    private static final AtomicInteger NEXT_PHONE = new AtomicInteger((int) Math.floorMod(System.nanoTime(), 1000L) * 1000);
    /**
     * Started once and shared by every test in the JVM; it is only assigned inside the
     * synchronized server().
     */
    private static ApiServer server;
    /**
     * Holds the OkGo client seen on the previous call. A different client now means that a newer
     * App instance has built its own.
     */
    private static OkHttpClient lastClient;

    private TestSupport() {
    }

    /**
     * Returns the shared server, starting it the first time. Each call rewrites the URL property
     * and cancels calls still queued on an earlier test's client. So a test should reach this
     * method, directly or through any helper built on it, before the app sends requests.
     */
    public static synchronized ApiServer server() {
        if (server == null) {
            // Port 0 lets the system pick a free port, and url() reports the port that was chosen.
            server = ApiServer.start(0);
        }
        System.setProperty(ServerSetting.PROPERTY, server.url());
        // Each test's App sets up its own HTTP client: calls an earlier test left running are dropped, so that
        // their replies don't reach this test's looper.
        OkHttpClient client = OkGo.getInstance().getOkHttpClient();
        if (lastClient != null && lastClient != client) {
            lastClient.dispatcher().cancelAll();
        }
        lastClient = client;
        return server;
    }

    /** Runs the main looper until the condition holds (replies arrive from OkHttp's threads). */
    public static void until(BooleanSupplier condition) {
        // The deadline is 10 seconds of wall time. The condition is checked after each idle pass,
        // so a condition that already holds returns after a single pass.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // idle runs only the tasks that are due now on the paused main looper. Work posted
            // from background threads shows up between passes.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in 10 s");
            }
            try {
                // The sleep gives background threads time to post their replies before the next
                // idle pass.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper for a while, so that replies that may come are handled. */
    public static void settle() {
        // This always runs the full 600 ms, about 30 idle passes, whether or not anything arrives.
        // Use until when there is a condition to wait for.
        long end = System.currentTimeMillis() + 600;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static State state() {
        // This goes through server(), so it also rewrites the URL property and cancels calls on a
        // stale client.
        return server().state();
    }

    /** Logs the seed driver in on the server and saves the token as the login screen does. */
    public static String login() {
        return login(PHONE);
    }

    /** Logs the phone in on the server (sms code, then login) and saves the token as the login screen does. */
    public static String login(String phone) {
        String base = server().url();
        // A separate client runs these calls synchronously on the test thread, so nothing is
        // posted to the main looper and the app's OkGo client is not used.
        OkHttpClient client = new OkHttpClient();
        try {
            // sendSms with type reg makes the server issue a code. That code is then read straight
            // from the server with smsCode.
            client.newCall(new Request.Builder().url(base + "/v1.1/sendSms")
                    .post(new FormBody.Builder().add("phone", phone).add("type", "reg").build()).build()).execute().close();
            // The static server field is read directly here; it is non-null because server() ran
            // at the top of this method. device_type and device_token are fixed values.
            String body = client.newCall(new Request.Builder().url(base + "/v1.1/loginByCode")
                    .post(new FormBody.Builder().add("phone", phone).add("sms_code", server.smsCode(phone))
                            .add("device_type", "1").add("device_token", "t").build()).build()).execute().body().string();
            // The reply must be a JSON object holding data.token. A reply of any other shape
            // throws a runtime exception here rather than an AssertionError.
            String token = com.google.gson.JsonParser.parseString(body).getAsJsonObject()
                    .getAsJsonObject("data").get("token").getAsString();
            // The token is saved where the app reads its session, so screens built afterwards
            // start logged in.
            CommonUtils.saveToken(token);
            return token;
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** A phone number no other test uses in this JVM: the prefix, then a counter, 11 digits in all. */
    public static String freshPhone(String prefix) {
        // The counter is zero-padded to fill the 11 digits. For example, prefix 1380 with counter
        // 427001 gives "%07d", which yields 0427001, so the phone is 13800427001. A counter wider
        // than the space left makes a number longer than 11 digits.
        return prefix + String.format("%0" + (11 - prefix.length()) + "d", NEXT_PHONE.incrementAndGet());
    }

    /** Logs a phone of its own in and returns its account on the server. */
    public static State.Account loginFreshPhone(String prefix) {
        String phone = freshPhone(prefix);
        login(phone);
        // The read is done under the state object's monitor, the same lock these helpers hold
        // whenever they touch server state.
        synchronized (state()) {
            return state().account(phone);
        }
    }

    /** Logs a new driver in (server and saved token) at a place in the service zone; returns its token. */
    public static String loginInZone(String phone) {
        // Library statics are reset first, so that routing and taps work in a test that begins
        // with this call.
        freshStatics();
        String token = login(phone);
        // IN_ZONE becomes the app's stored position, so screens that check the service zone find
        // the driver inside it.
        CommonUtils.saveLatLng(IN_ZONE);
        return token;
    }

    /** A fresh driver in the zone, authenticated with an emergency contact, of the given type and status. */
    public static State.Account driver(int type, int status) {
        String phone = freshPhone("1370");
        loginInZone(phone);
        // The account is the live server object created by the login above. Fields set on it under
        // the lock appear in the server's next reply for this driver.
        State.Account acc = state().account(phone);
        synchronized (state()) {
            acc.driver.type = type;
            acc.driver.status = status;
            acc.driver.is_auth = 1;
            acc.driver.name = "王五";
            acc.driver.contact_name = "李四";
            acc.driver.contact_phone = "13900139000";
            acc.driver.contact_relation = "配偶";
        }
        return acc;
    }

    /**
     * Each test has a fresh Application, while statics live on in the JVM: ARouter keeps the first test's context,
     * ButterKnife's click guard may still wait for a tap's release that the last test's dropped looper never ran,
     * and ButtonUtils remembers the last test's click time.
     */
    public static void freshStatics() {
        try {
            // The fields are static, so null is passed as the target. A field that cannot be found
            // ends in the AssertionError below.
            Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
            context.setAccessible(true);
            context.set(null, app());
            Field guard = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            guard.setAccessible(true);
            // Setting the flag to true lets ButterKnife's debounced listeners take a click again.
            guard.set(null, true);
            Field lastClick = com.solvovan.suanda.util.ButtonUtils.class.getDeclaredField("lastClickTime");
            lastClick.setAccessible(true);
            // With zero stored, the first tap of this test is measured against time zero instead
            // of the previous test's last click.
            lastClick.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Lets the next test's Application init ARouter with itself again. */
    public static void releaseRouter() {
        try {
            // Each of the two classes declares its own static hasInit, and both are cleared.
            for (String type : new String[]{"com.alibaba.android.arouter.launcher.ARouter", "com.alibaba.android.arouter.launcher._ARouter"}) {
                Field init = Class.forName(type).getDeclaredField("hasInit");
                init.setAccessible(true);
                init.set(null, false);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static void grant(String... permissions) {
        // Permissions are granted on the application shadow, so a permission check from any
        // activity of the app sees them.
        shadowOf(app()).grantPermissions(permissions);
    }

    /** Gives the device a last known GPS fix there. */
    public static void locateAt(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        // Only the GPS provider gets the fix; code that asks another provider still finds no last
        // known location.
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    /** A tap: the click (which must be taken), then the main looper runs (ButterKnife takes the next click only after that). */
    public static void click(View view) {
        // performClick returns false when no listener took the click, so tapping a view without a
        // handler fails the test here.
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    public static void click(Dialog dialog, int id) {
        click(dialog.findViewById(id));
    }

    /** A tap in its own frame: the main looper runs first, then the click (which must be taken). */
    public static void clickAfterIdle(View view) {
        // Unlike click, pending work runs before the tap and nothing runs after it. Whatever the
        // click posts stays queued for the caller.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(view.performClick());
    }

    /** Lets the app's clock run on. */
    public static void idleFor(int seconds) {
        // idleFor moves the paused looper's clock forward and runs the delayed posts that fall due
        // in that span. For example, a post delayed by 1 s runs within idleFor(1).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** until with a longer wait, for work on background threads (AsyncTask) on a busy machine. */
    public static void untilLong(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 40000;
        // The condition is checked before each settle, so one that already holds returns without
        // running the looper at all. The deadline is only checked between settles, so the wait can
        // run past 40 s by up to one 600 ms settle.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in 40 s");
            }
            settle();
        }
    }

    public static void untilToast(String text) {
        // This compares against the latest toast only. A matching toast that was followed by
        // another one never satisfies the wait.
        until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Forgets the screens started so far. */
    public static void clearStarted() {
        // getNextStartedActivity pops from the queue, so this empty loop drains it.
        while (shadowOf(app()).getNextStartedActivity() != null) {
            // dropped
        }
    }

    /** The next screen started, passing over the system's permission questions. */
    public static Intent nextStarted() {
        Application app = app();
        until(() -> {
            Intent next = shadowOf(app).peekNextStartedActivity();
            // Permission requests show up as started activities with this action. They are popped,
            // and the wait goes on.
            if (next != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
                shadowOf(app).getNextStartedActivity();
                return false;
            }
            return next != null;
        });
        // The intent peeked by the loop is still queued, so this call pops that same one.
        return shadowOf(app).getNextStartedActivity();
    }

    /** The next started screen of the given class (others started before it are skipped). */
    public static Intent nextStarted(Class<? extends Activity> type) {
        Application app = app();
        // A one-slot array carries the match out, because the lambda cannot assign a local
        // variable.
        Intent[] found = new Intent[1];
        until(() -> {
            Intent next;
            // Every queued intent is popped and printed. Those of other classes are dropped for
            // good, while intents queued after the match stay for later calls.
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                System.out.println("started " + next);
                if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Builds the screen the intent starts, once it is the expected one. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        // This guards against building the wrong screen from an intent that was picked up out of
        // order.
        if (intent.getComponent() == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getName() + " but got " + intent);
        }
        // Robolectric's setup runs create, start, postCreate, resume and visible in that order.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Logs the seed driver in, opens the launcher and waits until the driver's home info is shown. */
    public static MainPageActivity loggedInMainPage() {
        login();
        MainPageActivity main = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        // The wait polls the launcher's visible texts, so it returns only once the driver's reply
        // has been drawn into the views.
        until(() -> texts(main).contains("我的小电驴"));
        return main;
    }

    /** The launcher, once the driver and the common parameters have arrived; what it opened is dropped. */
    public static MainPageActivity startMainPage() {
        MainPageActivity main = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        // Both values are stored by the app once their replies are handled. settle then gives
        // later replies time to arrive. clearStarted drops whatever the launcher opened, so the
        // caller's nextStarted sees only its own screen.
        until(() -> CommonUtils.getDriverInfo() != null && CommonUtils.getCommonParas() != null);
        settle();
        clearStarted();
        return main;
    }

    /** Taps "my bike" in the launcher's drawer and returns the screen it opens. */
    public static Intent myBike() {
        click(startMainPage().findViewById(R.id.drawer_mybike_ll));
        return nextStarted();
    }

    /** From the launcher's message icon: turns to the tab (0 warnings, 1 actions, 2 system), taps the message and returns the screen it starts. */
    public static Intent tapMessage(int tab, String content) {
        click(startMainPage().findViewById(R.id.topbar_right_iv));
        MessageActivity messages = open(MessageActivity.class, nextStarted(MessageActivity.class));
        ((ViewPager) messages.findViewById(R.id.view_pager)).setCurrentItem(tab);
        until(() -> texts(messages).contains(content));
        View row = find(messages.getWindow().getDecorView(), TextView.class, content);
        // The loop climbs from the matched text up to the direct child of the RecyclerView, which
        // is the row whose click opens the message.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        click(row);
        return nextStarted();
    }

    /** The row view at a position, after a layout pass. */
    public static View row(RecyclerView list, int position) {
        // A RecyclerView creates its rows only during layout, so it is measured and laid out at
        // exactly 1080 by 4000 pixels. A position that does not fit has no holder;
        // findViewHolderForAdapterPosition then returns null and reading itemView throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Waits until the latest dialog shows, with its view of this id visible, and returns it. */
    public static Dialog latestDialogShowing(int id) {
        // Each part is re-read on every pass, since a newer dialog can replace the latest one
        // between checks.
        until(() -> latestDialog() != null && latestDialog().isShowing() && latestDialog().findViewById(id) != null
                && latestDialog().findViewById(id).getVisibility() == View.VISIBLE);
        return latestDialog();
    }

    /** The showing dialog that holds the view (the last shown of them), or null. */
    public static Dialog shownDialogWith(int id) {
        Dialog found = null;
        // The loop runs through the whole list, so the last matching dialog in the list's order
        // wins.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(id) != null) {
                found = d;
            }
        }
        return found;
    }

    /** The shown dialog that holds the view, once the looper has run far enough. */
    public static Dialog dialogWith(int id) {
        until(() -> shownDialogWith(id) != null);
        return shownDialogWith(id);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The screen's title in its top bar. */
    public static String title(Activity activity) {
        return text(activity, R.id.topbar_title);
    }

    /** The first view of the type in the tree. */
    public static <T extends View> T find(View view, Class<T> type) {
        return find(view, type, null);
    }

    /** The first view of the type in the tree whose text is this (any text when null). */
    public static <T extends View> T find(View view, Class<T> type, String text) {
        // When a text is given, the type must be a TextView or a subclass of it, or the cast
        // throws on the first instance found.
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return type.cast(view);
        }
        // The walk is depth first in child order, so the first match in layout order is returned.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A field's value by reflection, looked for in the class and then its superclasses. */
    public static Object field(Object target, String name) throws Exception {
        // getDeclaredField sees one class's own fields only, so each superclass is tried in turn
        // up to Object.
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(target);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    /** Taps the pay button, picks Alipay or WeChat in the pay sheet and confirms. */
    public static void payInSheet(Activity screen, int payButton, boolean alipay) {
        click(screen.findViewById(payButton));
        // The sheet is taken as the latest dialog right after the tap, so the pay button must show
        // the sheet within that tap's looper pass.
        Dialog sheet = latestDialog();
        click(sheet, alipay ? R.id.dialog_recharge_alipay : R.id.dialog_recharge_wechat);
        click(sheet, R.id.dialog_recharge_type_bt);
    }

    /** The driver's latest payment on the server (null when none). */
    public static State.Payment lastPayment(State.Account acc) {
        synchronized (state()) {
            State.Payment last = null;
            // Payments are scanned in list order, and the last one matching the driver's id is
            // kept as the latest.
            for (State.Payment p : state().payments) {
                if (p.driver_id == acc.driver.id) last = p;
            }
            return last;
        }
    }

    /** WeChat's answer to a payment, sent to the app's WXPayEntryActivity through the SDK's own channel. */
    public static WXPayEntryActivity wechatAnswers(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        // The prepay id is built from the code; for example, errCode -2 gives wx-2.
        resp.prepayId = "wx" + errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app().getPackageName();
        // The answer is addressed by package and class name. The check below confirms that this
        // class was the one actually started.
        args.targetClassName = app().getPackageName() + ".wxapi.WXPayEntryActivity";
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        // send starts an activity from the application context, so the intent lands in the
        // application's queue that nextStarted reads.
        MMessageActV2.send(app(), args);
        Intent sent = nextStarted();
        if (!args.targetClassName.equals(sent.getComponent().getClassName())) {
            throw new AssertionError("sent to " + sent);
        }
        return Robolectric.buildActivity(WXPayEntryActivity.class, sent).setup().get();
    }

    /** Every shown text of the activity's views, in order. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A view that is invisible or gone is skipped together with all its children, so hidden
        // texts never show up.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out, and non-empty ones are added depth first in tree order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
