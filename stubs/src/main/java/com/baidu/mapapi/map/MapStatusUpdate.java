// Stand-in for the Baidu map SDK (no native libraries or Baidu servers here); see README.
package com.baidu.mapapi.map;

/** A change to the map status; made by {@link MapStatusUpdateFactory}. */
public abstract class MapStatusUpdate {
    MapStatusUpdate() {
    }

    /** The status after this change is applied to {@code current}. */
    abstract MapStatus apply(MapStatus current);
}
