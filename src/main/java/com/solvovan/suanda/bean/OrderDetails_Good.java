/*
 * One part used in an order: its name, its cost as text and its count.
 */
package com.solvovan.suanda.bean;

import java.io.Serializable;

/**
 * A part used in a service order.
 */
public class OrderDetails_Good implements Serializable {

    private String good_name;
    private String cost;
    /**
     * The count is an int that reads 0 when never set, while cost stays text and must be parsed
     * before any arithmetic.
     */
    private int number;

    public String getGood_name() {
        return good_name;
    }

    public void setGood_name(String good_name) {
        this.good_name = good_name;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
