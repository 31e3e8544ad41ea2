// Stand-in for the Baidu Map SDK's MapStatusUpdate: a change of map status, applied by BaiduMap.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdate {

    private final MapStatus status;
    private final LatLngBounds bounds;

    MapStatusUpdate(MapStatus status, LatLngBounds bounds) {
        this.status = status;
        this.bounds = bounds;
    }

    /** the status after this update, for a map of the given size in pixels */
    MapStatus applyTo(MapStatus current, int width, int height) {
        if (bounds == null) {
            return current.merge(status);
        }
        LatLng center = bounds.getCenter();
        float zoom = current.zoom;
        if (width > 0 && height > 0) {
            double dx = Projection.mercatorX(bounds.northeast.longitude) - Projection.mercatorX(bounds.southwest.longitude);
            double dy = Projection.mercatorY(bounds.northeast.latitude) - Projection.mercatorY(bounds.southwest.latitude);
            // metres per pixel is 2^(18 - zoom)
            double metresPerPixel = Math.max(Math.max(dx / width, dy / height), 1e-6);
            zoom = (float) (18 - Math.log(metresPerPixel) / Math.log(2));
        }
        return current.merge(new MapStatus(center, zoom, Float.NaN));
    }
}
