/*
 * Wraps one static SharedPreferences file. init must run before any other call, because the other
 * methods use the field directly. Writes use apply, so they are saved in the background, but reads
 * see them immediately. removeValue is an alias of remove.
 */
package com.solvovan.suanda.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 的简单封装，App 启动时 init。
 */
public class Remember {

    private static SharedPreferences preferences;

    public static void init(Context context, String name) {
        // The application context is used so the static field never holds an Activity.
        preferences = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public static String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public static void remove(String key) {
        preferences.edit().remove(key).apply();
    }

    public static void removeValue(String key) {
        remove(key);
    }
}
