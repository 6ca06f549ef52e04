package com.baidu.mapapi.map;

/** Only the location modes are used here. */
public class MyLocationConfiguration {
    public enum LocationMode {
        NORMAL, FOLLOWING, COMPASS
    }
}
