/*
 * Wraps a list of Place entries, each holding a name, a description, and its latitude and
 * longitude as text.
 */
package com.solvovan.suanda.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The driver's saved places.
 */
public class DriverPlace implements Serializable {

    /**
     * Null until set or parsed; check it before iterating.
     */
    private List<Place> places;

    public List<Place> getPlaces() {
        return places;
    }

    public void setPlaces(List<Place> places) {
        this.places = places;
    }

    /**
     * A saved place of the driver.
     */
    public static class Place implements Serializable {

        private String name;
        private String description;
        /**
         * Coordinates are strings: Double.parseDouble("31.2") gives 31.2, while a blank or
         * malformed value throws NumberFormatException.
         */
        private String latitude;
        private String longitude;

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

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }
    }
}
