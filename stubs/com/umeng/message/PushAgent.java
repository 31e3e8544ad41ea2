// Stand-in for Umeng push (com.umeng.message.PushAgent): register answers with a device token made from the app's package name.
package com.umeng.message;

import android.content.Context;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class PushAgent {
    private static PushAgent instance;

    private final Context context;
    private boolean pushCheck;
    private String resourcePackageName;
    private UmengMessageHandler messageHandler;
    private int notificationPlaySound;
    private String registrationId;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    public void setPushCheck(boolean check) {
        pushCheck = check;
    }

    /** Calls back onSuccess with a 44-character token derived from the package name, or onFailure when there is none. */
    public void register(IUmengRegisterCallback callback) {
        // Answers at once, on the calling thread, with the first 44 of the 64 hex digits of a
        // SHA-256 of the package name, so every install gets the same token; Umeng's SDK gets a
        // device token from its servers.
        String pkg = context.getPackageName();
        if (pkg == null || pkg.isEmpty()) {
            if (callback != null) callback.onFailure("-1", "no package name");
            return;
        }
        registrationId = token(pkg);
        Log.d("PushAgent", "register " + registrationId);
        if (callback != null) callback.onSuccess(registrationId);
    }

    public String getRegistrationId() {
        return registrationId;
    }

    public void setResourcePackageName(String name) {
        resourcePackageName = name;
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    public UmengMessageHandler getMessageHandler() {
        return messageHandler;
    }

    public void setNotificationPlaySound(int sound) {
        notificationPlaySound = sound;
    }

    public void onAppStart() {
        Log.d("PushAgent", "onAppStart " + context.getPackageName());
    }

    private static String token(String pkg) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(pkg.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b));
            return sb.substring(0, 44);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
