/*
 * Gates ARouter navigation on login: routes whose extra equals 2 continue only for a logged-in
 * user; otherwise the login screen is opened and the navigation interrupted. Every other route
 * passes straight through.
 */
package com.solvovan.suanda.router.interceptor;

import android.content.Context;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.solvovan.suanda.R;
import com.solvovan.suanda.router.Navigator;
import com.solvovan.suanda.util.CommonUtils;

public class LoginInterceptor implements IInterceptor {
    public static final String TAG=LoginInterceptor.class.getSimpleName();
    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        Log.d(TAG, "process postcard =" + postcard);
        // extra 为 2 的路由需要登录
        if (2 == postcard.getExtra()) {
            if(CommonUtils.isLogin()){
                callback.onContinue(postcard);
            }else{
                // Login is launched before the interrupt, and onInterrupt receives null rather
                // than an exception.
                Navigator.getInstance().navigateToLoginWithAnimation(R.anim.slide_in_from_bottom,R.anim.slide_out_from_no);
                callback.onInterrupt(null);
            }
        } else {
            callback.onContinue(postcard);
        }
    }

    @Override
    public void init(Context context) {

    }
}
