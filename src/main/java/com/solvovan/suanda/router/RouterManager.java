/*
 * Starts ARouter for the app through one holder-initialised singleton. init first registers a
 * fixed list of generated route tables by reflection and only then calls ARouter.init; inject
 * hands an activity to ARouter for field injection. Registration comes first so the tables are
 * already in place when ARouter.init runs.
 */
package com.solvovan.suanda.router;

import android.app.Activity;
import android.app.Application;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;

import java.lang.reflect.Method;

public class RouterManager {
    private static final String TAG="RouterManager";
    private static final String[] ROUTE_TABLES = {"Root$$arouterapi", "Providers$$arouterapi",
            "Root$$app", "Providers$$app", "Interceptors$$app"};

    /**
     * The holder class is loaded on the first getInstance call, so the instance is built once,
     * lazily, without locking.
     */
    private static class RouterManagerInstance{
        private static final RouterManager INSTANCE=new RouterManager();
    }

    public static RouterManager getInstance(){
        return RouterManagerInstance.INSTANCE;
    }
    private RouterManager() {
    }
    public void init(Application app) {
        registerRouteTables();
        ARouter.init(app);
    }

    /**
     * Registers the route tables by name, as ARouter's auto-register build plugin does in
     * LogisticsCenter: this build has no dex files for ARouter to scan.
     */
    private static void registerRouteTables() {
        try {
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            // Each short name gets the generated-route prefix, e.g. "Root$$app" becomes
            // "com.alibaba.android.arouter.routes.ARouter$$Root$$app".
            for (String table : ROUTE_TABLES) {
                register.invoke(null, "com.alibaba.android.arouter.routes.ARouter$$" + table);
            }
        } catch (Exception e) {
            // Any reflection failure, such as a missing method or table class, is rethrown
            // unchecked, so app start fails instead of continuing with the tables unregistered.
            throw new IllegalStateException("route tables not registered", e);
        }
    }
    public void inject(Activity activity) {
        ARouter.getInstance().inject(activity);
    }

}
