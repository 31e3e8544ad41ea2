/*
 * Pairs a trade number with a WechatParams configuration. Unlike CompanyAliPayBean, toString
 * appends payconf without quotes, so that part of the text comes from WechatParams.toString, or
 * reads null when unset.
 */
package com.solvovan.suanda.bean;

import java.io.Serializable;

public class CompanyWeChatPayBean implements Serializable {

    private String trade_no;
    private WechatParams payconf;

    public String getTrade_no() {
        return trade_no;
    }

    public void setTrade_no(String trade_no) {
        this.trade_no = trade_no;
    }

    public WechatParams getPayconf() {
        return payconf;
    }

    public void setPayconf(WechatParams payconf) {
        this.payconf = payconf;
    }

    @Override
    public String toString() {
        return "CompanyWeChatPayBean{" +
                "trade_no='" + trade_no + '\'' +
                ", payconf=" + payconf +
                '}';
    }
}
