// Stand-in for the cdel framework's obfuscated permission check com.cdel.a.b.c.f: a(Context, permission) is true when it is granted.
package com.cdel.a.b.c;

import android.content.Context;
import android.content.pm.PackageManager;

public final class f {
    private f() {
    }

    public static boolean a(Context context, String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
