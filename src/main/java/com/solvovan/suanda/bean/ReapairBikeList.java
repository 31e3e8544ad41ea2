/*
 * Holds a list of repair bikes, each with an int id, a bike number and coordinates. Latitude and
 * longitude are kept as strings and are not converted to numbers here. The list is stored and
 * returned by reference and is null until set.
 */
package com.solvovan.suanda.bean;

import java.io.Serializable;
import java.util.List;

public class ReapairBikeList implements Serializable {
    private List<BikeBean> repair_bikes;

    public List<BikeBean> getRepair_bikes() {
        return repair_bikes;
    }

    public void setRepair_bikes(List<BikeBean> repair_bikes) {
        this.repair_bikes = repair_bikes;
    }

    /**
     * As an inner class, each BikeBean refers to an enclosing ReapairBikeList.
     */
    public class BikeBean implements Serializable {
        private int bike_id;
        private String bike_num;
        private String lat;
        private String lng;

        public int getBike_id() {
            return bike_id;
        }

        public void setBike_id(int bike_id) {
            this.bike_id = bike_id;
        }

        public String getBike_num() {
            return bike_num;
        }

        public void setBike_num(String bike_num) {
            this.bike_num = bike_num;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLng() {
            return lng;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }
    }
}
