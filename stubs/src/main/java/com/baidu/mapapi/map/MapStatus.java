// Stand-in for the Baidu map SDK (no native libraries or Baidu servers here); see README.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/** The state of the map: its centre and zoom level. */
public final class MapStatus {
    public static final float MIN_ZOOM = 3f;
    public static final float MAX_ZOOM = 21f;

    public final LatLng target;
    public final float zoom;

    MapStatus(LatLng target, float zoom) {
        this.target = target;
        this.zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    @Override
    public String toString() {
        return "MapStatus{target=" + target + ", zoom=" + zoom + "}";
    }
}
