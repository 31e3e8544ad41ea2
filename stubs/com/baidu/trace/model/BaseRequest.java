// Stand-in for the Baidu Trace SDK's BaseRequest: tag and service of a query.
package com.baidu.trace.model;

public abstract class BaseRequest {

    private final int tag;
    private final long serviceId;

    protected BaseRequest(int tag, long serviceId) {
        this.tag = tag;
        this.serviceId = serviceId;
    }

    public int getTag() {
        return tag;
    }

    public long getServiceId() {
        return serviceId;
    }
}
