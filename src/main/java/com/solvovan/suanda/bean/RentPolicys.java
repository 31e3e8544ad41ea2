/*
 * Plain serializable holder for one rent plan: an integer card id, a name and three amounts. Each
 * field is read and written only through its own getter and setter, with no checks or conversion.
 */
package com.solvovan.suanda.bean;

import java.io.Serializable;

/**
 * One rent plan of a car.
 */
public class RentPolicys implements Serializable {

    private int card_id;
    private String card_name;
    /**
     * cost, price and derate are kept as text exactly as set, so any sum or comparison needs the
     * caller to parse them first.
     */
    private String cost;
    private String price;
    private String derate;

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

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDerate() {
        return derate;
    }

    public void setDerate(String derate) {
        this.derate = derate;
    }
}
