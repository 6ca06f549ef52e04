/*
 * Checks that the order forms refuse to submit until their fields are filled, in a fixed order. It
 * also checks the day and hour options of TimePickerService for a given hour, and the address
 * caches that submitted orders fill. Forms are built straight from intents with a line or router
 * fetched from RouteService. Addresses and times are fed in through choose and pick from
 * OrderingJobsTest. The refusal tests end by confirming the server holds no order for the user,
 * while the cache test waits for each submit to reach the server before making the next.
 */
package com.lorsavel.taxi;

import static com.lorsavel.taxi.OrderingJobsTest.choose;
import static com.lorsavel.taxi.OrderingJobsTest.fetch;
import static com.lorsavel.taxi.OrderingJobsTest.pick;
import static com.lorsavel.taxi.service.common.TimePickerService.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lorsavel.taxi.activity.order.OrderActivity;
import com.lorsavel.taxi.activity.order.distance.DistanceOrderActivity;
import com.lorsavel.taxi.api.order.BaiduAddressModel;
import com.lorsavel.taxi.api.order.OrderSubmitModel;
import com.lorsavel.taxi.api.route.LineModel;
import com.lorsavel.taxi.api.route.RouterModel;
import com.lorsavel.taxi.api.user.UserLocation;
import com.lorsavel.taxi.service.order.OrderService;
import com.lorsavel.taxi.service.route.RouteService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The order forms' checks before submit, the time options, and the address caches of submitted orders. */
public class OrderFormRulesTest extends AppTest {

    /**
     * Each tap must give exactly the expected toast, so only the first empty field found is
     * reported, which fixes the order of the checks.
     */
    static void submitExpecting(Activity form, String tip) {
        form.findViewById(R.id.idBtnOrerSubmit).performClick();
        assertEquals(tip, toast());
    }

    @Test
    public void routeFormChecksPickUpDropOffTimeInOrder() {
        login("13900000031");
        List<LineModel> lines = fetch(RouteService::getRouteList);
        ArrayList<RouterModel> all = fetch(cb -> RouteService.getAddressSelectList("1", cb));
        // Clearing the device place name keeps the pick-up row empty, so the first submit fails on
        // it.
        UserLocation.getInstance().setUserLocationName(null);
        // Row 0 holds the passenger texts and row 1 the goods texts; the loop index also serves as
        // the sendGoods extra.
        String[][] tips = {{"上车地点不能为空", "下车地点不能为空", "上车时间不能为空"}, {"寄货地点不能为空", "收货地点不能为空", "寄货时间不能为空"}};
        for (int goods = 0; goods < 2; goods++) {
            OrderActivity o = Robolectric.buildActivity(OrderActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                    OrderActivity.class).putExtra("line", lines.get(0)).putExtra("sendGoods", goods)
                    .putExtra("router", all.get(0))).setup().get();
            submitExpecting(o, tips[goods][0]);
            choose(o, R.id.idStartCarRow, new BaiduAddressModel("平和县医院", "中山路56号", 0, 0));
            submitExpecting(o, tips[goods][1]);
            choose(o, R.id.idEndCarRow, new BaiduAddressModel("漳州宾馆", "延安北路2号", 0, 0));
            submitExpecting(o, tips[goods][2]);
            // None of the refused submits opens another screen.
            assertNull(shadowOf(o).getNextStartedActivity());
        }
        assertEquals(0, server.orderNumbers("13900000031").size());
    }

    @Test
    public void distanceFormChecksAndNoSubmitWithoutPrice() {
        login("13900000032");
        List<LineModel> lines = fetch(RouteService::getRouteList);
        // A named device place with latitude 0 fills the pick-up row, so the first missing field
        // is the drop-off.
        UserLocation.getInstance().setUserLocationName("平和县汽车站");
        UserLocation.getInstance().setLatitude(0);
        DistanceOrderActivity d = Robolectric.buildActivity(DistanceOrderActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), DistanceOrderActivity.class).putExtra("line", lines.get(1))).setup().get();
        submitExpecting(d, "下车地点不能为空");
        choose(d, R.id.idEndCarRow, new BaiduAddressModel("平和县医院", "中山路56号", 24.3598, 117.3076));
        submitExpecting(d, "上车时间不能为空");
        pick(d, R.id.idTravelTimeRow, 0);
        // With every field set the form still shows no price, and the submit neither opens a
        // screen nor reaches the server.
        d.findViewById(R.id.idBtnOrerSubmit).performClick();
        idleUntil(() -> true);
        assertEquals("", text(d.findViewById(android.R.id.content), R.id.idPriceText));
        assertNull(shadowOf(d).getNextStartedActivity());
        assertEquals(0, server.orderNumbers("13900000032").size());
    }

    @Test
    public void timeOptionsUpToHour21AndAfter() {
        // At hour 21 today offers only 22 and 23, and at hour 0 it offers 1 to 23, so the current
        // hour is not offered; from hour 22 today drops out and tomorrow's full 24 hours come
        // first.
        assertEquals("[今天, 明天, 后天] [[22时, 23时], 24, 24] 3", options(21));
        assertEquals("[今天, 明天, 后天] [[1时, 2时, 3时, 4时, 5时, 6时, 7时, 8时, 9时, 10时, 11时, 12时, 13时, 14时, 15时, 16时, "
                + "17时, 18时, 19时, 20时, 21时, 22时, 23时], 24, 24] 3", options(0));
        assertEquals("[明天, 后天] [[0时, 1时, 2时, 3时, 4时, 5时, 6时, 7时, 8时, 9时, 10时, 11时, 12时, 13时, 14时, 15时, 16时, "
                + "17时, 18时, 19时, 20时, 21时, 22时, 23时], 24] 2", options(22));
    }

    /**
     * Renders the pickers as one string: the day labels, then the hour lists with the first kept
     * whole and the rest cut to their sizes, then the size of the third option list.
     */
    static String options(int hour) {
        List<String> days = new ArrayList<>();
        getOption1(hour).forEach(p -> days.add(p.getPickerViewText()));
        List<Object> hours = new ArrayList<>(getOption2(hour));
        // Index 0 stays a list so its hours can be compared; later days are compared by count
        // only.
        for (int i = 1; i < hours.size(); i++) hours.set(i, ((List<?>) hours.get(i)).size());
        return days + " " + hours + " " + getOption3(hour).size();
    }

    @Test
    public void addressCachesNewestFirstOneEntryPerAddress() {
        login("13900000033");
        Context c = RuntimeEnvironment.getApplication();
        // Each submit puts its start, then its end, at the front and removes any earlier copy: A→B
        // gives [B, A], then C→A gives [A, C, B]. The distance order D→C fills only the distance
        // cache, as [C, D], and leaves the route cache as it was.
        order(c, "A", "B", false);
        order(c, "C", "A", false);
        order(c, "D", "C", true);
        assertEquals("[A, C, B]", names(OrderService.getBaiduCacheList(c)));
        assertEquals("[C, D]", names(OrderService.getBaiduDistanceCacheList(c)));
    }

    static void order(Context c, String from, String to, boolean distance) {
        OrderSubmitModel m = new OrderSubmitModel();
        m.setStartCar(from);
        m.setStartCarDetail(from + "路1号");
        m.setEndCar(to);
        m.setEndCarDetail(to + "路1号");
        // The count is taken first so the wait below can see this order arrive, since the null
        // callback gives no signal.
        int n = server.orderNumbers("13900000033").size();
        if (distance) {
            OrderService.submitDistanceOrder(c, m, new BaiduAddressModel(from, from + "路1号", 24, 117),
                    new BaiduAddressModel(to, to + "路1号", 24, 117), null);
        } else {
            OrderService.submitOrder(c, m, null);
        }
        idleUntil(() -> server.orderNumbers("13900000033").size() > n);
    }

    static String names(List<BaiduAddressModel> list) {
        List<String> out = new ArrayList<>();
        list.forEach(a -> out.add(a.getName()));
        return out.toString();
    }
}
