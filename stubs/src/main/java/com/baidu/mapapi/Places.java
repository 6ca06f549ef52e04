// Stand-in for the Baidu map SDK (no native libraries or Baidu servers here); see README.
package com.baidu.mapapi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Not part of Baidu's SDK: the shared core of this stand-in. It loads the places of the class-path
 * file {@code baidu-places.tsv} once and answers nearest / within / search questions over them, and
 * it posts answers to the main looper as the real SDK's callbacks arrive.
 */
public final class Places {
    /** The data file, read from the class path. */
    public static final String RESOURCE = "/baidu-places.tsv";

    private static final double EARTH_RADIUS_METRES = 6371000.0;

    /** One place of the data file. */
    public static final class Place {
        public final String name;
        public final String address;
        public final String street;
        public final String streetNumber;
        public final String city;
        public final LatLng location;

        public Place(String name, String address, String street, String streetNumber, String city,
                     LatLng location) {
            this.name = name;
            this.address = address;
            this.street = street;
            this.streetNumber = streetNumber;
            this.city = city;
            this.location = location;
        }

        @Override
        public String toString() {
            return name + " (" + address + ", " + city + ", " + location + ")";
        }
    }

    private static List<Place> places;

    private Places() {
    }

    /** Every place, in file order. */
    public static synchronized List<Place> all() {
        if (places == null) {
            places = Collections.unmodifiableList(load());
        }
        return places;
    }

    /** The first place of the file: the default device location. */
    public static Place first() {
        return all().get(0);
    }

    /** Great-circle (haversine) distance in metres. */
    public static double distance(LatLng a, LatLng b) {
        double lat1 = Math.toRadians(a.latitude);
        double lat2 = Math.toRadians(b.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_METRES * Math.asin(Math.min(1.0, Math.sqrt(h)));
    }

    /** The place nearest to {@code point} no farther than {@code maxMetres}, or null. */
    public static Place nearest(LatLng point, double maxMetres) {
        List<Place> near = within(point, maxMetres, null);
        return near.isEmpty() ? null : near.get(0);
    }

    /** The places no farther than {@code maxMetres} from {@code point}, nearest first, without {@code except}. */
    public static List<Place> within(final LatLng point, double maxMetres, Place except) {
        List<Place> result = new ArrayList<Place>();
        for (Place place : all()) {
            if (place != except && distance(point, place.location) <= maxMetres) {
                result.add(place);
            }
        }
        Collections.sort(result, new Comparator<Place>() {
            @Override
            public int compare(Place a, Place b) {
                return Double.compare(distance(point, a.location), distance(point, b.location));
            }
        });
        return result;
    }

    /**
     * The places of {@code city} whose name or address contains {@code keyword} (ignoring case), in
     * file order, at most {@code max}. A city matches with or without its last 市/县/区 ("平和" is 平和县).
     */
    public static List<Place> search(String city, String keyword, int max) {
        List<Place> result = new ArrayList<Place>();
        String key = keyword == null ? "" : keyword.trim().toLowerCase(Locale.ROOT);
        if (key.isEmpty()) {
            return result;
        }
        for (Place place : all()) {
            if (result.size() >= max) {
                break;
            }
            if (sameCity(city, place.city)
                    && (place.name.toLowerCase(Locale.ROOT).contains(key)
                    || place.address.toLowerCase(Locale.ROOT).contains(key))) {
                result.add(place);
            }
        }
        return result;
    }

    /** Runs {@code task} later on the main looper, as the real SDK delivers its answers. */
    public static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    private static boolean sameCity(String a, String b) {
        return a != null && b != null && cityStem(a).equals(cityStem(b));
    }

    private static String cityStem(String city) {
        String c = city.trim();
        if (c.length() > 1 && "市县区".indexOf(c.charAt(c.length() - 1)) >= 0) {
            c = c.substring(0, c.length() - 1);
        }
        return c;
    }

    private static List<Place> load() {
        InputStream in = Places.class.getResourceAsStream(RESOURCE);
        if (in == null) {
            throw new IllegalStateException("Baidu stand-in: " + RESOURCE + " is not on the class path");
        }
        List<Place> result = new ArrayList<Place>();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            try {
                String line;
                int number = 0;
                while ((line = reader.readLine()) != null) {
                    number++;
                    if (line.trim().isEmpty() || line.startsWith("#")) {
                        continue;
                    }
                    String[] f = line.split("\t", -1);
                    if (f.length != 7) {
                        throw new IllegalStateException(RESOURCE + " line " + number
                                + ": 7 tab-separated fields expected, found " + f.length);
                    }
                    try {
                        result.add(new Place(f[0].trim(), f[1].trim(), f[2].trim(), f[3].trim(), f[4].trim(),
                                new LatLng(Double.parseDouble(f[5].trim()), Double.parseDouble(f[6].trim()))));
                    } catch (NumberFormatException e) {
                        throw new IllegalStateException(RESOURCE + " line " + number + ": bad latitude/longitude", e);
                    }
                }
            } finally {
                reader.close();
            }
        } catch (IOException e) {
            throw new IllegalStateException("Baidu stand-in: cannot read " + RESOURCE, e);
        }
        if (result.isEmpty()) {
            throw new IllegalStateException(RESOURCE + " holds no place");
        }
        return result;
    }
}
