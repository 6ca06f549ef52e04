/*
 * Checks how SimpleAnimationAdapter draws order rows and what their buttons open, on a bare
 * activity with hand-made orders and no server. One view holder is bound again and again, as a
 * recycled row would be, so each bind must overwrite what the previous order set. The pay button
 * opens PayActivity or AppraiseActivity with the OrderModel, and the cancel button opens
 * CancelActivity with the order number alone. A header shifts every row down by one.
 */
package com.lorsavel.taxi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import com.lorsavel.taxi.activity.index.fragment.adapter.SimpleAnimationAdapter;
import com.lorsavel.taxi.api.order.OrderModel;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The order rows of SimpleAnimationAdapter: state colour, buttons, the screens they open, the order under a header. */
public class OrderRowRulesTest extends AppTest {

    /**
     * Every order gets the same addresses and amount, so only the number and the two state codes
     * set the rows apart.
     */
    static OrderModel order(String no, int dealState, int resultState) {
        OrderModel o = new OrderModel();
        o.setOrder(no);
        o.setStartAddr("小溪镇");
        o.setEndAddr("漳州市区");
        o.setRealAmount("45");
        o.setDealState(dealState);
        o.setResultState(resultState);
        return o;
    }

    /** Binds position i into the one holder (as a recycled row), taps the pay button; the row's look and the screen opened. */
    static String bindAndPay(Activity a, SimpleAnimationAdapter adapter, RecyclerView.ViewHolder h, int i) {
        adapter.bindViewHolder(h, i);
        h.itemView.findViewById(R.id.idPayButton).performClick();
        // Robolectric's getNextStartedActivity takes the intent off the queue, so each tap is
        // checked against only its own started screen.
        Intent next = shadowOf(a).getNextStartedActivity();
        // Everything up to the last dot of the class name is removed, leaving only the simple name
        // to compare.
        return MyOrdersJobsTest.look(h.itemView) + "," + next.getComponent().getShortClassName().replaceAll(".*\\.", "")
                + "," + ((OrderModel) next.getSerializableExtra("order")).getOrder();
    }

    @Test
    public void rowStatesAndPayTarget() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        List<OrderModel> list = new ArrayList<>(List.of(order("A1", 3, 2), order("A2", 0, 0), order("A3", 0, 1),
                order("A4", 1, 0), order("A5", 4, 2)));
        SimpleAnimationAdapter adapter = new SimpleAnimationAdapter(a, list);
        RecyclerView.ViewHolder h = adapter.createViewHolder(new FrameLayout(a), adapter.getItemViewType(0));
        // Paid orders, finished (3) or void (4), are blue and show only the appraise button. A
        // failed payment, or a dispatched order still unpaid, is red, and an undispatched unpaid
        // order is gray; unpaid rows show pay and cancel buttons.
        String gray = "ff757575,", red = "ffe53935,", blue = "ff1e88e5,";
        assertEquals("已完成 已付款," + blue + "立即评价,AppraiseActivity,A1", bindAndPay(a, adapter, h, 0));
        assertEquals("未派车 未付款," + gray + "立即付款,取消,PayActivity,A2", bindAndPay(a, adapter, h, 1));
        assertEquals("未派车 付款失败," + red + "立即付款,取消,PayActivity,A3", bindAndPay(a, adapter, h, 2));
        assertEquals("已派车 未付款," + red + "立即付款,取消,PayActivity,A4", bindAndPay(a, adapter, h, 3));
        assertEquals("已作废 已付款," + blue + "立即评价,AppraiseActivity,A5", bindAndPay(a, adapter, h, 4));

        adapter.bindViewHolder(h, 3);
        h.itemView.findViewById(R.id.idCancelButton).performClick();
        Intent cancel = shadowOf(a).getNextStartedActivity();
        // Cancel passes the number as a string extra, unlike pay and appraise, which pass the
        // whole OrderModel.
        assertEquals("A4", cancel.getStringExtra("order"));
        assertEquals(".activity.order.cancel.CancelActivity", cancel.getComponent().getShortClassName());

        // Under a header, row i shows order i - 1, up to the last.
        adapter.setCustomHeaderView(new UltimateRecyclerView.CustomRelativeWrapper(a));
        // Position 0 goes to the header, so position 1 shows A1, and position 5, one past the
        // list's last index, shows A5.
        adapter.bindViewHolder(h, 1);
        assertEquals("A1", text(h.itemView, R.id.idOrderNoText));
        adapter.bindViewHolder(h, 5);
        assertEquals("A5", text(h.itemView, R.id.idOrderNoText));
    }
}
