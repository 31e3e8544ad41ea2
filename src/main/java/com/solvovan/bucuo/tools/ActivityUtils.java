/*
 * Tracks live Activities through weak references, so the registry itself keeps no finished
 * Activity in memory. Callers push an Activity when it appears and remove it when it goes away.
 * getTopActivity then returns the newest one still alive, and isContextValid checks whether a
 * Context can still host UI.
 */
package com.solvovan.bucuo.tools;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.Stack;

public final class ActivityUtils {
    private static final ActivityStack activityStack = new ActivityStack();
    private static WeakReference<Activity> currentActivity;
    private static long lastTime = 0;

    public static void push(Activity activity) {
        Log.i("ActivityUtils", "push = " + activity);
        activityStack.push(activity);
    }

    public static void remove(Activity activity) {
        Log.i("ActivityUtils", "remove = " + activity);
        activityStack.removeActivity(activity);
    }

    /**
     * Uses the currentActivity reference when it is set and not cleared, and otherwise falls back
     * to the stack. Returns null when neither holds a live Activity.
     */
    public static Activity getTopActivity() {
        Activity activity = null;
        if (currentActivity != null)
            activity = currentActivity.get();

        if (activity == null)
            activity = activityStack.getTopActivity();

        return activity;
    }

    public static boolean isContextValid(Context context) {
        if (context == null) return false;
        // Non-Activity contexts always count as valid, because only an Activity can be finishing.
        if (!(context instanceof Activity)) return true;
        Activity activity = (Activity) context;
        return !activity.isFinishing();
    }

    public interface ExtraOperations {
    }

    private static class ActivityStack {
        private final Stack<WeakReference<Activity>> activities =
                new Stack<>();

        public void push(Activity activity) {
            this.activities.push(new WeakReference<>(activity));
        }

        public Activity getTopActivity() {
            // Cleared references found at the top are popped for good, so the stack shrinks as it
            // is read.
            while (!this.activities.isEmpty()) {
                Activity activity = this.activities.peek().get();
                if (activity != null) {
                    return activity;
                }
                this.activities.pop();
            }
            return null;
        }

        public boolean removeActivity(Activity activity) {
            // Returning right after the removal ends the loop, so the iterator never sees the
            // changed stack.
            for (WeakReference<Activity> weakRef : this.activities) {
                if (weakRef.get() == activity) {
                    return this.activities.remove(weakRef);
                }
            }
            return false;
        }
    }
}
