package com.solvovan.suanda;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvovan.suanda.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;
import apiserver.ServerSetting;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.robolectric.Shadows.shadowOf;

/** Shared by the tests: the stand-in server (one per test JVM), waiting for replies, a session, the texts on a screen. */
public final class TestSupport {
    public static final String PHONE = "13800138000";
    private static ApiServer server;

    private TestSupport() {
    }

    public static synchronized ApiServer server() {
        if (server == null) {
            server = ApiServer.start(0);
        }
        System.setProperty(ServerSetting.PROPERTY, server.url());
        return server;
    }

    /** Runs the main looper until the condition holds (replies arrive from OkHttp's threads). */
    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper for a while, so that replies that may come are handled. */
    public static void settle() {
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

    /** Logs the seed driver in on the server and saves the token as the login screen does. */
    public static String login() {
        String base = server().url();
        OkHttpClient client = new OkHttpClient();
        try {
            client.newCall(new Request.Builder().url(base + "/v1.1/sendSms")
                    .post(new FormBody.Builder().add("phone", PHONE).add("type", "reg").build()).build()).execute().close();
            String body = client.newCall(new Request.Builder().url(base + "/v1.1/loginByCode")
                    .post(new FormBody.Builder().add("phone", PHONE).add("sms_code", server.smsCode(PHONE))
                            .add("device_type", "1").add("device_token", "t").build()).build()).execute().body().string();
            String token = new com.google.gson.JsonParser().parse(body).getAsJsonObject()
                    .getAsJsonObject("data").get("token").getAsString();
            CommonUtils.saveToken(token);
            return token;
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Every shown text of the activity's views, in order. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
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
