/*
 * Tracks activities for the whole app: created activities are pushed onto ActivityUtils and
 * destroyed ones removed, the last resumed one is kept in currentActivity, and static resume and
 * pause counters tell whether the app is in the foreground. One shared instance from getInstance
 * is registered by App in onCreate.
 */
package com.solvovan.suanda;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.orhanobut.logger.Logger;
import com.baidubce.util.StringUtils;
import com.solvovan.bucuo.tools.ActivityUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MysLifecycleCallBacks implements Application.ActivityLifecycleCallbacks {

    private String firstName;
    private String lastName;
    private static int resumeCount;
    private static int pauseCount;
    private static int startCount;
    private static int stopCount;
    private String logTag = getClass().getSimpleName() + "注入信息";
    private ExecutorService executor = Executors.newFixedThreadPool(2);
    private long resumedTime;
    private String resumedName;

    public static Activity currentActivity;


    private static MysLifecycleCallBacks instance;

    /**
     * Lazily creates the shared instance on the first call, which App makes from onCreate on the
     * main thread.
     */
    public static MysLifecycleCallBacks getInstance() {
        if (instance == null) {
            instance = new MysLifecycleCallBacks();
        }

        return instance;
    }

    public static boolean isInForeground() {
        // Every resume is later matched by a pause, so the difference is the number of resumed
        // activities. Example: A resumed gives 1 to 0, true; A paused before B resumes gives 1 to
        // 1, false for that moment; B resumed gives 2 to 1, true again.
        return resumeCount > pauseCount;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        Logger.t(logTag).d("=onActivityCreated=" + activity);
        ActivityUtils.push(activity);
        // firstName holds the last started activity and lastName the last stopped one; equal names
        // mean the same activity class was stopped and then started again, and this branch only
        // logs.
        if (!StringUtils.isEmpty(firstName) && !StringUtils.isEmpty(lastName) && firstName.equals(lastName)) {//回到前台
            if (isInForeground()) {//活跃
                Logger.t(logTag).d("=mFirstName=" + firstName + "=mLastName=>" + lastName);
            }
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startCount++;
        firstName = activity.getClass().getSimpleName();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumeCount++;
        currentActivity = activity;
        resumedTime = System.currentTimeMillis();
        resumedName = activity.getClass().getSimpleName();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        pauseCount++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        stopCount++;
        lastName = activity.getClass().getSimpleName();
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Logger.t(logTag).d("=onActivityDestroyed=" + activity);
        ActivityUtils.remove(activity);
    }
}
