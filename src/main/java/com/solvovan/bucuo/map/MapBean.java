/*
 * Serializable, so the whole bean and its nested Point objects can be put into an Intent or Bundle
 * as one extra. Start and end stay null until they are set, and nothing here checks them.
 */
package com.solvovan.bucuo.map;

import java.io.Serializable;

/**
 * A map app to navigate with (name, package name) and the route's start and end points.
 */
public class MapBean implements Serializable {

    private String name;
    private String type;
    /**
     * Null until setStart is called, so a reader must check it before reading coordinates.
     */
    private Point start;
    private Point end;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Point getStart() {
        return start;
    }

    public void setStart(Point start) {
        this.start = start;
    }

    public Point getEnd() {
        return end;
    }

    public void setEnd(Point end) {
        this.end = end;
    }

    /**
     * A point of the route.
     */
    public static class Point implements Serializable {

        /**
         * Both coordinates default to 0.0 when never set, which is a real position, so an unset
         * Point cannot be told apart from one at 0,0.
         */
        private double lat;
        private double lng;

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public double getLng() {
            return lng;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }
    }
}
