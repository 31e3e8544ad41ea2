// Stand-in for a helper of unknown real name at com.lzy.a.c.b: b(message, extra) writes a progress note (e.g. "上传中...") to the log.
package com.lzy.a.c;

import android.util.Log;

public final class b {
    private b() {
    }

    /** Progress note from the caller; written to the log. */
    public static void b(String message, Object extra) {
        Log.d("OkGo", extra == null ? message : message + " " + extra);
    }
}
