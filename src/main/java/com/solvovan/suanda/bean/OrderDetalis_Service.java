/*
 * Holds one service's name and price text. It is shared by OrderDetails and OrderInfo, so a change
 * here affects both.
 */
package com.solvovan.suanda.bean;

import java.io.Serializable;

/**
 * A service of an order.
 */
public class OrderDetalis_Service implements Serializable {

    private String service_name;
    private String price;

    public String getService_name() {
        return service_name;
    }

    public void setService_name(String service_name) {
        this.service_name = service_name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
