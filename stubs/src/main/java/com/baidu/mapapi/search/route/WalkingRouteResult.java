package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

/** Not answered by this stand-in; the type exists for the listener. */
public class WalkingRouteResult extends SearchResult {
}
