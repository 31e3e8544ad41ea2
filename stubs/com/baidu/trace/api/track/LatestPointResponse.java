// Stand-in for the Baidu Trace SDK's LatestPointResponse: status 0 and the newest point, or none.
package com.baidu.trace.api.track;

public class LatestPointResponse {

    private final int tag;
    private final int status;
    private final LatestPoint latestPoint;

    public LatestPointResponse(int tag, int status, LatestPoint latestPoint) {
        this.tag = tag;
        this.status = status;
        this.latestPoint = latestPoint;
    }

    public int getTag() {
        return tag;
    }

    public int getStatus() {
        return status;
    }

    public LatestPoint getLatestPoint() {
        return latestPoint;
    }
}
