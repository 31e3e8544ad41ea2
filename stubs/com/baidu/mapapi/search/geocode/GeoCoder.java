// Stand-in for the Baidu Map SDK's GeoCoder: a reverse geocode answers, on the main thread, with the point given and an address made from it.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.Locale;

public class GeoCoder {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;
    private boolean destroyed;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (destroyed || option == null) {
            return false;
        }
        final LatLng location = option.location;
        // The SDK asks Baidu's service for a real address, while here the address is only the
        // coordinates written out, with no network query.
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult(location, location == null ? null : addressOf(location));
        if (location == null) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        }
        // the listener is read when the answer arrives, as callers may set it after asking;
        // a question asked before destroy() is still answered
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetReverseGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    /** e.g. 北纬39.91500度 东经116.40400度 */
    static String addressOf(LatLng point) {
        return String.format(Locale.US, "%s%.5f度 %s%.5f度",
                point.latitude >= 0 ? "北纬" : "南纬", Math.abs(point.latitude),
                point.longitude >= 0 ? "东经" : "西经", Math.abs(point.longitude));
    }

    /** later questions are refused */
    public void destroy() {
        destroyed = true;
    }
}
