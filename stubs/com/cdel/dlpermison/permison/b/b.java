// Stand-in for the cdel permission library's obfuscated request entry com.cdel.dlpermison.permison.b.b: hands on to PermissionHelper.request.
package com.cdel.dlpermison.permison.b;

import android.app.Activity;

import com.cdel.dlpermison.permison.callback.PermissionCallback;
import com.cdel.dlpermison.permison.request.PermissionHelper;

public final class b {
    private b() {
    }

    public static void a(Activity activity, final com.cdel.dlpermison.permison.a.a callback, String title, String message,
                         String[] permissions) {
        PermissionHelper.request(activity, new PermissionCallback() {
            @Override
            public void onGranted() {
                callback.a();
            }

            @Override
            public void onDenied() {
                callback.b();
            }
        }, title, message, permissions);
    }
}
