/*
 * Describes one purchase plan with its id, name, price text and the detail lines listed under it.
 * It is Serializable so that it can travel with CarDetailsBean between screens.
 */
package com.solvovan.suanda.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One purchase plan of a car.
 */
public class BuyPolicys implements Serializable {

    private int card_id;
    private String card_name;
    private String card_price;
    /**
     * Null when the list is never set or parsed; check it before iterating.
     */
    private List<BuyPolicysDetails> details;

    public int getCard_id() {
        return card_id;
    }

    public void setCard_id(int card_id) {
        this.card_id = card_id;
    }

    public String getCard_name() {
        return card_name;
    }

    public void setCard_name(String card_name) {
        this.card_name = card_name;
    }

    public String getCard_price() {
        return card_price;
    }

    public void setCard_price(String card_price) {
        this.card_price = card_price;
    }

    public List<BuyPolicysDetails> getDetails() {
        return details;
    }

    public void setDetails(List<BuyPolicysDetails> details) {
        this.details = details;
    }
}
