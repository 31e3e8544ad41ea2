// Stand-in for the cdel permission library's PermissionHelper (com.cdel.dlpermison.permison.request.PermissionHelper): Android's own checkSelfPermission/requestPermissions.
package com.cdel.dlpermison.permison.request;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.cdel.dlpermison.permison.callback.PermissionCallback;

import java.util.HashMap;
import java.util.Map;

public final class PermissionHelper {
    public static final int REQUEST_CODE = 0x2710;

    private static final Map<Activity, Pending> pending = new HashMap<>();

    private static final class Pending {
        final PermissionCallback callback;
        final String[] permissions;
        final Application.ActivityLifecycleCallbacks watcher;

        Pending(PermissionCallback callback, String[] permissions, Application.ActivityLifecycleCallbacks watcher) {
            this.callback = callback;
            this.permissions = permissions;
            this.watcher = watcher;
        }
    }

    private PermissionHelper() {
    }

    /**
     * Calls onGranted at once when every permission is held; otherwise asks Android for them, and answers when
     * the activity comes back to the front after the system's question (or when deliverResult is called).
     */
    public static void request(final Activity activity, PermissionCallback callback, String title, String message,
                               String[] permissions) {
        if (allGranted(activity, permissions)) {
            callback.onGranted();
            return;
        }
        Log.d("PermissionHelper", title + ": " + message);
        Application.ActivityLifecycleCallbacks watcher = new Application.ActivityLifecycleCallbacks() {
            private boolean paused;

            @Override
            public void onActivityPaused(Activity a) {
                if (a == activity) paused = true;
            }

            @Override
            public void onActivityResumed(Activity a) {
                if (a == activity && paused) deliverResult(activity);
            }

            @Override
            public void onActivityDestroyed(Activity a) {
                if (a == activity) forget(activity);
            }

            @Override
            public void onActivityCreated(Activity a, Bundle b) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle b) {
            }
        };
        forget(activity);
        synchronized (pending) {
            pending.put(activity, new Pending(callback, permissions, watcher));
        }
        activity.getApplication().registerActivityLifecycleCallbacks(watcher);
        activity.requestPermissions(permissions, REQUEST_CODE);
    }

    /** Answers the activity's open request now: onGranted when every permission is held, else onDenied. */
    public static void deliverResult(Activity activity) {
        Pending p = forget(activity);
        if (p == null) {
            return;
        }
        if (allGranted(activity, p.permissions)) {
            p.callback.onGranted();
        } else {
            p.callback.onDenied();
        }
    }

    private static Pending forget(Activity activity) {
        Pending p;
        synchronized (pending) {
            p = pending.remove(activity);
        }
        if (p != null) {
            activity.getApplication().unregisterActivityLifecycleCallbacks(p.watcher);
        }
        return p;
    }

    private static boolean allGranted(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
