/*
 * Starts ZXing scans from an activity through IntentIntegrator, choosing which capture screen and
 * options are used; results come back to that activity's onActivityResult.
 */
package com.solvovan.bucuo.zxing;

import android.app.Activity;

import com.google.zxing.integration.android.IntentIntegrator;
import com.solvovan.bucuo.tools.ContextHolder;
import com.solvovan.bucuo.viewcontrol.WebViewCtrl;
import com.solvovan.suanda.R;

import java.lang.ref.WeakReference;

/**
 * 二维码管理类
 */
public class ZxingManager {

    /**
     * Held weakly so a lingering ZxingManager does not keep the activity alive; get() returns null
     * once the activity is collected.
     */
    WeakReference<Activity> activityRef;
    public ZxingManager(Activity activity){
     activityRef=new WeakReference<>(activity);
    }

    public void scanWithToolbar(){
        // Uses the integrator's default prompt and default request code.
        new IntentIntegrator(activityRef.get()).setCaptureActivity(ToolbarCaptureActivity.class).initiateScan();

    }
    public void scanWithAnyOrientation(){
        IntentIntegrator integrator=new IntentIntegrator(activityRef.get());
        integrator.setCaptureActivity(AnyOrientationCaptureActivity.class);
        integrator.setPrompt(ContextHolder.getString(R.string.zxing_msg_default_status));
        // Unlocking lets the capture screen rotate with the device, and the request code below
        // lets the activity tell this scan's result apart from other results.
        integrator.setOrientationLocked(false);
        integrator.setBeepEnabled(false);

        integrator.setRequestCode(WebViewCtrl.requestQrcode);
        integrator.initiateScan();
    }



}
