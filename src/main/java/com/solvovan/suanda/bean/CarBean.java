/*
 * Describes one car in a rent or sale list, with its display text, price text, picture and, when
 * there is one, the order placed on it. The nested Order holds only that order's id. toString
 * reads Order's private field directly, which Java allows inside the enclosing class.
 */
package com.solvovan.suanda.bean;

import java.io.Serializable;

/**
 * A car offered for rent or sale.
 */
public class CarBean implements Serializable {

    private int id;
    private String name;
    private String description;
    private String price;
    private String picture;
    private Order order;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public Order getOrder() {
        return order;
    }

    public void setOrder(Order order) {
        this.order = order;
    }

    @Override
    public String toString() {
        // Prints only the order id and checks for null first. For example, id 3 with no order
        // gives "CarBean{id=3, ..., order=null}" instead of throwing.
        return "CarBean{id=" + id + ", name='" + name + "', price='" + price + "', order=" + (order == null ? null : order.order_id) + "}";
    }

    /**
     * The order on the car; null when there is none.
     */
    public static class Order implements Serializable {

        /**
         * Reads 0 when never set.
         */
        private int order_id;

        public int getOrder_id() {
            return order_id;
        }

        public void setOrder_id(int order_id) {
            this.order_id = order_id;
        }
    }
}
