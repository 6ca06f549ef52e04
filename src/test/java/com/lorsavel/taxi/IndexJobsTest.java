/*
 * Drives MainActivity, the index screen, against the local server: opening it, zooming and
 * relocating the map, picking the start point by moving the map, the call-car button logged out
 * and in, and logging out. open() waits until the position tip shows text, which happens once the
 * start point has been looked up; tip() and map() read the views the tests check. Before each test
 * the shared UserLocation is emptied, and after each one the taxi.location property is cleared so
 * the default position returns.
 */
package com.lorsavel.taxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.lorsavel.taxi.activity.index.MainActivity;
import com.lorsavel.taxi.activity.login.LoginActivity;
import com.lorsavel.taxi.activity.order.car.RouteActivity;
import com.lorsavel.taxi.api.user.UserCache;
import com.lorsavel.taxi.api.user.UserLocation;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Jobs 1-4 and 9: the index screen, its map, the start point, calling a car, logging out. */
public class IndexJobsTest extends AppTest {
    /**
     * The singleton the app writes the start point into, so tests read back what the screen chose.
     */
    private final UserLocation loc = UserLocation.getInstance();

    @Before
    public void noLocation() {
        // Emptied so values left by an earlier test in the same process can't satisfy the checks.
        loc.setUserLocationName(null);
        loc.setUserLocationAddress(null);
        loc.setLatitude(0);
        loc.setLongitude(0);
    }

    @After
    public void defaultPosition() {
        System.clearProperty("taxi.location");
    }

    static MainActivity open() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for the lookup of the default position to fill the tip; GeoCoderRulesTest also
        // starts from here.
        idleUntil(() -> tip(a).length() > 0);
        return a;
    }

    static String tip(MainActivity a) {
        return text(a.getWindow().getDecorView(), R.id.idPositionTipText);
    }

    static BaiduMap map(MainActivity a) {
        return ((TextureMapView) a.findViewById(R.id.bmapView)).getMap();
    }

    @Test
    public void openApp() {
        MainActivity a = open();
        String shown = texts(a.getWindow().getDecorView());
        // The first argument makes a failure print every text shown, not just false.
        assertTrue(shown, shown.contains("首页\n") && shown.contains("立即叫车\n") && shown.contains("我的订单\n"));
        assertEquals("出发地：\n平和县汽车站", tip(a));
        assertEquals("平和县汽车站", loc.getUserLocationName());
        assertEquals("平和县小溪镇东大街128号", loc.getUserLocationAddress());
        assertEquals(24.3650, loc.getLatitude(), 1e-9);
        assertEquals(117.3140, loc.getLongitude(), 1e-9);
    }

    @Test
    public void mapZoomAndLocate() {
        MainActivity a = open();
        float zoom = map(a).getMapStatus().zoom;
        a.findViewById(R.id.idZoomAddImage).performClick();
        assertTrue(map(a).getMapStatus().zoom > zoom);
        // Two steps out after one step in must end below the starting zoom.
        a.findViewById(R.id.idZoomReleaseImage).performClick();
        a.findViewById(R.id.idZoomReleaseImage).performClick();
        assertTrue(map(a).getMapStatus().zoom < zoom);

        // Set before the click; the location button then moves the map to this lat,lng pair
        // instead of the default position.
        System.setProperty("taxi.location", "24.5128,117.6449");
        a.findViewById(R.id.idLocationImage).performClick();
        idleUntil(() -> tip(a).equals("出发地：\n胜利西路1号"));
        assertEquals(new LatLng(24.5128, 117.6449), map(a).getMapStatus().target);
        assertEquals("漳州市芗城区胜利西路1号", loc.getUserLocationAddress());
    }

    @Test
    public void chooseStartByMovingMap() {
        MainActivity a = open();
        map(a).animateMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(24.3598, 117.3076)));
        // Moving the map alone, with no click, starts the lookup that renames the start point.
        idleUntil(() -> tip(a).equals("出发地：\n中山路56号"));
        assertEquals("中山路56号", loc.getUserLocationName());
        assertEquals("平和县小溪镇中山路56号", loc.getUserLocationAddress());
        assertEquals(24.3598, loc.getLatitude(), 1e-9);
    }

    @Test
    public void callCar() {
        MainActivity a = open();
        a.findViewById(R.id.idUseCarButton).performClick();
        // Logged out, the button opens LoginActivity; after login the same button opens
        // RouteActivity.
        next(a, LoginActivity.class);
        login("13900000021");
        a.findViewById(R.id.idUseCarButton).performClick();
        next(a, RouteActivity.class);
    }

    @Test
    public void logOut() {
        login("13900000022");
        MainActivity a = open();
        // Logout goes through the options menu; afterwards the user name reads as an empty string,
        // not null, and the car button asks for login again.
        shadowOf(a).clickMenuItem(R.id.idLogoutItem);
        assertFalse(UserCache.isLogin());
        assertEquals("", UserCache.getUserName());
        a.findViewById(R.id.idUseCarButton).performClick();
        next(a, LoginActivity.class);
    }
}
