/*
 * Unlike Baidu's GeoCoder, which asks Baidu's servers, the answer is worked out from the local
 * Places data during reverseGeoCode itself. Only its delivery waits for the main looper.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.Places;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Reverse geocoding over the stand-in's places: the nearest place within {@value #LIMIT_METRES} m,
 * with the other places within {@value #POI_RADIUS_METRES} m of the point. The answer is posted to
 * the listener on the main looper; none arrives after {@link #destroy()}.
 */
public class GeoCoder {
    public static final double LIMIT_METRES = 50000;
    public static final double POI_RADIUS_METRES = 1000;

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
        if (option == null || option.location == null) {
            throw new IllegalArgumentException("option or its location must not be null");
        }
        if (destroyed) {
            return false;
        }
        final ReverseGeoCodeResult result = answer(option);
        Places.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onGetReverseGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
    }

    private static ReverseGeoCodeResult answer(ReverseGeoCodeOption option) {
        Places.Place place = Places.nearest(option.location, LIMIT_METRES);
        if (place == null) {
            return new ReverseGeoCodeResult(SearchResult.ERRORNO.RESULT_NOT_FOUND);
        }
        ReverseGeoCodeResult.AddressComponent detail = new ReverseGeoCodeResult.AddressComponent();
        detail.street = place.street;
        detail.streetNumber = place.streetNumber;
        detail.city = place.city;
        List<PoiInfo> pois = new ArrayList<PoiInfo>();
        for (Places.Place near : Places.within(option.location, POI_RADIUS_METRES, place)) {
            pois.add(PoiInfo.of(near));
        }
        return new ReverseGeoCodeResult(detail, place.address, place.location, pois);
    }
}
