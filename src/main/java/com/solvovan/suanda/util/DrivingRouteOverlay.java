/*
 * Turns one Baidu driving route into map overlays: a polyline through every waypoint plus start
 * and end markers. setData stores the route and getOverlayOptions builds the option list from it.
 * addToMap hands off to the inherited showOverlays, and zoomToSpan sets the map status. Drawing
 * and zooming both read getRoutePoints, so they cover the same points. Marker and polyline clicks
 * are not consumed.
 */
package com.solvovan.suanda.util;

import android.graphics.Color;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.route.DrivingRouteLine;

import java.util.ArrayList;
import java.util.List;

/**
 * 驾车路线覆盖物：起点、终点标记与路线折线
 */
public class DrivingRouteOverlay extends OverlayManager {

    /**
     * Null until setData is called, and every builder returns an empty list while it is null.
     */
    private DrivingRouteLine routeLine;

    public DrivingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(DrivingRouteLine routeLine) {
        this.routeLine = routeLine;
    }

    public void setRouteLine(DrivingRouteLine routeLine) {
        setData(routeLine);
    }

    /**
     * 把路线添加到地图
     */
    public void addToMap() {
        // Hands off to the inherited showOverlays. setData must be called first, otherwise
        // getOverlayOptions returns an empty list.
        showOverlays();
    }

    /**
     * 缩放地图使整条路线可见
     */
    public void zoomToSpan() {
        // Does nothing when there is no map or no point. A single point gives bounds around one
        // location.
        if (baiduMap == null) {
            return;
        }
        List<LatLng> points = getRoutePoints();
        if (points.isEmpty()) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng point : points) {
            builder.include(point);
        }
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
    }

    @Override
    public List<OverlayOptions> getOverlayOptions() {
        List<OverlayOptions> options = new ArrayList<>();
        if (routeLine == null) {
            return options;
        }
        // Called again here so that icons missing after a failed static load are created before
        // use.
        BitmapUtil.init();
        List<LatLng> points = getRoutePoints();
        // A line needs at least two points. The fallback in getRoutePoints supplies two when both
        // ends are known.
        if (points.size() >= 2) {
            // 10 px wide, in blue with alpha 178 of 255, about 70 percent opaque.
            options.add(new PolylineOptions().width(10).color(Color.argb(178, 0, 78, 255)).points(points));
        }
        // A marker is skipped when its node or the node's location is missing. Both markers use
        // zIndex 10.
        if (routeLine.getStarting() != null && routeLine.getStarting().getLocation() != null) {
            options.add(new MarkerOptions().position(routeLine.getStarting().getLocation())
                    .icon(BitmapUtil.startIcon).zIndex(10));
        }
        if (routeLine.getTerminal() != null && routeLine.getTerminal().getLocation() != null) {
            options.add(new MarkerOptions().position(routeLine.getTerminal().getLocation())
                    .icon(BitmapUtil.endIcon).zIndex(10));
        }
        return options;
    }

    /**
     * 路线上的所有点：各路段的途经点；没有路段时为起点和终点
     */
    private List<LatLng> getRoutePoints() {
        List<LatLng> points = new ArrayList<>();
        if (routeLine == null) {
            return points;
        }
        // Waypoints from all steps are joined in step order, and steps without waypoints are
        // skipped.
        List<DrivingRouteLine.DrivingStep> steps = routeLine.getAllStep();
        if (steps != null) {
            for (DrivingRouteLine.DrivingStep step : steps) {
                if (step.getWayPoints() != null) {
                    points.addAll(step.getWayPoints());
                }
            }
        }
        // The start and end locations are used only when no step gave any point.
        if (points.isEmpty()) {
            if (routeLine.getStarting() != null && routeLine.getStarting().getLocation() != null) {
                points.add(routeLine.getStarting().getLocation());
            }
            if (routeLine.getTerminal() != null && routeLine.getTerminal().getLocation() != null) {
                points.add(routeLine.getTerminal().getLocation());
            }
        }
        return points;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false leaves marker and polyline clicks unconsumed.
        return false;
    }

    @Override
    public boolean onPolylineClick(Polyline polyline) {
        return false;
    }
}
