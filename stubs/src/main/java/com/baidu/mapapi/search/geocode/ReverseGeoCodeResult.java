// Stand-in for the Baidu search SDK (no native libraries or Baidu servers here); see README.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.Collections;
import java.util.List;

/** Answer of a reverse geocode: the nearest place and the other places around the point. */
public class ReverseGeoCodeResult extends SearchResult {
    /** The parts of an address. */
    public static class AddressComponent {
        public String street;
        public String streetNumber;
        public String city;
    }

    private AddressComponent addressDetail;
    private String address;
    private LatLng location;
    private List<PoiInfo> poiList = Collections.emptyList();

    ReverseGeoCodeResult(ERRORNO error) {
        super(error);
    }

    ReverseGeoCodeResult(AddressComponent addressDetail, String address, LatLng location, List<PoiInfo> poiList) {
        super(ERRORNO.NO_ERROR);
        this.addressDetail = addressDetail;
        this.address = address;
        this.location = location;
        this.poiList = poiList;
    }

    public AddressComponent getAddressDetail() {
        return addressDetail;
    }

    public String getAddress() {
        return address;
    }

    public LatLng getLocation() {
        return location;
    }

    /** The other places within about 1 km of the point, nearest first; may be empty. */
    public List<PoiInfo> getPoiList() {
        return poiList;
    }

    @Override
    public String toString() {
        return "ReverseGeoCodeResult{" + error + ", " + address + ", " + location + ", pois=" + poiList + "}";
    }
}
