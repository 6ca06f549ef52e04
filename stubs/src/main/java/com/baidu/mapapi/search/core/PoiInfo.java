// Stand-in for the Baidu search SDK (no native libraries or Baidu servers here); see README.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.Places;
import com.baidu.mapapi.model.LatLng;

/** A place (point of interest). */
public class PoiInfo {
    public String name;
    public String address;
    public String city;
    public LatLng location;

    public PoiInfo() {
    }

    /** Not in Baidu's SDK: a PoiInfo for a place of the stand-in's data. */
    public static PoiInfo of(Places.Place place) {
        PoiInfo info = new PoiInfo();
        info.name = place.name;
        info.address = place.address;
        info.city = place.city;
        info.location = place.location;
        return info;
    }

    @Override
    public String toString() {
        return "PoiInfo{" + name + ", " + address + ", " + city + ", " + location + "}";
    }
}
