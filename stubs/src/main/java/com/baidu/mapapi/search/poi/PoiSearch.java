package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.Places;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * City search over the stand-in's places: those of the city whose name or address contains the
 * keyword, at most the page capacity. The answer is posted to the listener on the main looper;
 * none arrives after {@link #destroy()}.
 */
public class PoiSearch {
    private OnGetPoiSearchResultListener listener;
    private boolean destroyed;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        if (option == null || option.city == null || option.keyword == null) {
            throw new IllegalArgumentException("option, city and keyword must not be null");
        }
        if (destroyed) {
            return false;
        }
        int capacity = option.pageCapacity > 0 ? option.pageCapacity : 10;
        List<PoiInfo> found = new ArrayList<PoiInfo>();
        for (Places.Place place : Places.search(option.city, option.keyword, capacity)) {
            found.add(PoiInfo.of(place));
        }
        final PoiResult result = new PoiResult(found);
        Places.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onGetPoiResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
    }
}
