// Stand-in for the Baidu Trace SDK's LatestPoint: an entity's newest track point.
package com.baidu.trace.api.track;

public class LatestPoint extends TrackPoint {

    public LatestPoint(TrackPoint point) {
        super(point.getLocation(), point.getLocTime(), point.getSpeed(), point.getDirection());
    }
}
