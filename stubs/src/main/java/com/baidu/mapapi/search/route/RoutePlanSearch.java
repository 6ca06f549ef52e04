// Stand-in for the Baidu search SDK (no native libraries or Baidu servers here); see README.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.Places;

import java.util.Collections;

/**
 * Driving routes: one line whose length is the great-circle distance between the two points, in
 * whole metres. The answer is posted to the listener on the main looper; none arrives after
 * {@link #destroy()}.
 */
public class RoutePlanSearch {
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

    public boolean drivingSearch(DrivingRoutePlanOption option) {
        if (option == null || option.from == null || option.to == null
                || option.from.getLocation() == null || option.to.getLocation() == null) {
            throw new IllegalArgumentException("option, from and to (with locations) must not be null");
        }
        if (destroyed) {
            return false;
        }
        int metres = (int) Math.round(Places.distance(option.from.getLocation(), option.to.getLocation()));
        final DrivingRouteResult result =
                new DrivingRouteResult(Collections.singletonList(new DrivingRouteLine(metres)));
        Places.post(new Runnable() {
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
    }
}
