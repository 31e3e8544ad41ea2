package com.solvovan.suanda.router;

import android.app.Activity;
import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;

public class RouterManager {
    private static final String TAG="RouterManager";

    /**
     * The holder class is loaded on first getInstance call, so the instance is created once,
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
    /**
     * Must run before any other ARouter.getInstance() use.
     */
    public void init(Application app) {
        ARouter.init(app);
    }
    /**
     * Fills the activity's injected fields from its intent extras.
     */
    public void inject2(Activity activity) {
        ARouter.getInstance().inject(activity);
    }

}
