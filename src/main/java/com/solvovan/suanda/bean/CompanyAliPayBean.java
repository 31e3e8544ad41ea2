/*
 * Holds a trade number and a payment configuration, both strings. toString prints each inside
 * single quotes, so an unset field shows as 'null' in the text.
 */
package com.solvovan.suanda.bean;

import java.io.Serializable;

public class CompanyAliPayBean implements Serializable {

    private String trade_no;
    private String payconf;

    public String getTrade_no() {
        return trade_no;
    }

    public void setTrade_no(String trade_no) {
        this.trade_no = trade_no;
    }

    public String getPayconf() {
        return payconf;
    }

    public void setPayconf(String payconf) {
        this.payconf = payconf;
    }

    @Override
    public String toString() {
        return "CompanyAliPayBean{" +
                "trade_no='" + trade_no + '\'' +
                ", payconf='" + payconf + '\'' +
                '}';
    }
}
