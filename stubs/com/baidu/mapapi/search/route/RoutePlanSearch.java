// Stand-in for the Baidu Map SDK's RoutePlanSearch: a driving plan is the line from start to end, answered on the main thread.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.Collections;

public class RoutePlanSearch {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetRoutePlanResultListener listener;
    private boolean destroyed;

    private RoutePlanSearch() {
    }

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    /**
     * Only start and end points are read from the option, while the real search plans along roads.
     * When either end or its point is missing, the result is RESULT_NOT_FOUND with no lines.
     * Otherwise there is exactly one line, straight from start to end.
     */
    public boolean drivingSearch(DrivingRoutePlanOption option) {
        if (destroyed || option == null) {
            return false;
        }
        final DrivingRouteResult result;
        if (option.from == null || option.to == null || option.from.location == null || option.to.location == null) {
            result = new DrivingRouteResult(new ArrayList<DrivingRouteLine>());
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            result = new DrivingRouteResult(new ArrayList<>(Collections.singletonList(
                    new DrivingRouteLine(option.from.location, option.to.location))));
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onGetDrivingRouteResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
