// Stand-in for the Baidu Trace SDK's HistoryTrackRequest.
package com.baidu.trace.api.track;

import com.baidu.trace.model.BaseRequest;

public class HistoryTrackRequest extends BaseRequest {

    private final String entityName;
    private long startTime;
    private long endTime;
    private boolean processed;
    private int pageIndex = 1;
    private int pageSize = 100;

    public HistoryTrackRequest(int tag, long serviceId, String entityName) {
        super(tag, serviceId);
        this.entityName = entityName;
    }

    /** seconds since 1970 */
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /** seconds since 1970 */
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setProcessed(boolean processed) {
        // This flag is stored but never read. queryHistoryTrack returns the points exactly as
        // addTrackPoint recorded them.
        this.processed = processed;
    }

    /** from 1 */
    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getEntityName() {
        return entityName;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }
}
