/*
 * Receives Weibo share results through the Umeng callback activity; each outcome first keeps the
 * base class handling via super, then logs success, cancellation or failure.
 */
package com.solvovan.suanda;

import com.orhanobut.logger.Logger;
import com.umeng.socialize.media.WBShareCallBackActivity;

public class ShareEntryActivity extends WBShareCallBackActivity {

    @Override
    public void onWbShareSuccess() {
        super.onWbShareSuccess();
        Logger.i("分享成功");
    }

    @Override
    public void onWbShareCancel() {
        super.onWbShareCancel();
        Logger.i("分享取消");
    }

    @Override
    public void onWbShareFail() {
        super.onWbShareFail();
        Logger.i("分享错误");
    }

}
