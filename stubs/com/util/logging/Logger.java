// Stand-in for the in-house logger com.util.logging.Logger: writes to android.util.Log.
package com.util.logging;

import android.util.Log;

public final class Logger {
    private static final String TAG = "Logger";

    private Logger() {
    }

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
