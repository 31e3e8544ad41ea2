// Stand-in for Umeng share's Weibo result activity (com.umeng.socialize.media.WBShareCallBackActivity): reads the result code from its intent, calls the matching method and finishes.
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class WBShareCallBackActivity extends Activity {
    /** Intent extra with the Weibo result: 0 success, 1 cancelled, any other value failed. */
    public static final String EXTRA_ERR_CODE = "_weibo_resp_errcode";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int code = getIntent().getIntExtra(EXTRA_ERR_CODE, 2);
        if (code == 0) {
            onWbShareSuccess();
        } else if (code == 1) {
            onWbShareCancel();
        } else {
            onWbShareFail();
        }
        finish();
    }

    /**
     * These three only log; Umeng's activity passes the Weibo result on to the share listener.
     */
    public void onWbShareSuccess() {
        Log.d("WBShareCallBackActivity", "share success");
    }

    public void onWbShareCancel() {
        Log.d("WBShareCallBackActivity", "share cancel");
    }

    public void onWbShareFail() {
        Log.d("WBShareCallBackActivity", "share fail");
    }
}
