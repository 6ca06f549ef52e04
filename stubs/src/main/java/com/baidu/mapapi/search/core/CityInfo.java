// Stand-in for the Baidu search SDK (no native libraries or Baidu servers here); see README.
package com.baidu.mapapi.search.core;

/** A city suggested when a keyword is found only in other cities. */
public class CityInfo {
    public String city;
    public int num;
}
