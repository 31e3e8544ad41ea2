// Stand-in for the Baidu Map SDK's Projection: map point to screen pixel, from the map status and view size.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public class Projection {

    private static final double EARTH_RADIUS = 6378137.0;

    private final MapStatus status;
    private final int width;
    private final int height;

    Projection(MapStatus status, int width, int height) {
        this.status = status;
        this.width = width;
        this.height = height;
    }

    static double mercatorX(double longitude) {
        return EARTH_RADIUS * Math.toRadians(longitude);
    }

    static double mercatorY(double latitude) {
        double lat = Math.toRadians(Math.max(-85, Math.min(85, latitude)));
        return EARTH_RADIUS * Math.log(Math.tan(Math.PI / 4 + lat / 2));
    }

    /**
     * Overlook is ignored here, while the SDK's projection takes the map's tilt into account.
     */
    public Point toScreenLocation(LatLng location) {
        double metresPerPixel = Math.pow(2, 18 - status.zoom);
        double dx = (mercatorX(location.longitude) - mercatorX(status.target.longitude)) / metresPerPixel;
        double dy = (mercatorY(location.latitude) - mercatorY(status.target.latitude)) / metresPerPixel;
        return new Point((int) Math.round(width / 2.0 + dx), (int) Math.round(height / 2.0 - dy));
    }
}
