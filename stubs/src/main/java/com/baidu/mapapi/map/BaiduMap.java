// Stand-in for the Baidu map SDK (no native libraries or Baidu servers here); see README.
package com.baidu.mapapi.map;

import com.baidu.mapapi.Places;
import com.baidu.mapapi.model.LatLng;

/**
 * The map controller of a {@link TextureMapView}: keeps the map status and tells the status-change
 * listener about every change, synchronously.
 */
public class BaiduMap {
    public static final float DEFAULT_ZOOM = 15f;

    public interface OnMapStatusChangeListener {
        /** The map starts to change; {@code status} is the status before the change. */
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        /** The change is over; {@code status} is the new status. */
        void onMapStatusChangeFinish(MapStatus status);
    }

    private final TextureMapView view;
    private MapStatus status;
    private boolean myLocationEnabled;
    private OnMapStatusChangeListener listener;

    BaiduMap(TextureMapView view) {
        this.view = view;
        this.status = new MapStatus(Places.first().location, DEFAULT_ZOOM);
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        this.listener = listener;
    }

    /** Applies {@code update}; the listener hears start, change and finish before this returns. */
    public void animateMapStatus(MapStatusUpdate update) {
        if (update == null) {
            return;
        }
        MapStatus next = update.apply(status);
        changeStarted();
        changeTo(next);
        changeFinished();
    }

    void changeStarted() {
        if (listener != null) {
            listener.onMapStatusChangeStart(status);
        }
    }

    void changeTo(MapStatus next) {
        status = next;
        view.invalidate();
        if (listener != null) {
            listener.onMapStatusChange(status);
        }
    }

    void changeFinished() {
        if (listener != null) {
            listener.onMapStatusChangeFinish(status);
        }
    }

    /** Degrees of latitude covered by one dp at {@code zoom} (Baidu's scale: 2^(18-zoom) metres per dp). */
    static double degreesPerDp(float zoom) {
        return Math.pow(2, 18 - zoom) / 111320.0;
    }

    /** The centre after a drag of (dxDp, dyDp): the map follows the finger, so the centre goes the other way. */
    static LatLng draggedCentre(LatLng from, float zoom, float dxDp, float dyDp) {
        double deg = degreesPerDp(zoom);
        double lat = Math.max(-85.0, Math.min(85.0, from.latitude + dyDp * deg));
        double cos = Math.max(0.01, Math.cos(Math.toRadians(from.latitude)));
        double lng = from.longitude - dxDp * deg / cos;
        lng = ((lng + 180.0) % 360.0 + 360.0) % 360.0 - 180.0;
        return new LatLng(lat, lng);
    }
}
