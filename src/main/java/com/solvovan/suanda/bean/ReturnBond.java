/*
 * Carries two int codes, can_rfund and apply_result, and a refund_tip string. The ints read zero
 * and the tip reads null until set, and nothing here links their values.
 */
package com.solvovan.suanda.bean;

import java.io.Serializable;

public class ReturnBond implements Serializable {

    private int can_rfund;
    private String refund_tip;
    private int apply_result;

    public int getCan_rfund() {
        return can_rfund;
    }

    public void setCan_rfund(int can_rfund) {
        this.can_rfund = can_rfund;
    }

    public String getRefund_tip() {
        return refund_tip;
    }

    public void setRefund_tip(String refund_tip) {
        this.refund_tip = refund_tip;
    }

    public int getApply_result() {
        return apply_result;
    }

    public void setApply_result(int apply_result) {
        this.apply_result = apply_result;
    }
}
