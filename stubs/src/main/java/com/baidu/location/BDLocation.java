// Stand-in for the Baidu location SDK (no native libraries or Baidu servers here); see README.
package com.baidu.location;

/** One location fix: the position and the name, address and city of the nearest known place. */
public class BDLocation {
    private double latitude;
    private double longitude;
    private String addrStr;
    private String locationDescribe;
    private String city;

    public BDLocation() {
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /** The address of the nearest place. */
    public String getAddrStr() {
        return addrStr;
    }

    public void setAddrStr(String addrStr) {
        this.addrStr = addrStr;
    }

    /** The name of the nearest place. */
    public String getLocationDescribe() {
        return locationDescribe;
    }

    public void setLocationDescribe(String locationDescribe) {
        this.locationDescribe = locationDescribe;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    @Override
    public String toString() {
        return "BDLocation{" + latitude + "," + longitude + " " + locationDescribe + ", " + addrStr + ", " + city + "}";
    }
}
