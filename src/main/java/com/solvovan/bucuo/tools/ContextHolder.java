/*
 * Keeps one static Context set by init. init must run before getString or getColor, because both
 * read the field and throw NullPointerException while it is null.
 */
package com.solvovan.bucuo.tools;

import android.content.Context;

/**
 * 保存 Application 的 Context，供工具类取字符串、颜色等资源。
 */
public class ContextHolder {

    private static Context context;

    public static void init(Context ctx) {
        // Prefers the application context so that a passed Activity is not held by the static
        // field, and falls back to ctx if that is null.
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static Context getContext() {
        return context;
    }

    public static String getString(int resId) {
        return context.getString(resId);
    }

    public static int getColor(int resId) {
        return context.getResources().getColor(resId);
    }
}
