// Stand-in for OkGo's bitmap callback under its obfuscated name (com.lzy.a.c.b = com.lzy.okgo.callback.BitmapCallback).
package com.lzy.a.c;

import android.util.Log;

import com.lzy.okgo.callback.BitmapCallback;

public class b extends BitmapCallback {

    /** Progress note from the caller (e.g. "上传中..."); written to the log. */
    public static void b(String message, Object extra) {
        Log.d("OkGo", extra == null ? message : message + " " + extra);
    }
}
