/*
 * Receives WeChat's reply to a payment request: WeChat opens this activity, the intent is passed
 * to the SDK, and the SDK calls back onResp, which shows the outcome, notifies EventBus
 * subscribers on success and closes the screen.
 */
package com.solvovan.bucuo.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.solvovan.suanda.base.BaseEvent;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // handleIntent parses the launching intent and calls onReq or onResp on this activity.
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent in step when the running instance is reused
        // for a new reply.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // 5: 支付结果
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {

            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                //成功
                Toast.makeText(this,"支付成功",Toast.LENGTH_LONG).show();
                // Other parts of the app learn of a successful payment only through this event on
                // the default bus; a failure posts nothing.
                EventBus.getDefault().post(new BaseEvent(39313, 0));
            } else {
                Toast.makeText(this,"支付失败",Toast.LENGTH_LONG).show();
            }

            // Only pay responses close the screen; other response types leave it open.
            finish();

        }
    }
}
