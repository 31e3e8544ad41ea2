/*
 * Groups shared settings into one serializable object: four URL strings, a service phone string, a
 * list of cancellation reasons and a pay-type holder. Nothing is validated or copied, since each
 * setter stores the given reference and each getter hands it back. Any field never set reads as
 * null.
 */
package com.solvovan.suanda.bean;

import java.io.Serializable;
import java.util.List;

public class CommonParas implements Serializable {

    private String buy_agreement_url;
    private String rent_agreement_url;
    private String repair_description_url;
    private String price_rule_url;
    private List<Cancel_Reason> cancel_reasons;
    private String server_phone;

    private Pay_Types pay_types;

    public String getBuy_agreement_url() {
        return buy_agreement_url;
    }

    public void setBuy_agreement_url(String buy_agreement_url) {
        this.buy_agreement_url = buy_agreement_url;
    }

    public String getRent_agreement_url() {
        return rent_agreement_url;
    }

    public void setRent_agreement_url(String rent_agreement_url) {
        this.rent_agreement_url = rent_agreement_url;
    }

    public String getRepair_description_url() {
        return repair_description_url;
    }

    public void setRepair_description_url(String repair_description_url) {
        this.repair_description_url = repair_description_url;
    }

    public String getPrice_rule_url() {
        return price_rule_url;
    }

    public void setPrice_rule_url(String price_rule_url) {
        this.price_rule_url = price_rule_url;
    }

    public List<Cancel_Reason> getCancel_reasons() {
        return cancel_reasons;
    }

    public void setCancel_reasons(List<Cancel_Reason> cancel_reasons) {
        this.cancel_reasons = cancel_reasons;
    }

    public String getServer_phone() {
        return server_phone;
    }

    public void setServer_phone(String server_phone) {
        this.server_phone = server_phone;
    }

    public Pay_Types getPay_types() {
        return pay_types;
    }

    public void setPay_types(Pay_Types pay_types) {
        this.pay_types = pay_types;
    }

    /**
     * Two int slots, one per payment channel, both zero until set. As a non-static inner class,
     * each instance keeps a reference to an enclosing CommonParas, so one can only be created
     * through an outer instance.
     */
    public class Pay_Types implements Serializable {
        private int wechatpay;
        private int alipay;

        public int getWechatpay() {
            return wechatpay;
        }

        public void setWechatpay(int wechatpay) {
            this.wechatpay = wechatpay;
        }

        public int getAlipay() {
            return alipay;
        }

        public void setAlipay(int alipay) {
            this.alipay = alipay;
        }
    }


    /**
     * One cancellation reason: its text, a numeric id and a selection flag. It is also an inner
     * class, so every instance refers to an enclosing CommonParas.
     */
    public class Cancel_Reason implements Serializable {
        private String content;
        private int reason_id;
        /**
         * Starts false and is set apart from content and reason_id. getCancel_reasons returns the
         * stored list itself, so a reason marked through setChoose is seen by every holder of that
         * list.
         */
        private boolean isChoose = false;

        public boolean isChoose() {
            return isChoose;
        }

        public void setChoose(boolean choose) {
            isChoose = choose;
        }

        public int getReason_id() {
            return reason_id;
        }

        public void setReason_id(int reason_id) {
            this.reason_id = reason_id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
