/*
 * Holds the user's current start point in one shared object. MyLocationListener writes it from a
 * location fix, and other code reads the name, address and coordinates from it.
 */
package com.lorsavel.taxi.api.user;

/**
 * Where the user is: the last start point found by location or by moving the map.
 */
public class UserLocation {
    /**
     * Created when the class loads, so getInstance never returns null and every caller shares this
     * one object.
     */
    private static UserLocation instance = new UserLocation();

    private String userLocationName;
    private String userLocationAddress;
    /**
     * The coordinates are 0 and the name and address are null until the first write. Each value is
     * set by its own call, so a reader between two setters can see a mix of old and new values.
     */
    private double latitude;
    private double longitude;

    public static UserLocation getInstance() {
        return instance;
    }

    public String getUserLocationName() {
        return userLocationName;
    }

    public void setUserLocationName(String userLocationName) {
        this.userLocationName = userLocationName;
    }

    public String getUserLocationAddress() {
        return userLocationAddress;
    }

    public void setUserLocationAddress(String userLocationAddress) {
        this.userLocationAddress = userLocationAddress;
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
}
