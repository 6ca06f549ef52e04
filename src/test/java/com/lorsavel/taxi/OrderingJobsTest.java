/*
 * Walks the ordering screens end to end against the test server, from the index screen's use-car
 * button through line, stop and address choice to a submitted order whose stored fields are read
 * back. The static helpers are shared with the other test classes. routes logs in and reaches the
 * line list, and orderForm carries on through the start and end stops. list and tap drive each
 * RecyclerView, pick and address fill form rows through a picker dialog or a search screen, choose
 * fills an address row without a search screen, and submit returns the new order number.
 */
package com.lorsavel.taxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.lorsavel.taxi.activity.index.MainActivity;
import com.lorsavel.taxi.activity.order.OrderActivity;
import com.lorsavel.taxi.activity.order.OrderBaseActivity;
import com.lorsavel.taxi.activity.order.OrderResultActivity;
import com.lorsavel.taxi.activity.order.car.EndCarActivity;
import com.lorsavel.taxi.activity.order.car.RouteActivity;
import com.lorsavel.taxi.activity.order.car.StartCarActivity;
import com.lorsavel.taxi.activity.order.distance.DistanceOrderActivity;
import com.lorsavel.taxi.activity.order.distance.DistanceSearchActivity;
import com.lorsavel.taxi.activity.order.search.SearchActivity;
import com.lorsavel.taxi.activity.order.select.MessageSelectActivity;
import com.lorsavel.taxi.api.order.BaiduAddressModel;
import com.lorsavel.taxi.api.user.UserLocation;
import com.lorsavel.taxi.service.http.ServiceCallback;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** Jobs 10 to 15: lines, stops, route order, address search, messages, distance order. */
public class OrderingJobsTest extends AppTest {

    /** Logged in, from 立即叫车 on the index screen once the location fix came. */
    static RouteActivity routes(String phone) {
        // Cleared first so that the wait below passes only once this MainActivity's location fix
        // has set it again.
        UserLocation.getInstance().setUserLocationName(null);
        login(phone);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil(() -> UserLocation.getInstance().getUserLocationName() != null);
        main.findViewById(R.id.idUseCarButton).performClick();
        return next(main, RouteActivity.class);
    }

    static RecyclerView list(Activity a, int rows) {
        RecyclerView rv = a.findViewById(R.id.recyclerview);
        // Waits for both an adapter and the exact row count, so a list that loads late or still
        // holds old rows is not read.
        idleUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == rows);
        // Rows get view holders only after a measure and a layout; 480 by 1600 gives room for the
        // row positions tapped in these tests.
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 1600);
        return rv;
    }

    static String rows(Activity a, int rows) {
        return texts(list(a, rows));
    }

    static void tap(Activity a, int row) {
        // Lays out again because the list may have changed, as after a tab switch, without list
        // having been called.
        RecyclerView rv = a.findViewById(R.id.recyclerview);
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 1600);
        rv.findViewHolderForAdapterPosition(row).itemView.performClick();
    }

    static void tab(RouteActivity r, int tab) {
        ((ViewGroup) r.findViewById(R.id.idSegmentTabLayout)).getChildAt(tab).performClick();
    }

    static String value(Activity a, int row) {
        return text(a.findViewById(row), R.id.idValueText);
    }

    /** Picks option i in the picker that the row opens. */
    static void pick(Activity a, int row, int i) {
        a.findViewById(row).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // The picker dialog is read by position: the second group holds the NumberPicker, and the
        // second child of the first group is tapped to confirm the choice.
        ViewGroup root = (ViewGroup) ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0);
        ((NumberPicker) ((ViewGroup) root.getChildAt(1)).getChildAt(0)).setValue(i);
        ((ViewGroup) root.getChildAt(0)).getChildAt(1).performClick();
    }

    static EditText box(Activity search) {
        // The search view's first child is taken as its text box.
        return (EditText) ((ViewGroup) search.findViewById(R.id.search_view)).getChildAt(0);
    }

    /** Opens the search of the row, types the word, taps the result row and returns it to the form. */
    static void address(Activity form, int row, Class<? extends DistanceSearchActivity> type, String word, int results, int pick) {
        form.findViewById(row).performClick();
        DistanceSearchActivity s = next(form, type);
        box(s).setText(word);
        list(s, results);
        tap(s, pick);
        idleUntil(s::isFinishing);
        // The form receives the search screen's result by hand, with the search's own intent,
        // result code and data.
        shadowOf(form).receiveResult(s.getIntent(), shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
    }

    /** Taps the address row and answers its search with the address, as the search screen does. */
    static void choose(Activity form, int row, BaiduAddressModel a) {
        form.findViewById(row).performClick();
        // The request that the row started is answered with result code 0 and an address extra, so
        // no search screen is built.
        Intent request = shadowOf(form).getNextStartedActivity();
        shadowOf(form).receiveResult(request, 0, new Intent().putExtra("address", a));
    }

    /**
     * tab, start and end are row positions: tab 0 is passengers and 1 goods, start is one of the
     * four stops, and end is one of the two end stops that are waited for.
     */
    static OrderActivity orderForm(String phone, int tab, int start, int end) {
        RouteActivity r = routes(phone);
        tab(r, tab);
        list(r, 2);
        tap(r, 0);
        StartCarActivity s = next(r, StartCarActivity.class);
        list(s, 4);
        tap(s, start);
        EndCarActivity e = next(s, EndCarActivity.class);
        list(e, 2);
        tap(e, end);
        return next(e, OrderActivity.class);
    }

    /** What a service hands to its callback's success. */
    @SuppressWarnings("unchecked")
    static <T> T fetch(java.util.function.Consumer<ServiceCallback> call) {
        // A one-element array holds the result because the callback cannot assign a local; a fail
        // leaves it null, so the wait is never met.
        Object[] out = new Object[1];
        call.accept(new ServiceCallback() {
            public void success(ServiceResult r) {
                out[0] = r.getObj();
            }

            public void fail(ServiceResult r) {
            }
        });
        idleUntil(() -> out[0] != null);
        return (T) out[0];
    }

    static String submit(OrderBaseActivity form) {
        form.findViewById(R.id.idBtnOrerSubmit).performClick();
        // peek leaves the started intent queued, so next can still take it.
        idleUntil(() -> shadowOf(form).peekNextStartedActivity() != null);
        String no = text(next(form, OrderResultActivity.class).findViewById(android.R.id.content), R.id.idOrderNoText);
        // The text is 订单号码：, five characters, followed by the number, which starts with 2;
        // substring(5) keeps only the number.
        assertTrue(no.startsWith("订单号码：2"));
        return no.substring(5);
    }

    static String fields(Map<String, String> order, String... keys) {
        StringBuilder out = new StringBuilder();
        // A missing key shows as null, and an empty value leaves two spaces together, as with the
        // message in job12.
        for (String k : keys) out.append(order.get(k)).append(' ');
        return out.toString().trim();
    }

    @Test
    public void job10ChooseLine() {
        RouteActivity r = routes("13900000010");
        assertEquals("平和—漳州\n平和县城专车\n", rows(r, 2));
        tab(r, 1);
        // Tab 1 is goods: row 1 opens the distance form with the goods label, and row 0 opens the
        // stop list with sendGoods 1.
        tap(r, 1);
        assertTrue(texts(next(r, DistanceOrderActivity.class).findViewById(R.id.idStartCarRow)).startsWith("寄货地点"));
        tap(r, 0);
        // The default passed to getIntExtra is the opposite of the expected value, so the extra
        // must really be present.
        assertEquals(1, next(r, StartCarActivity.class).getIntent().getIntExtra("sendGoods", 0));
        tab(r, 0);
        tap(r, 0);
        assertEquals(0, next(r, StartCarActivity.class).getIntent().getIntExtra("sendGoods", 1));
    }

    @Test
    public void job11ChooseStops() {
        RouteActivity r = routes("13900000011");
        list(r, 2);
        tap(r, 0);
        StartCarActivity s = next(r, StartCarActivity.class);
        assertEquals("平和县城\n小溪镇\n漳州市区\n漳州汽车站\n", rows(s, 4));
        tap(s, 1);
        EndCarActivity e = next(s, EndCarActivity.class);
        assertEquals("漳州市区\n漳州汽车站\n", rows(e, 2));
        tap(e, 1);
        OrderActivity o = next(e, OrderActivity.class);
        assertEquals("小溪镇~漳州汽车站", value(o, R.id.idStartAddrRow));
        o.findViewById(R.id.idGaosuButton).performClick();
        assertEquals("62元", text(o.findViewById(android.R.id.content), R.id.idPriceText));
    }

    @Test
    public void job12SubmitRouteOrder() {
        // car pool: 3 people on the highway, pick-up and drop-off searched in their cities
        OrderActivity o = orderForm("13900000012", 0, 0, 0);
        // Time option 0, then people option 2, which reads 3人.
        pick(o, R.id.idTravelTimeRow, 0);
        pick(o, R.id.idPeopleNumRow, 2);
        o.findViewById(R.id.idGaosuButton).performClick();
        address(o, R.id.idStartCarRow, SearchActivity.class, "医院", 2, 1);
        address(o, R.id.idEndCarRow, SearchActivity.class, "宾馆", 1, 0);
        // The row reads like 今天 9时 0分, and the server stores the same text as travelTime.
        String time = value(o, R.id.idTravelTimeRow);
        assertTrue(time.matches("(今天|明天) \\d+时 0分"));
        assertEquals("平和县中医院 漳州宾馆 3人 180元", value(o, R.id.idStartCarRow) + " " + value(o, R.id.idEndCarRow)
                + " " + value(o, R.id.idPeopleNumRow) + " " + text(o.findViewById(android.R.id.content), R.id.idPriceText));
        Map<String, String> order = server.order(submit(o));
        // The message is empty, hence the double space; isGaosu 1 and sendGoods 0 follow from the
        // highway tap and the passenger tab.
        assertEquals("13900000012 1 平和县城 漳州市区 平和县中医院 漳州宾馆 " + time + "  1 180 0 3", fields(order, "userName",
                "lineId", "startAddr", "endAddr", "startCar", "endCar", "travelTime", "message", "isGaosu", "price", "sendGoods", "peopleNum"));
        o.findViewById(R.id.idStartCarRow).performClick();
        // Reopening the start search lists the two addresses just used, the end one first, because
        // each submit caches its start and then its end at the front.
        assertEquals("漳州宾馆\n漳州市芗城区延安北路2号\n平和县中医院\n平和县小溪镇南环路88号\n", rows(next(o, SearchActivity.class), 2));

        // goods: weight 100到150斤 from the device's place
        OrderActivity g = orderForm("13900000012", 1, 1, 1);
        pick(g, R.id.idTravelTimeRow, 0);
        pick(g, R.id.idPeopleNumRow, 2);
        address(g, R.id.idEndCarRow, SearchActivity.class, "火车站", 1, 0);
        assertEquals("100到150斤 40元", value(g, R.id.idPeopleNumRow) + " " + text(g.findViewById(android.R.id.content), R.id.idPriceText));
        // The weight option index, 2, is stored as peopleNum, and the goods price stays at 40 with
        // isGaosu 0.
        order = server.order(submit(g));
        assertEquals("小溪镇 漳州汽车站 平和县汽车站 漳州火车站 0 40 1 2", fields(order,
                "startAddr", "endAddr", "startCar", "endCar", "isGaosu", "price", "sendGoods", "peopleNum"));
    }

    @Test
    public void job13SearchAddress() {
        OrderActivity o = orderForm("13900000013", 0, 1, 0);
        o.findViewById(R.id.idEndCarRow).performClick();
        SearchActivity s = next(o, SearchActivity.class);
        box(s).setText("医院");
        // Each keyword gives its own results: two hospitals, no row for 北京, and one row for 中山.
        assertEquals("漳州市医院\n漳州市芗城区胜利东路59号\n漳州市中医院\n漳州市芗城区新华南路38号\n", rows(s, 2));
        box(s).setText("北京");
        list(s, 0);
        box(s).setText("中山");
        list(s, 1);
        tap(s, 0);
        idleUntil(s::isFinishing);
        shadowOf(o).receiveResult(s.getIntent(), shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
        assertEquals("中山公园", value(o, R.id.idEndCarRow));
    }

    @Test
    public void job14PickMessages() {
        RouteActivity r = routes("13900000014");
        list(r, 2);
        tap(r, 1);
        DistanceOrderActivity d = next(r, DistanceOrderActivity.class);
        d.findViewById(R.id.idMessageRow).performClick();
        MessageSelectActivity m = next(d, MessageSelectActivity.class);
        list(m, 6);
        // Rows 0 and 4 are switched on, and submitting joins their texts, each followed by a
        // comma.
        tap(m, 0);
        tap(m, 4);
        shadowOf(m).clickMenuItem(R.id.idSubmitItem);
        shadowOf(d).receiveResult(m.getIntent(), shadowOf(m).getResultCode(), shadowOf(m).getResultIntent());
        assertEquals("行李较多,需准时,", value(d, R.id.idMessageRow));
    }

    @Test
    public void job15DistanceOrder() {
        RouteActivity r = routes("13900000015");
        list(r, 2);
        tap(r, 1);
        DistanceOrderActivity d = next(r, DistanceOrderActivity.class);
        address(d, R.id.idEndCarRow, DistanceSearchActivity.class, "产业园", 1, 0);
        // The price comes from the distance to the searched end: 5635 m is 2.635 km past the first
        // 3 km, which counts as 3 started km at 2.5 each, so 10 + 7.5 = 17.5, cut to 17.
        idleUntil(() -> text(d.findViewById(android.R.id.content), R.id.idPriceText).equals("17元"));
        pick(d, R.id.idTravelTimeRow, 0);
        String time = value(d, R.id.idTravelTimeRow);
        Map<String, String> order = server.order(submit(d));
        assertEquals("13900000015 2 平和县汽车站 琯溪蜜柚产业园 " + time + " 5635 17 0", fields(order, "userName", "lineId",
                "startCar", "endCar", "travelTime", "distance", "price", "sendGoods"));
        d.findViewById(R.id.idStartCarRow).performClick();
        // The distance cache also lists the end first, then the start.
        assertEquals("琯溪蜜柚产业园\n平和县小溪镇西山村琯溪蜜柚产业园\n平和县汽车站\n平和县小溪镇东大街128号\n",
                rows(next(d, DistanceSearchActivity.class), 2));
    }
}
