// Stand-in for the Baidu search SDK (no native libraries or Baidu servers here); see README.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class DrivingRouteResult extends SearchResult {
    private final List<DrivingRouteLine> routeLines;

    DrivingRouteResult(List<DrivingRouteLine> routeLines) {
        super(ERRORNO.NO_ERROR);
        this.routeLines = routeLines;
    }

    public List<DrivingRouteLine> getRouteLines() {
        return routeLines;
    }

    @Override
    public String toString() {
        return "DrivingRouteResult{" + error + ", " + routeLines + "}";
    }
}
