/*
 * Tests the orders tab of MainActivity and the screens it opens: the list with its refresh and
 * paging, order detail, cancelling, appraising and paying, plus reporting a share. Orders are made
 * through OrderService by newOrder for the logged-in user, and the fields the server stored are
 * checked through server.order. The list is a RecyclerView inside the app's custom list view;
 * list() lays it out tall so rows() finds every row. pull() and more() call the refresh handler
 * and the load-more listener straight from their fields, as a gesture would.
 */
package com.lorsavel.taxi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.EditText;
import android.widget.TextView;

import com.lorsavel.taxi.activity.index.MainActivity;
import com.lorsavel.taxi.activity.index.fragment.adapter.SimpleAnimationAdapter;
import com.lorsavel.taxi.activity.order.appraise.AppraiseActivity;
import com.lorsavel.taxi.activity.order.cancel.CancelActivity;
import com.lorsavel.taxi.activity.order.detail.OrderDetailActivity;
import com.lorsavel.taxi.activity.order.pay.PayActivity;
import com.lorsavel.taxi.api.order.OrderSubmitModel;
import com.lorsavel.taxi.service.http.ServiceCallback;
import com.lorsavel.taxi.service.order.OrderService;
import com.lorsavel.taxi.service.share.ShareService;
import com.marshalchen.ultimaterecyclerview.CustomUltimateRecyclerview;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Jobs 16 to 21: my orders, from the orders tab of MainActivity. */
public class MyOrdersJobsTest extends AppTest {
    /**
     * The list of this user starts with five orders the server already holds, before any are made
     * here.
     */
    static final String ME = "13900000001";

    /** A route order of the logged-in user, made through the app's OrderService; its number. */
    static String newOrder(int price) {
        OrderSubmitModel m = new OrderSubmitModel();
        m.setStartAddr("平和县汽车站");
        m.setEndAddr("漳州宾馆");
        m.setStartCar("平和县城");
        m.setEndCar("漳州市区");
        // A fixed future departure, which the detail screen shows back unchanged.
        m.setTravelTime("2030-01-02 09:00");
        m.setPrice(price);
        m.setMessage("请准时");
        m.setIsGaosu(1);
        m.setPeopleNum(2);
        m.setLineId("1");
        // Filled by the callback: the success result's object is the new order number.
        String[] no = new String[1];
        OrderService.submitOrder(RuntimeEnvironment.getApplication(), m, new ServiceCallback() {
            public void success(ServiceResult r) {
                no[0] = (String) r.getObj();
            }

            public void fail(ServiceResult r) {
            }
        });
        // Only success fills the holder, so a failed submission makes this wait time out.
        idleUntil(() -> no[0] != null);
        return no[0];
    }

    static MainActivity ordersTab() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The list loads from the server after the tab opens; callers wait for rows themselves.
        a.findViewById(R.id.idTabOrder).performClick();
        return a;
    }

    /** The order list, laid out tall enough to hold every row. */
    static RecyclerView list(Activity a) {
        // mRecyclerView is reached as a field of the app's list view.
        RecyclerView rv = ((CustomUltimateRecyclerview) a.findViewById(R.id.custom_ultimate_recycler_view)).mRecyclerView;
        // Exactly 480 by 4000 pixels, so enough rows fit to be bound at once; without a layout the
        // RecyclerView has no child views to read.
        rv.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(4000, MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 4000);
        return rv;
    }

    static List<View> rows(Activity a) {
        List<View> rows = new ArrayList<>();
        RecyclerView rv = list(a);
        for (int i = 0; i < rv.getChildCount(); i++) {
            // Only children holding an order number view count as rows; any other child views are
            // skipped.
            if (rv.getChildAt(i).findViewById(R.id.idOrderNoText) != null) rows.add(rv.getChildAt(i));
        }
        return rows;
    }

    static View row(Activity a, String no) {
        // Waits until a row with that number is bound, then looks it up again, since each rows()
        // call lays the list out afresh.
        idleUntil(() -> rows(a).stream().anyMatch(r -> text(r, R.id.idOrderNoText).equals(no)));
        return rows(a).stream().filter(r -> text(r, R.id.idOrderNoText).equals(no)).findFirst().get();
    }

    /** What a pull on the list starts: the app's refresh handler. */
    static void pull(Activity a) throws Exception {
        PtrFrameLayout ptr = ((CustomUltimateRecyclerview) a.findViewById(R.id.custom_ultimate_recycler_view)).mPtrFrameLayout;
        // The handler is a private field of PtrFrameLayout, so it is read by reflection and
        // started directly, with no pull animation.
        Field f = PtrFrameLayout.class.getDeclaredField("mPtrHandler");
        f.setAccessible(true);
        ((PtrHandler) f.get(ptr)).onRefreshBegin(ptr);
    }

    /** What scrolling to the list's end starts: the app's load-more listener. */
    static void more(Activity a) throws Exception {
        // The listener the app registered, read from UltimateRecyclerView's private field and
        // called once with fixed item counts.
        Field f = UltimateRecyclerView.class.getDeclaredField("onLoadMoreListener");
        f.setAccessible(true);
        ((UltimateRecyclerView.OnLoadMoreListener) f.get(a.findViewById(R.id.custom_ultimate_recycler_view))).loadMore(10, 9);
    }

    static String look(View row) {
        int color = ((TextView) row.findViewById(R.id.idStateText)).getCurrentTextColor();
        boolean cancel = row.findViewById(R.id.idCancelButton).getVisibility() == View.VISIBLE;
        // Joins state text, text color as ARGB hex, pay button text and, when the cancel button
        // shows, a cancel mark, so one string compares the whole look of a row.
        return text(row, R.id.idStateText) + "," + Integer.toHexString(color) + "," + text(row, R.id.idPayButton) + (cancel ? ",取消" : "");
    }

    @Test
    public void listMyOrders() throws Exception {
        login(ME);
        MainActivity a = ordersTab();
        idleUntil(() -> rows(a).size() == 5);
        List<String> looks = new ArrayList<>();
        rows(a).forEach(r -> looks.add(look(r)));
        // Integer.toHexString of the text color, alpha first, each with the comma look() puts
        // after it.
        String gray = "ff757575,", red = "ffe53935,", blue = "ff1e88e5,";
        // In list order as the server holds them for ME: here the undispatched unpaid order is
        // gray, the other unpaid ones red, and the paid one blue with the appraise button and no
        // cancel.
        assertEquals(List.of("未派车 未付款," + gray + "立即付款,取消", "已作废 未付款," + red + "立即付款,取消",
                "已派车 未付款," + red + "立即付款,取消", "已完成 未付款," + red + "立即付款,取消",
                "已完成 已付款," + blue + "立即评价"), looks);
        // The paid row's texts run state, route, number, time, amount and button, in view order.
        assertEquals("已完成 已付款\n平和县汽车站 ~ 漳州宾馆\n202405060800000001\n2024-05-06 08:00\n50元\n立即评价\n",
                texts(rows(a).get(4)));

        List<String> mine = new ArrayList<>();
        // Each new number goes to the front, so mine.get(0) is the latest, matching the list's
        // newest-first order.
        for (int i = 0; i < 7; i++) mine.add(0, newOrder(60 + i));
        pull(a);
        // Five old orders plus seven new ones make twelve rows after the pull, with the oldest
        // held order last.
        idleUntil(() -> rows(a).size() == 12);
        assertEquals(mine.get(0), text(rows(a).get(0), R.id.idOrderNoText));
        // The latest of the seven was made with price 60 + 6.
        assertEquals("66元", text(rows(a).get(0), R.id.idOrderAmountText));
        assertEquals("202405060800000001", text(rows(a).get(11), R.id.idOrderNoText));
        String newest = newOrder(70);
        pull(a);
        // A second pull puts the one newer order on top: thirteen rows.
        idleUntil(() -> rows(a).size() == 13);
        assertEquals(newest, text(rows(a).get(0), R.id.idOrderNoText));
    }

    /** After a page fails, load-more asks for it again (the list is not laid out, so only these calls load). */
    @Test
    public void pageThatFailedLoadsAgain() throws Exception {
        login("13900000067");
        // Twelve orders, so a first page of ten leaves two for load-more.
        for (int i = 0; i < 12; i++) newOrder(60 + i);
        MainActivity a = ordersTab();
        SimpleAnimationAdapter adapter = (SimpleAnimationAdapter) list(a).getAdapter();
        idleUntil(() -> adapter.getAdapterItemCount() == 10);
        // A path prefix with no handler on the server makes the next page's request fail.
        System.setProperty("taxi.server", server.url() + "/down");
        more(a);
        long asked = System.currentTimeMillis();
        // Gives the failing request a second; idleUntil also waits until no request is in flight.
        idleUntil(() -> System.currentTimeMillis() > asked + 1000);
        System.setProperty("taxi.server", server.url());
        // The same page is asked again, now from the working server; the count reaching 12 shows
        // the failed page was not skipped.
        more(a);
        idleUntil(() -> adapter.getAdapterItemCount() == 12);
    }

    @Test
    public void orderDetail() {
        login("13900000060");
        String no = newOrder(60);
        MainActivity a = ordersTab();
        row(a, no).findViewById(R.id.idOrderDetailLayout).performClick();
        OrderDetailActivity d = next(a, OrderDetailActivity.class);
        // The whole screen as texts() sees it: the order time comes from the server's start field,
        // and empty driver and pay type fields still print their lines.
        assertEquals("订单详情\n订单号码：\n" + no + "\n起点终点：\n平和县汽车站 ~ 漳州宾馆\n上下车：\n平和县城 ~ 漳州市区\n"
                + "距离：\n0米\n下单时间：\n" + server.order(no).get("start") + "\n出发时间：\n2030-01-02 09:00\n是否寄货：\n否\n"
                + "是否高速：\n是\n拼车人数：\n2\n留言：\n请准时\n司机姓名：\n\n司机电话：\n\n订单金额：\n60\n"
                + "优惠券：\n未使用优惠券\n付款类型：\n\n付款状态：\n 未付款\n付款\n", texts(d.getWindow().getDecorView()));
        d.findViewById(R.id.idPayButton).performClick();
        PayActivity p = next(d, PayActivity.class);
        // PayActivity receives the same order number and shows it in its first info row.
        assertEquals(no, text(p.findViewById(R.id.idOrderInfo1), R.id.idValueText));
    }

    @Test
    public void cancelAnOrder() {
        login("13900000061");
        String no = newOrder(50);
        MainActivity a = ordersTab();
        row(a, no).findViewById(R.id.idCancelButton).performClick();
        CancelActivity c = next(a, CancelActivity.class);
        RecyclerView reasons = c.findViewById(R.id.recyclerview);
        // measure(0, 0) gives unspecified specs; the layout that follows places the reason rows,
        // so child 1, the second reason, can be clicked.
        reasons.measure(0, 0);
        reasons.layout(0, 0, 480, 1000);
        reasons.getChildAt(1).findViewById(R.id.idListItemLayout).performClick();
        ((EditText) c.findViewById(R.id.idMessageText)).append("，改坐高铁");
        a.findViewById(R.id.idTabIndex).performClick(); // MainActivity behind on the map tab: the cancel must bring the orders back
        c.findViewById(R.id.idBtnOrerCancel).performClick();
        // The cancel screen finishes once the server's answer arrives.
        idleUntil(c::isFinishing);
        assertEquals("订单取消成功", toast());
        // The server stores state 4 for the cancelled order, and as the reason the chosen text
        // followed by what was appended.
        assertEquals("4", server.order(no).get("dealState"));
        assertEquals("改变行程，改坐高铁", server.order(no).get("reason"));
        // The row is reloaded and shows the cancelled state, even though the map tab was in front
        // when the cancel finished.
        idleUntil(() -> text(row(a, no), R.id.idStateText).equals("已作废 未付款"));
        assertTrue(list(a).isShown());
    }

    @Test
    public void appraiseAnOrder() {
        login("13900000062");
        String no = newOrder(40);
        // Pays in cash with no callback, then waits for resultState 2 before the list opens, so
        // the row offers appraising.
        OrderService.cash(no, null);
        idleUntil(() -> server.order(no).get("resultState").equals("2"));
        MainActivity a = ordersTab();
        row(a, no).findViewById(R.id.idPayButton).performClick();
        AppraiseActivity ap = next(a, AppraiseActivity.class);
        // The fourth star gives the score of 4 that is checked on the server below.
        ap.findViewById(R.id.idStarImage4).performClick();
        ((EditText) ap.findViewById(R.id.idMessageText)).setText("司机准时，车很干净");
        shadowOf(ap).clickMenuItem(R.id.idSubmitItem);
        idleUntil(ap::isFinishing);
        assertEquals("评价成功", toast());
        Map<String, String> o = server.order(no);
        assertEquals("4", o.get("score"));
        assertEquals("司机准时，车很干净", o.get("scoreMessage"));
    }

    @Test
    public void payAnOrder() {
        login("13900000063");
        String no = newOrder(30);
        MainActivity a = ordersTab();
        row(a, no).findViewById(R.id.idPayButton).performClick();
        PayActivity p = next(a, PayActivity.class);
        RecyclerView coupons = p.findViewById(R.id.recyclerview);
        idleUntil(() -> coupons.getAdapter() != null);
        coupons.measure(0, 0);
        coupons.layout(0, 0, 480, 1000);
        // The coupons expire thirty days from today, shown as an ISO date followed by the expiry
        // text.
        String end = LocalDate.now().plusDays(30) + "到期\n";
        assertEquals("新人专享券 减5元 " + end + "拼车优惠券 减10元 " + end, texts(coupons));
        TextView price = p.findViewById(R.id.idPriceText);
        assertEquals("应付：30元", price.getText().toString());
        // The second coupon takes 10 off the price: 30 becomes 20.
        coupons.getChildAt(1).findViewById(R.id.idListItemLayout).performClick();
        assertEquals("应付：20元", price.getText().toString());

        p.findViewById(R.id.idWechatButton).performClick();
        // WeChat pay only records a prepay on the server, for 20 with a coupon id starting with C;
        // resultState stays 0 and the screen stays open.
        idleUntil(() -> server.order(no).containsKey("prepayId"));
        assertEquals("20", server.order(no).get("prepayAmount"));
        assertTrue(server.order(no).get("prepayCouponId").startsWith("C"));
        assertEquals("0", server.order(no).get("resultState"));
        assertFalse(p.isFinishing());

        // Cash then closes the screen and sets resultState 2 with pay type cash.
        p.findViewById(R.id.idCashButton).performClick();
        idleUntil(p::isFinishing);
        assertEquals("现金付款已记录", toast());
        assertEquals("2", server.order(no).get("resultState"));
        assertEquals("cash", server.order(no).get("payType"));
    }

    @Test
    public void reportAShare() {
        login("13900000066");
        boolean[] done = new boolean[1];
        ShareService.shareSuccess("wechat", new ServiceCallback() {
            public void success(ServiceResult r) {
                done[0] = true;
            }

            public void fail(ServiceResult r) {
            }
        });
        idleUntil(() -> done[0]);
        // The server has counted exactly one share for this user.
        assertEquals(1, server.shareCount("13900000066"));
    }
}
