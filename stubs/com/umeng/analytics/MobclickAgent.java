// Stand-in for Umeng analytics (com.umeng.analytics.MobclickAgent): logs pages and events to android.util.Log and keeps the events.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class MobclickAgent {
    private static final String TAG = "MobclickAgent";
    private static final List<String> events = new ArrayList<>();
    private static boolean debug;
    private static boolean activityDurationTrack = true;

    private MobclickAgent() {
    }

    public static void setDebugMode(boolean debugMode) {
        debug = debugMode;
    }

    public static void openActivityDurationTrack(boolean open) {
        activityDurationTrack = open;
    }

    /**
     * Only logs, and only in debug mode; Umeng's SDK uses these calls to record sessions.
     */
    public static void onResume(Context context) {
        if (debug && activityDurationTrack) Log.d(TAG, "onResume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        if (debug && activityDurationTrack) Log.d(TAG, "onPause " + context.getClass().getSimpleName());
    }

    public static void onPageStart(String page) {
        if (debug) Log.d(TAG, "onPageStart " + page);
    }

    public static void onPageEnd(String page) {
        if (debug) Log.d(TAG, "onPageEnd " + page);
    }

    /**
     * The context is ignored and the id only stays in memory here, while Umeng's SDK sends events
     * to its servers.
     */
    public static void onEvent(Context context, String eventId) {
        synchronized (events) {
            events.add(eventId);
        }
        if (debug) Log.d(TAG, "onEvent " + eventId);
    }

    /** Events reported so far, in order. */
    public static List<String> getEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }
}
