/*
 * Checks the prices that the order forms show as their fields change. Route forms are built from
 * the 平和县城 to 漳州市区 router found by name, with no line extra, and the price is read after each
 * picker choice or highway tap. The distance form gets a fixed start and a series of ends placed
 * at known distances due north.
 */
package com.lorsavel.taxi;

import static com.lorsavel.taxi.OrderingJobsTest.choose;
import static com.lorsavel.taxi.OrderingJobsTest.fetch;
import static com.lorsavel.taxi.OrderingJobsTest.pick;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.lorsavel.taxi.activity.order.OrderActivity;
import com.lorsavel.taxi.activity.order.distance.DistanceOrderActivity;
import com.lorsavel.taxi.api.order.BaiduAddressModel;
import com.lorsavel.taxi.api.route.LineModel;
import com.lorsavel.taxi.api.route.RouterModel;
import com.lorsavel.taxi.service.route.RouteService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The prices the order forms show (and submit). */
public class PriceRulesTest extends AppTest {

    static String price(Activity form) {
        return text(form.findViewById(android.R.id.content), R.id.idPriceText);
    }

    /** 平和县城→漳州市区: 50 a person, 180 the charter, highway 10 a person or 30 the charter, goods 20..90. */
    static OrderActivity form(int sendGoods) {
        ArrayList<RouterModel> all = fetch(cb -> RouteService.getAddressSelectList("1", cb));
        Intent i = new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class).putExtra("sendGoods", sendGoods)
                .putExtra("router", RouteService.getRouterModel(all, "平和县城", "漳州市区"));
        return Robolectric.buildActivity(OrderActivity.class, i).setup().get();
    }

    @Test
    public void carPoolPerPersonHighwayAndCharter() {
        OrderActivity o = form(0);
        // People option 0 is one person at 50, and option 2 is three people at 150; the highway
        // adds 10 each, giving 180. Option 3 is the charter: 180 plus 30 for the highway is 210,
        // and turning the highway off again leaves 180.
        assertEquals("50元", price(o));
        pick(o, R.id.idPeopleNumRow, 2);
        assertEquals("150元", price(o));
        o.findViewById(R.id.idGaosuButton).performClick();
        assertEquals("180元", price(o));
        pick(o, R.id.idPeopleNumRow, 3);
        assertEquals("210元", price(o));
        o.findViewById(R.id.idGaosuButton).performClick();
        assertEquals("180元", price(o));
    }

    @Test
    public void goodsByWeightLevel() {
        OrderActivity o = form(1);
        // Weight option 0 is 20 and option 7 is 90; after the highway tap, option 2 is still 40,
        // the same price job12 gets without the highway.
        assertEquals("20元", price(o));
        pick(o, R.id.idPeopleNumRow, 7);
        assertEquals("90元", price(o));
        pick(o, R.id.idPeopleNumRow, 2);
        o.findViewById(R.id.idGaosuButton).performClick();
        assertEquals("40元", price(o));
    }

    /** Start price 10 up to 3 km, then 2.5 for each started km (the yuan cut to whole); none for an end without position. */
    @Test
    public void distanceStartPriceThenPerStartedKm() {
        List<LineModel> lines = fetch(RouteService::getRouteList);
        DistanceOrderActivity d = Robolectric.buildActivity(DistanceOrderActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), DistanceOrderActivity.class).putExtra("line", lines.get(1))).setup().get();
        choose(d, R.id.idStartCarRow, new BaiduAddressModel("A", "a", 24, 117));
        // Each case gives metres and then the price: 3001 m starts one km past 3 (12.5, cut to
        // 12), 4001 m starts two (15), 5999 m starts three (17.5, cut to 17), and 6001 m starts
        // four (20).
        int[][] cases = {{3000, 10}, {3001, 12}, {4000, 12}, {4001, 15}, {5999, 17}, {6001, 20}};
        for (int[] c : cases) {
            // Moving north by d metres along a meridian adds d / 6371000 radians of latitude, so
            // the end lies c[0] metres from the start on a sphere of that radius.
            double lat = 24 + Math.toDegrees(c[0] / 6371000.0);
            choose(d, R.id.idEndCarRow, new BaiduAddressModel("B", "b", lat, 117));
            // Pending main-looper work is run before the price is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(c[0] + " m", c[1] + "元", price(d));
        }
        // An end at 0,0 counts as having no position, so the previous price of 20 is cleared to
        // empty text.
        choose(d, R.id.idEndCarRow, new BaiduAddressModel("C", "c", 0, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", price(d));
    }
}
