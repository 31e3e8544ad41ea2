// Stand-in for the Baidu Map SDK's MapStatus: centre, zoom level and overlook of a map.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatus {

    public final LatLng target;
    public final float zoom;
    public final float overlook;

    MapStatus(LatLng target, float zoom, float overlook) {
        this.target = target;
        this.zoom = zoom;
        this.overlook = overlook;
    }

    /** this status with the fields that the given one sets */
    MapStatus merge(MapStatus update) {
        return new MapStatus(update.target != null ? update.target : target,
                Float.isNaN(update.zoom) ? zoom : clampZoom(update.zoom),
                Float.isNaN(update.overlook) ? overlook : update.overlook);
    }

    static float clampZoom(float zoom) {
        return Math.max(4f, Math.min(21f, zoom));
    }

    boolean sameAs(MapStatus other) {
        return zoom == other.zoom && overlook == other.overlook
                && target.latitude == other.target.latitude && target.longitude == other.target.longitude;
    }

    public static final class Builder {
        private LatLng target;
        private float zoom = Float.NaN;
        private float overlook = Float.NaN;

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public Builder overlook(float overlook) {
            this.overlook = overlook;
            return this;
        }

        /** fields not set keep the map's current values when applied */
        public MapStatus build() {
            return new MapStatus(target, zoom, overlook);
        }
    }
}
