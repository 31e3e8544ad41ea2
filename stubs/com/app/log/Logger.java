// Stand-in for the in-house logger com.app.log.Logger: writes to android.util.Log.
package com.app.log;

import android.util.Log;

public final class Logger {
    private static final String TAG = "Logger";

    private Logger() {
    }

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
