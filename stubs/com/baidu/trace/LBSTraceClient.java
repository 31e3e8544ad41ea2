// Stand-in for the Baidu Trace SDK's LBSTraceClient: answers, on the main thread, from the points given through addTrackPoint.
package com.baidu.trace;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.trace.api.track.ClearCacheTrackRequest;
import com.baidu.trace.api.track.HistoryTrackRequest;
import com.baidu.trace.api.track.HistoryTrackResponse;
import com.baidu.trace.api.track.LatestPoint;
import com.baidu.trace.api.track.LatestPointRequest;
import com.baidu.trace.api.track.LatestPointResponse;
import com.baidu.trace.api.track.OnTrackListener;
import com.baidu.trace.api.track.TrackPoint;
import com.baidu.trace.model.LatLng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LBSTraceClient {

    /** the trace server's points, by entity name; fed by a test or the stand-in server */
    private static final Map<String, List<TrackPoint>> POINTS = new HashMap<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * This flag is written but never read, so stopRealTimeLoc changes nothing else in this stub.
     */
    private boolean realTimeLoc = true;

    public LBSTraceClient(Context context) {
    }

    /** records a point of an entity's track: locTime in seconds since 1970, speed in km/h, direction in degrees from north */
    public static void addTrackPoint(String entityName, double latitude, double longitude, long locTime, double speed, int direction) {
        synchronized (POINTS) {
            List<TrackPoint> points = POINTS.get(entityName);
            if (points == null) {
                points = new ArrayList<>();
                POINTS.put(entityName, points);
            }
            points.add(new TrackPoint(new LatLng(latitude, longitude), locTime, speed, direction));
        }
    }

    /** forgets every point */
    public static void clearTrackPoints() {
        synchronized (POINTS) {
            POINTS.clear();
        }
    }

    /** an entity's points in time order */
    private static List<TrackPoint> pointsOf(String entityName) {
        List<TrackPoint> points;
        synchronized (POINTS) {
            List<TrackPoint> kept = POINTS.get(entityName);
            points = kept == null ? new ArrayList<TrackPoint>() : new ArrayList<>(kept);
        }
        points.sort((a, b) -> Long.compare(a.getLocTime(), b.getLocTime()));
        return points;
    }

    /** the entity's points from start to end time, oldest first, one page of them */
    public void queryHistoryTrack(HistoryTrackRequest request, final OnTrackListener listener) {
        List<TrackPoint> inRange = new ArrayList<>();
        // Requests are filtered only by entity and time range, and points always come back oldest
        // first. The processed flag and any denoising or map-matching the real service would apply
        // are ignored here.
        for (TrackPoint point : pointsOf(request.getEntityName())) {
            if (point.getLocTime() >= request.getStartTime() && point.getLocTime() <= request.getEndTime()) {
                inRange.add(point);
            }
        }
        int from = Math.max(0, (request.getPageIndex() - 1) * request.getPageSize());
        int to = Math.min(inRange.size(), from + request.getPageSize());
        List<TrackPoint> page = from < to ? new ArrayList<>(inRange.subList(from, to)) : new ArrayList<TrackPoint>();
        // Status is always 0 (success) in this stub, so callers never see the error statuses the
        // real service can send.
        final HistoryTrackResponse response = new HistoryTrackResponse(request.getTag(), 0, inRange.size(), page);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onHistoryTrackCallback(response);
                }
            }
        });
    }

    /** the entity's newest point; none (with status 0) when it has no points */
    public void queryLatestPoint(LatestPointRequest request, final OnTrackListener listener) {
        List<TrackPoint> points = pointsOf(request.getEntityName());
        LatestPoint latest = points.isEmpty() ? null : new LatestPoint(points.get(points.size() - 1));
        // Status is 0 here even when the entity has no points. In that case getLatestPoint gives
        // null.
        final LatestPointResponse response = new LatestPointResponse(request.getTag(), 0, latest);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLatestPointCallback(response);
                }
            }
        });
    }

    /** the points given here are all on the server already, so no cache is left to clear */
    public void clearCacheTrack(ClearCacheTrackRequest request, OnTrackListener listener) {
    }

    public void stopRealTimeLoc() {
        realTimeLoc = false;
    }
}
