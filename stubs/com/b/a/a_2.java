// Stand-in for the obfuscated in-house log facade com.b.a.a_2: a(msg) debug, a(tag,msg) debug, b(tag,msg) info; all to android.util.Log.
package com.b.a;

import android.util.Log;

public final class a_2 {
    private static final String TAG = "Logger";

    private a_2() {
    }

    public static void a(Object msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void a(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void b(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
