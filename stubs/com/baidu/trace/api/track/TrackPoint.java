// Stand-in for the Baidu Trace SDK's TrackPoint: a located point of an entity's track.
package com.baidu.trace.api.track;

import com.baidu.trace.model.LatLng;

public class TrackPoint {

    private final LatLng location;
    private final long locTime;
    private final double speed;
    private final int direction;

    /** locTime in seconds since 1970, speed in km/h, direction in degrees clockwise from north */
    public TrackPoint(LatLng location, long locTime, double speed, int direction) {
        this.location = location;
        this.locTime = locTime;
        this.speed = speed;
        this.direction = direction;
    }

    public LatLng getLocation() {
        return location;
    }

    public long getLocTime() {
        return locTime;
    }

    public double getSpeed() {
        return speed;
    }

    public int getDirection() {
        return direction;
    }
}
