package com.baidu.mapapi.search.core;

/** A city suggested when a keyword is found only in other cities. */
public class CityInfo {
    public String city;
    public int num;
}
