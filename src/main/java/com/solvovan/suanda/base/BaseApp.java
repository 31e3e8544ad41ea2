/*
 * Application class that installs MultiDex when the base context is attached and keeps a static
 * stack of live activities. BaseActivity pushes itself in onCreate and leaves through
 * removeAndFinishActivity in onDestroy; the other helpers finish activities by class, or finish
 * all but one.
 */
package com.solvovan.suanda.base;

import android.app.Activity;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import java.util.Stack;

public class BaseApp extends MultiDexApplication {
    /**
     * Created lazily by the first pushActivity call, and null until then.
     */
    private static Stack<Activity> activityStack;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }
    public static void pushActivity(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<Activity>();
        }
        activityStack.add(activity);

    }
    public static void removeAndFinishActivity(Activity activity) {
        if (activity != null) {
            try{
                // If no activity was ever pushed, the stack is null; the resulting exception is
                // printed and finish still runs.
                activityStack.remove(activity);
            }catch (Exception e){
                e.printStackTrace();
            }
            activity.finish();
        }
    }
    public static void finishActivityByClass(Class<?> cls) {
        if (activityStack == null) {
            return;
        }
        if (cls == null) {
            return;
        }
        try {
            for(Activity activity : activityStack){
                if (activity.getClass().equals(cls)){
                    removeAndFinishActivity(activity);
                    // Only the first match is finished, and stopping right after the removal keeps
                    // the loop from advancing over the changed stack.
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void finishOtherActivities(Activity activity)
    {
        if (activityStack != null && activityStack.size()!=0)
        {
            for (int i = 0,size = activityStack.size();i < size; i++)
            {
                // Entries are finished but not removed here; BaseActivity subclasses leave the
                // stack in their own onDestroy.
                if (null != activityStack.get(i) && activity != activityStack.get(i))
                {
                    activityStack.get(i).finish();
                }
            }
        }
    }

}
