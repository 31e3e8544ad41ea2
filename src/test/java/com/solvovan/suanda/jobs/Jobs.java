package com.solvovan.suanda.jobs;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.baidu.mapapi.model.LatLng;
import com.solvovan.bucuo.wxapi.WXPayEntryActivity;
import com.solvovan.suanda.R;
import com.solvovan.suanda.TestSupport;
import com.solvovan.suanda.ui.mainpage.MainPageActivity;
import com.solvovan.suanda.util.CommonUtils;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import apiserver.State;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.robolectric.Shadows.shadowOf;

/** Helpers of the job tests: a fresh driver logged in, the program's start, taps on lists and dialogs. */
final class Jobs {
    private static final AtomicInteger NEXT = new AtomicInteger((int) (System.nanoTime() % 1000) * 1000);
    static final LatLng IN_ZONE = new LatLng(30.27, 120.15);

    private Jobs() {
    }

    static State state() {
        return TestSupport.server().state();
    }

    /** A phone number no other test uses in this JVM. */
    static String freshPhone() {
        return String.format("1370%07d", NEXT.incrementAndGet());
    }

    /**
     * Each test has a fresh Application, while statics live on in the JVM: ARouter keeps the first test's
     * context and ButterKnife's click guard may still wait for a tap's release that the last test dropped.
     */
    static void freshApp() {
        try {
            java.lang.reflect.Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
            context.setAccessible(true);
            context.set(null, app());
            java.lang.reflect.Field guard = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            guard.setAccessible(true);
            guard.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Lets the next test's Application init ARouter with itself again. */
    static void release() {
        try {
            for (String type : new String[]{"com.alibaba.android.arouter.launcher.ARouter", "com.alibaba.android.arouter.launcher._ARouter"}) {
                java.lang.reflect.Field init = Class.forName(type).getDeclaredField("hasInit");
                init.setAccessible(true);
                init.set(null, false);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps a view and lets the main looper run what the tap posted. */
    static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs a new driver in (server and saved token) at a place in the service zone; returns its token. */
    static String login(String phone) {
        freshApp();
        String base = TestSupport.server().url();
        OkHttpClient client = new OkHttpClient();
        try {
            client.newCall(new Request.Builder().url(base + "/v1.1/sendSms")
                    .post(new FormBody.Builder().add("phone", phone).add("type", "reg").build()).build()).execute().close();
            String body = client.newCall(new Request.Builder().url(base + "/v1.1/loginByCode")
                    .post(new FormBody.Builder().add("phone", phone).add("sms_code", TestSupport.server().smsCode(phone))
                            .add("device_type", "1").add("device_token", "t").build()).build()).execute().body().string();
            String token = com.google.gson.JsonParser.parseString(body).getAsJsonObject()
                    .getAsJsonObject("data").get("token").getAsString();
            CommonUtils.saveToken(token);
            CommonUtils.saveLatLng(IN_ZONE);
            return token;
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** A fresh driver, authenticated with an emergency contact, of the given type and status. */
    static State.Account driver(int type, int status) {
        String phone = freshPhone();
        login(phone);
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

    /** The launcher, once the driver and the common parameters have arrived; what it opened is dropped. */
    static MainPageActivity start() {
        MainPageActivity main = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        TestSupport.until(() -> CommonUtils.getDriverInfo() != null && CommonUtils.getCommonParas() != null);
        TestSupport.settle();
        while (shadowOf(app()).getNextStartedActivity() != null) {
            // drop
        }
        return main;
    }

    /** Taps "my bike" in the launcher's drawer and returns the screen it opens. */
    static Intent myBike() {
        tap(start().findViewById(R.id.drawer_mybike_ll));
        return next();
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The next screen started. */
    static Intent next() {
        TestSupport.until(() -> shadowOf(app()).peekNextStartedActivity() != null);
        return shadowOf(app()).getNextStartedActivity();
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        if (intent.getComponent() == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getName() + " but got " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The row view at a position, after a layout pass. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Waits for a shown dialog whose view of this id is visible and returns it. */
    static Dialog shown(int id) {
        TestSupport.until(() -> dialog() != null && dialog().isShowing() && dialog().findViewById(id) != null
                && dialog().findViewById(id).getVisibility() == View.VISIBLE);
        return dialog();
    }

    static void click(Dialog dialog, int id) {
        tap(dialog.findViewById(id));
    }

    static void untilToast(String text) {
        TestSupport.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** TestSupport.until with a longer wait, for work on background threads (AsyncTask) on a busy machine. */
    static void untilLong(java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 40000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in 40 s");
            }
            TestSupport.settle();
        }
    }

    static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The driver's latest payment on the server (null when none). */
    static State.Payment lastPayment(State.Account acc) {
        synchronized (state()) {
            State.Payment last = null;
            for (State.Payment p : state().payments) {
                if (p.driver_id == acc.driver.id) last = p;
            }
            return last;
        }
    }

    /** WeChat's answer to a payment, sent to the app's WXPayEntryActivity through the SDK's own channel. */
    static WXPayEntryActivity wechatAnswers(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.prepayId = "wx" + errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app().getPackageName();
        args.targetClassName = app().getPackageName() + ".wxapi.WXPayEntryActivity";
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        MMessageActV2.send(app(), args);
        Intent sent = next();
        if (!args.targetClassName.equals(sent.getComponent().getClassName())) {
            throw new AssertionError("sent to " + sent);
        }
        return Robolectric.buildActivity(WXPayEntryActivity.class, sent).setup().get();
    }
}
