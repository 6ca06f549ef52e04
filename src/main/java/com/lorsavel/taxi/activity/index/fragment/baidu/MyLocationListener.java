/*
 * Handles location fixes from the Baidu location client. Only the first fix after isFirstLoc is
 * set does any work: it moves the map there, shows the place description in the tip view and
 * writes the place into the shared UserLocation. All three targets are handed in by the
 * constructor, which holds them for the listener's life.
 */
package com.lorsavel.taxi.activity.index.fragment.baidu;

import android.app.Activity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.lorsavel.taxi.api.user.UserLocation;
import com.lorsavel.taxi.util.string.LogUtil;
import com.lorsavel.taxi.util.tip.TooltipUtil;
import com.venmo.view.TooltipView;

/**
 * Takes a location fix while isFirstLoc is set: centres the map on it, shows the place in the
 * start-point tip and keeps it in UserLocation. Later fixes are ignored until isFirstLoc is set
 * again (the locate button).
 */
public class MyLocationListener implements BDLocationListener {
    private static final String LOGTAG = "MyLocationListener";

    public boolean isFirstLoc = true;

    private Activity context;
    private BaiduMap baiduMap;
    private TooltipView idPositionTipText;

    public MyLocationListener(Activity context, BaiduMap baiduMap, TooltipView idPositionTipText) {
        this.context = context;
        this.baiduMap = baiduMap;
        this.idPositionTipText = idPositionTipText;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        if (location == null || !isFirstLoc) {
            return;
        }
        // The flag is cleared before the work, so fixes that arrive while this one is handled
        // return at the guard above.
        isFirstLoc = false;
        LogUtil.info(LOGTAG, "lat=" + location.getLatitude() + ";lng=" + location.getLongitude());

        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        // animateMapStatus changes only the centre, so the current zoom level is kept.
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(latLng));

        String name = location.getLocationDescribe();
        TooltipUtil.show(idPositionTipText, "出发地：\n" + name);

        // The same fix overwrites the shared start point. Any screen that reads UserLocation now
        // sees this place until something else sets it.
        UserLocation.getInstance().setUserLocationName(name);
        UserLocation.getInstance().setUserLocationAddress(location.getAddrStr());
        UserLocation.getInstance().setLatitude(location.getLatitude());
        UserLocation.getInstance().setLongitude(location.getLongitude());
    }
}
