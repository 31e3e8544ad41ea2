/*
 * Registers LoginInterceptor with ARouter, keyed by its priority 8; it is the only interceptor
 * this group adds, so all interception logic lives in that one class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.facade.template.IInterceptorGroup;
import com.solvovan.suanda.router.interceptor.LoginInterceptor;

import java.util.Map;

/**
 * The app's route interceptors, by priority.
 */
public class ARouter$$Interceptors$$app implements IInterceptorGroup {
    @Override
    public void loadInto(Map<Integer, Class<? extends IInterceptor>> interceptors) {
        interceptors.put(8, LoginInterceptor.class);
    }
}
