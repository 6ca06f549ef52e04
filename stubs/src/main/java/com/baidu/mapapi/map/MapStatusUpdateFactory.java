// Stand-in for the Baidu map SDK (no native libraries or Baidu servers here); see README.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdateFactory {
    private MapStatusUpdateFactory() {
    }

    /** One zoom level in (clamped to 21). */
    public static MapStatusUpdate zoomIn() {
        return zoomBy(1f);
    }

    /** One zoom level out (clamped to 3). */
    public static MapStatusUpdate zoomOut() {
        return zoomBy(-1f);
    }

    /** Moves the centre to {@code latLng}, keeping the zoom. */
    public static MapStatusUpdate newLatLng(final LatLng latLng) {
        if (latLng == null) {
            throw new IllegalArgumentException("latLng must not be null");
        }
        return new MapStatusUpdate() {
            @Override
            MapStatus apply(MapStatus current) {
                return new MapStatus(latLng, current.zoom);
            }
        };
    }

    private static MapStatusUpdate zoomBy(final float amount) {
        return new MapStatusUpdate() {
            @Override
            MapStatus apply(MapStatus current) {
                return new MapStatus(current.target, current.zoom + amount);
            }
        };
    }
}
