// Stand-in for the Baidu Map SDK's SuggestionSearch: answers, on the main thread, with a suggestion made from the keyword and city.
package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class SuggestionSearch {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetSuggestionResultListener listener;
    private boolean destroyed;

    private SuggestionSearch() {
    }

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    public boolean requestSuggestion(SuggestionSearchOption option) {
        if (destroyed || option == null || option.keyword == null || option.keyword.trim().isEmpty()) {
            return false;
        }
        String keyword = option.keyword.trim();
        String city = option.city == null ? "" : option.city.trim();
        // Exactly one suggestion is returned, built from the trimmed keyword and city, where the
        // real search returns whatever the server finds. Its address is the city and the keyword
        // joined with nothing between them.
        List<SuggestionResult.SuggestionInfo> infos = new ArrayList<>();
        SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
        info.key = keyword;
        info.city = city;
        info.address = city + keyword;
        // The point comes from the hash of "city|keyword", so the same city and keyword always
        // give the same point, unlike real server results.
        info.pt = pointOf(city, keyword);
        infos.add(info);
        final SuggestionResult result = new SuggestionResult(infos);
        result.error = SearchResult.ERRORNO.NO_ERROR;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetSuggestionResult(result);
                }
            }
        });
        return true;
    }

    /** later questions are refused */
    public void destroy() {
        destroyed = true;
    }

    /** a point within about 10 km of the map's default centre, fixed by the city and keyword */
    private static LatLng pointOf(String city, String keyword) {
        int hash = (city + "|" + keyword).hashCode();
        double dLat = ((hash & 0xffff) / 65535.0 - 0.5) * 0.2;
        double dLng = (((hash >>> 16) & 0xffff) / 65535.0 - 0.5) * 0.2;
        return new LatLng(39.915 + dLat, 116.404 + dLng);
    }
}
