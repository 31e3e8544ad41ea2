// Stand-in for the Baidu Trace SDK's HistoryTrackResponse: one page of an entity's points in a time range.
package com.baidu.trace.api.track;

import java.util.List;

public class HistoryTrackResponse {

    private final int tag;
    private final int status;
    private final int total;
    private final List<TrackPoint> trackPoints;

    public HistoryTrackResponse(int tag, int status, int total, List<TrackPoint> trackPoints) {
        this.tag = tag;
        this.status = status;
        this.total = total;
        this.trackPoints = trackPoints;
    }

    public int getTag() {
        return tag;
    }

    public int getStatus() {
        return status;
    }

    /** points in the whole time range, over all pages */
    public int getTotal() {
        return total;
    }

    public List<TrackPoint> getTrackPoints() {
        return trackPoints;
    }
}
