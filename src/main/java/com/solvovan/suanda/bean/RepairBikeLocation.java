/*
 * Wraps one bike's position in a single BikeLocation with an int id, a bike number and string
 * coordinates. It has the same shape as ReapairBikeList.BikeBean, except that the id field is
 * named biek_id.
 */
package com.solvovan.suanda.bean;

import java.io.Serializable;

public class RepairBikeLocation implements Serializable {

    private BikeLocation location;

    public BikeLocation getLocation() {
        return location;
    }

    public void setLocation(BikeLocation location) {
        this.location = location;
    }

    public class BikeLocation implements Serializable {
        private int biek_id;
        private String bike_num;
        /**
         * lat and lng are strings and are neither converted nor range-checked here, so any text is
         * stored as given.
         */
        private String lat;
        private String lng;

        public int getBiek_id() {
            return biek_id;
        }

        public void setBiek_id(int biek_id) {
            this.biek_id = biek_id;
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
