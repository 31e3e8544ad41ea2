/*
 * Holds everything shown for one service order: status codes, cancellation info, the arranged
 * time, the place, the assigned employee, and the money amounts. It also holds the parts used
 * (OrderDetails_Good) and the services done (OrderDetalis_Service). Amounts stay as strings just
 * as received, while status and cancel_type are ints whose meanings are not defined here. The
 * class is Serializable, so the element types of both lists must be Serializable too.
 */
package com.solvovan.suanda.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Details of one service order.
 */
public class OrderDetails implements Serializable {

    private int id;
    /**
     * Reads 0 when never set, which cannot be told apart from a real status 0.
     */
    private int status;
    private int cancel_type;
    /**
     * Set apart from cancel_type, so the reason may be null even when a type is present.
     */
    private String cancel_reason;
    private String arrange_time;
    private String location_name;
    private String employee_car;
    private String employee_name;
    private String employee_headimg;
    private String employee_rating;
    /**
     * pay_amount and price are separate texts, and nothing here checks that either one matches the
     * goods and services listed.
     */
    private String pay_amount;
    private String price;
    private List<OrderDetails_Good> goods;
    /**
     * Uses the same element class as OrderInfo.services, so both lists hold service name and price
     * pairs.
     */
    private List<OrderDetalis_Service> services;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCancel_type() {
        return cancel_type;
    }

    public void setCancel_type(int cancel_type) {
        this.cancel_type = cancel_type;
    }

    public String getCancel_reason() {
        return cancel_reason;
    }

    public void setCancel_reason(String cancel_reason) {
        this.cancel_reason = cancel_reason;
    }

    public String getArrange_time() {
        return arrange_time;
    }

    public void setArrange_time(String arrange_time) {
        this.arrange_time = arrange_time;
    }

    public String getLocation_name() {
        return location_name;
    }

    public void setLocation_name(String location_name) {
        this.location_name = location_name;
    }

    public String getEmployee_car() {
        return employee_car;
    }

    public void setEmployee_car(String employee_car) {
        this.employee_car = employee_car;
    }

    public String getEmployee_name() {
        return employee_name;
    }

    public void setEmployee_name(String employee_name) {
        this.employee_name = employee_name;
    }

    public String getEmployee_headimg() {
        return employee_headimg;
    }

    public void setEmployee_headimg(String employee_headimg) {
        this.employee_headimg = employee_headimg;
    }

    public String getEmployee_rating() {
        return employee_rating;
    }

    public void setEmployee_rating(String employee_rating) {
        this.employee_rating = employee_rating;
    }

    public String getPay_amount() {
        return pay_amount;
    }

    public void setPay_amount(String pay_amount) {
        this.pay_amount = pay_amount;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public List<OrderDetails_Good> getGoods() {
        return goods;
    }

    public void setGoods(List<OrderDetails_Good> goods) {
        this.goods = goods;
    }

    public List<OrderDetalis_Service> getServices() {
        return services;
    }

    public void setServices(List<OrderDetalis_Service> services) {
        this.services = services;
    }
}
