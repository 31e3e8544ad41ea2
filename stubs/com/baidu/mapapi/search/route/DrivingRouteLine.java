// Stand-in for the Baidu Map SDK's DrivingRouteLine: a driving route of one straight step from start to end.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DrivingRouteLine {

    private final RouteNode starting;
    private final RouteNode terminal;
    private final List<DrivingStep> steps;

    DrivingRouteLine(LatLng start, LatLng end) {
        this.starting = new RouteNode(start);
        this.terminal = new RouteNode(end);
        List<LatLng> points = new ArrayList<>();
        points.add(start);
        points.add(end);
        this.steps = Collections.singletonList(new DrivingStep(starting, terminal, points));
    }

    public RouteNode getStarting() {
        return starting;
    }

    public RouteNode getTerminal() {
        return terminal;
    }

    public List<DrivingStep> getAllStep() {
        return steps;
    }

    /** length in metres */
    public int getDistance() {
        // Straight-line distance between the two ends, where the SDK gives the length of the route
        // along its roads.
        return (int) Math.round(DistanceUtil.getDistance(starting.getLocation(), terminal.getLocation()));
    }

    public static class DrivingStep {
        private final RouteNode entrance;
        private final RouteNode exit;
        private final List<LatLng> wayPoints;

        DrivingStep(RouteNode entrance, RouteNode exit, List<LatLng> wayPoints) {
            this.entrance = entrance;
            this.exit = exit;
            this.wayPoints = wayPoints;
        }

        public RouteNode getEntrance() {
            return entrance;
        }

        public RouteNode getExit() {
            return exit;
        }

        public List<LatLng> getWayPoints() {
            return wayPoints;
        }
    }
}
