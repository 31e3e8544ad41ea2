// Stand-in for the Baidu Trace SDK's ClearCacheTrackRequest.
package com.baidu.trace.api.track;

import com.baidu.trace.model.BaseRequest;

import java.util.List;

public class ClearCacheTrackRequest extends BaseRequest {

    private final List<String> entityNames;

    public ClearCacheTrackRequest(int tag, long serviceId, List<String> entityNames) {
        super(tag, serviceId);
        this.entityNames = entityNames;
    }
}
