/*
 * Wraps screen launches in a lazily created singleton: one method opens the phone dialer with a
 * number, and the login route is built through ARouter with an optional url extra and transition,
 * then started in a fresh task.
 */
package com.solvovan.suanda.router;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 导航类，跳转页面
 */

public class Navigator {
    private static Navigator instance;

    private Navigator() {
    }

    public static Navigator getInstance() {
        if(instance == null)
            instance = new Navigator();
        return instance;
    }
    /**
     * ACTION_DIAL opens the dialer prefilled with "tel:" plus the number, without placing the
     * call.
     */
    public void callPhone(Activity context,String tel){
        Intent intent=new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:"+tel));
        context.startActivity(intent);
    }
    // 传入的动画参数不会被使用
    public void navigateToLoginWithAnimation(int enterAnim, int outAnim){
        navigateToLogin("", 0, 0);
    }

    /**
     * The url extra is set only for a non-empty payload, and the transition only when both anim
     * ids are non-zero; NEW_TASK with CLEAR_TASK empties the existing task so login becomes its
     * root. Example: navigateToLoginWithAnimation passes "", 0, 0, so neither is added.
     */
    public synchronized void navigateToLogin(String payloadString, int enterAnim, int outAnim) {
        Postcard postcard = ARouter.getInstance().build("/sgjd/user/login");
        if (!TextUtils.isEmpty(payloadString))
            postcard.withString("url", payloadString);

        if(enterAnim!=0&&outAnim!=0){
            postcard.withTransition(enterAnim,outAnim);
        }
        postcard.withFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK).navigation();
    }

}
