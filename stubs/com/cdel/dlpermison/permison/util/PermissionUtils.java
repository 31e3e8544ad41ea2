// Stand-in for the cdel permission library's PermissionUtils (com.cdel.dlpermison.permison.util.PermissionUtils): hands on to PermissionHelper.request.
package com.cdel.dlpermison.permison.util;

import android.app.Activity;

import com.cdel.dlpermison.permison.callback.PermissionCallback;
import com.cdel.dlpermison.permison.listener.PermissionListener;
import com.cdel.dlpermison.permison.request.PermissionHelper;

public final class PermissionUtils {
    private PermissionUtils() {
    }

    public static void requestPermissions(Activity activity, PermissionCallback callback, String title, String message,
                                          String[] permissions) {
        PermissionHelper.request(activity, callback, title, message, permissions);
    }

    public static void requestPermissions(Activity activity, final PermissionListener listener, String title, String message,
                                          String[] permissions) {
        PermissionHelper.request(activity, new PermissionCallback() {
            @Override
            public void onGranted() {
                listener.onGranted();
            }

            @Override
            public void onDenied() {
                listener.onDenied();
            }
        }, title, message, permissions);
    }
}
