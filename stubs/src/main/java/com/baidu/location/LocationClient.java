// Stand-in for the Baidu location SDK (no native libraries or Baidu servers here); see README.
package com.baidu.location;

import android.content.Context;
import android.util.Log;

import com.baidu.mapapi.Places;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's location. {@link #start()} and {@link #requestLocation()} each deliver one fix to
 * the registered listeners, posted on the main looper. The position is the system property
 * {@value #POSITION_PROPERTY} ("lat,lng"), read at each fix; unset or unreadable, it is the first
 * place of the stand-in's data. The fix names the nearest place of that data (name, address, city).
 */
public class LocationClient {
    public static final String POSITION_PROPERTY = "taxi.location";
    private static final String TAG = "LocationClient";

    private final Context context;
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private boolean started;
    /** Counts stops, so a fix posted before a stop is dropped even if the client is started again. */
    private int stops;

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setLocOption(LocationClientOption option) {
    }

    /** Starts the client and delivers a first fix; does nothing when already started. */
    public void start() {
        if (!started) {
            started = true;
            deliverFix();
        }
    }

    /** Stops the client; fixes not yet delivered are dropped. */
    public void stop() {
        started = false;
        stops++;
    }

    /** Asks for a new fix: 0 when one will be delivered, 1 when the client is not started. */
    public int requestLocation() {
        if (!started) {
            return 1;
        }
        deliverFix();
        return 0;
    }

    private void deliverFix() {
        final BDLocation location = currentLocation();
        final int stopsWhenAsked = stops;
        Places.post(new Runnable() {
            @Override
            public void run() {
                if (!started || stops != stopsWhenAsked) {
                    return;
                }
                for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    static BDLocation currentLocation() {
        LatLng position = configuredPosition();
        Places.Place place = Places.nearest(position, Double.MAX_VALUE);
        BDLocation location = new BDLocation();
        location.setLatitude(position.latitude);
        location.setLongitude(position.longitude);
        location.setLocationDescribe(place.name);
        location.setAddrStr(place.address);
        location.setCity(place.city);
        return location;
    }

    private static LatLng configuredPosition() {
        String value = System.getProperty(POSITION_PROPERTY);
        if (value != null && !value.trim().isEmpty()) {
            String[] parts = value.split(",");
            try {
                if (parts.length == 2) {
                    double lat = Double.parseDouble(parts[0].trim());
                    double lng = Double.parseDouble(parts[1].trim());
                    if (Math.abs(lat) <= 90 && Math.abs(lng) <= 180) {
                        return new LatLng(lat, lng);
                    }
                }
            } catch (NumberFormatException ignored) {
                // falls through to the default below
            }
            Log.w(TAG, POSITION_PROPERTY + "=" + value + " is not \"lat,lng\"; using the default position");
        }
        return Places.first().location;
    }
}
