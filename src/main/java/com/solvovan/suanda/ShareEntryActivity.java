package com.solvovan.suanda;

import com.logging.core.Logger;
import com.umeng.socialize.media.WBShareCallBackActivity;

public class ShareEntryActivity extends WBShareCallBackActivity {

    @Override
    public void onWbShareSuccess() {
        super.onWbShareSuccess();
        Logger.info("分享成功");
    }

    @Override
    public void onWbShareCancel() {
        super.onWbShareCancel();
        Logger.info("分享取消");
    }

    @Override
    public void onWbShareFail() {
        super.onWbShareFail();
        Logger.info("分享错误");
    }

}
