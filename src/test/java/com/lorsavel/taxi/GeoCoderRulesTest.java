package com.lorsavel.taxi;

import static org.junit.Assert.assertEquals;

import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.lorsavel.taxi.activity.index.MainActivity;
import com.lorsavel.taxi.activity.index.fragment.MyOnGetGeoCoderResultListener;
import com.lorsavel.taxi.api.user.UserLocation;
import com.venmo.view.TooltipView;

import org.junit.Test;

/** The start point of a moved map: street and number, else the first POI, else the address; no result changes nothing. */
public class GeoCoderRulesTest extends AppTest {

    static void moveTo(MainActivity a, double lat, double lng) {
        IndexJobsTest.map(a).animateMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(lat, lng)));
        idleUntil(() -> true);
    }

    static void assertStart(MainActivity a, String name, String address, double lat, double lng) {
        UserLocation loc = UserLocation.getInstance();
        assertEquals("出发地：\n" + name, IndexJobsTest.tip(a));
        assertEquals(name, loc.getUserLocationName());
        assertEquals(address, loc.getUserLocationAddress());
        assertEquals(lat, loc.getLatitude(), 1e-9);
        assertEquals(lng, loc.getLongitude(), 1e-9);
    }

    @Test
    public void startPointFallbacks() {
        MainActivity a = IndexJobsTest.open();
        // 琯溪蜜柚产业园: no street, nothing near: its address.
        moveTo(a, 24.3935, 117.2680);
        String address = "平和县小溪镇西山村琯溪蜜柚产业园";
        assertStart(a, address, address, 24.3935, 117.2680);
        // 小溪农贸市场 has no street: the nearest other place, with its own address and position.
        moveTo(a, 24.3627, 117.3112);
        assertStart(a, "平和县汽车站", "平和县小溪镇东大街128号", 24.3650, 117.3140);
        // Far away (no result), or no result at all: all stays.
        moveTo(a, 39.9087, 116.3975);
        new MyOnGetGeoCoderResultListener((TooltipView) a.findViewById(R.id.idPositionTipText))
                .onGetReverseGeoCodeResult(null);
        assertStart(a, "平和县汽车站", "平和县小溪镇东大街128号", 24.3650, 117.3140);
    }
}
