/*
 * Describes one slot's order: its status; the arranged, arriving and created times; the service
 * location with coordinates as text; the assigned employee's name, phone, head image, rating and
 * car; the price; and the services. isEmpty tests only id to decide whether the slot holds an
 * order, so the other fields mean something only when id is nonzero. Times and coordinates stay as
 * strings just as received, and must be parsed before use.
 */
package com.solvovan.suanda.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A service order in one slot of RunningOrder.
 */
public class OrderInfo implements Serializable {

    /**
     * A slot left unfilled reads id 0, which isEmpty treats as no order, so an order whose id
     * really is 0 would also be treated as empty.
     */
    private int id;
    /**
     * A status code with no meaning defined here; it reads 0 when never set.
     */
    private int status;
    private String arrange_time;
    private String arriving_time;
    private String created_at;
    private String location_name;
    /**
     * Latitude and longitude as text. For example, "31.23" must go through Double.parseDouble
     * before it is used as a coordinate, and a null value throws at that call.
     */
    private String location_latitude;
    private String location_longitude;
    private String employee_name;
    private String employee_phone;
    private String employee_headimg;
    private String employee_rating;
    private String employee_car;
    /**
     * Kept as text, unlike the int id of the order itself.
     */
    private String employee_car_id;
    private String price;
    /**
     * Null until set or parsed; check it before iterating.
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

    public String getArrange_time() {
        return arrange_time;
    }

    public void setArrange_time(String arrange_time) {
        this.arrange_time = arrange_time;
    }

    public String getArriving_time() {
        return arriving_time;
    }

    public void setArriving_time(String arriving_time) {
        this.arriving_time = arriving_time;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getLocation_name() {
        return location_name;
    }

    public void setLocation_name(String location_name) {
        this.location_name = location_name;
    }

    public String getLocation_latitude() {
        return location_latitude;
    }

    public void setLocation_latitude(String location_latitude) {
        this.location_latitude = location_latitude;
    }

    public String getLocation_longitude() {
        return location_longitude;
    }

    public void setLocation_longitude(String location_longitude) {
        this.location_longitude = location_longitude;
    }

    public String getEmployee_name() {
        return employee_name;
    }

    public void setEmployee_name(String employee_name) {
        this.employee_name = employee_name;
    }

    public String getEmployee_phone() {
        return employee_phone;
    }

    public void setEmployee_phone(String employee_phone) {
        this.employee_phone = employee_phone;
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

    public String getEmployee_car() {
        return employee_car;
    }

    public void setEmployee_car(String employee_car) {
        this.employee_car = employee_car;
    }

    public String getEmployee_car_id() {
        return employee_car_id;
    }

    public void setEmployee_car_id(String employee_car_id) {
        this.employee_car_id = employee_car_id;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public List<OrderDetalis_Service> getServices() {
        return services;
    }

    public void setServices(List<OrderDetalis_Service> services) {
        this.services = services;
    }

    /**
     * True when the slot holds no order (no id).
     */
    public boolean isEmpty() {
        // Only id is tested, so a slot with id 0 counts as empty even if other fields are filled;
        // for example, id 0 with status 2 returns true.
        return id == 0;
    }
}
