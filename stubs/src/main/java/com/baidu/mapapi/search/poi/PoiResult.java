// Stand-in for the Baidu search SDK (no native libraries or Baidu servers here); see README.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.Collections;
import java.util.List;

/** Answer of a POI search. */
public class PoiResult extends SearchResult {
    private final List<PoiInfo> allPoi;

    PoiResult(List<PoiInfo> allPoi) {
        super(allPoi.isEmpty() ? ERRORNO.RESULT_NOT_FOUND : ERRORNO.NO_ERROR);
        this.allPoi = Collections.unmodifiableList(allPoi);
    }

    /** The places found (empty when none). */
    public List<PoiInfo> getAllPoi() {
        return allPoi;
    }

    /** Cities holding the keyword when this city does not; this stand-in never suggests any. */
    public List<CityInfo> getSuggestCityList() {
        return Collections.emptyList();
    }

    @Override
    public String toString() {
        return "PoiResult{" + error + ", " + allPoi + "}";
    }
}
