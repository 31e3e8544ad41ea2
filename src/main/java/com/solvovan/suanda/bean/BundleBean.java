/*
 * Carries the fields of a rescue or repair booking as one Serializable object, so they can be put
 * into a Bundle on one screen and read back on the next. Coordinates and the arranged time stay as
 * strings, just as received, so a reader must parse them before doing any arithmetic.
 */
package com.solvovan.suanda.bean;

import java.io.Serializable;

/**
 * A rescue/repair booking handed from the home page to the rescue page.
 */
public class BundleBean implements Serializable {

    /**
     * Reads 0 when never set, as order_type does, so a missing value looks the same as id 0.
     */
    private int driver_id;
    private int order_type;
    private String location_name;
    private String location_desc;
    /**
     * Longitude and latitude as text; a malformed value only shows up when a reader parses it.
     */
    private String location_lng;
    private String location_lat;
    private String arrange_time;

    public int getDriver_id() {
        return driver_id;
    }

    public void setDriver_id(int driver_id) {
        this.driver_id = driver_id;
    }

    public int getOrder_type() {
        return order_type;
    }

    public void setOrder_type(int order_type) {
        this.order_type = order_type;
    }

    public String getLocation_name() {
        return location_name;
    }

    public void setLocation_name(String location_name) {
        this.location_name = location_name;
    }

    public String getLocation_desc() {
        return location_desc;
    }

    public void setLocation_desc(String location_desc) {
        this.location_desc = location_desc;
    }

    public String getLocation_lng() {
        return location_lng;
    }

    public void setLocation_lng(String location_lng) {
        this.location_lng = location_lng;
    }

    public String getLocation_lat() {
        return location_lat;
    }

    public void setLocation_lat(String location_lat) {
        this.location_lat = location_lat;
    }

    public String getArrange_time() {
        return arrange_time;
    }

    public void setArrange_time(String arrange_time) {
        this.arrange_time = arrange_time;
    }
}
