/*
 * Carries payment parameters in two forms: a string in alipay_paras and a WechatParams object in
 * wechat_paras. toString prints only wechat_paras, so alipay_paras never appears in the text.
 */
package com.solvovan.suanda.bean;

import java.io.Serializable;

public class WeChatPayBean implements Serializable {

    private String alipay_paras;
    private WechatParams wechat_paras;

    public String getAlipay_paras() {
        return alipay_paras;
    }

    public void setAlipay_paras(String alipay_paras) {
        this.alipay_paras = alipay_paras;
    }

    @Override
    public String toString() {
        return "wechat_paras : { wechat_paras "
                + wechat_paras + "  }";
    }

    public WechatParams getWechat_paras() {
        return wechat_paras;
    }

    public void setWechat_paras(WechatParams wechat_paras) {
        this.wechat_paras = wechat_paras;
    }

}
