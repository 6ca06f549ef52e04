/*
 * Holds one address as a plain value: a place name, a full address and a position. It is
 * Serializable, so it can travel in an intent extra, and SearchAdapter posts it in a message when
 * a row is tapped.
 */
package com.lorsavel.taxi.api.order;

import java.io.Serializable;

/**
 * A chosen address: place name, full address and position.
 */
public class BaiduAddressModel implements Serializable {
    private String name;
    private String address;
    private double latitude;
    private double longitude;

    /**
     * Leaves the name and address null and both coordinates 0 until the setters are called.
     */
    public BaiduAddressModel() {
    }

    /**
     * Sets all four values at once, so the object is complete from the start.
     */
    public BaiduAddressModel(String name, String address, double latitude, double longitude) {
        this.name = name;
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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
