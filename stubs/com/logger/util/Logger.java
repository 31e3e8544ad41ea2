// Stand-in for the in-house logger com.logger.util.Logger: writes to android.util.Log.
package com.logger.util;

import android.util.Log;

public final class Logger {
    private static final String TAG = "Logger";

    private Logger() {
    }

    public static void log(Object msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
