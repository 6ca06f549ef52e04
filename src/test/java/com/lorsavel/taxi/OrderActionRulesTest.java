/*
 * Checks the rules behind four order jobs. The orders list asks for a further page only after a
 * full page came back, and the cancel form refuses blank or over-long reasons. The appraise form
 * needs both a star rating and text, and sharing sends nothing while logged out. Calls counts
 * answers of either kind, so waiting on an appraise request that is sure to be answered works as a
 * fence before the final counts are checked.
 */
package com.lorsavel.taxi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.lorsavel.taxi.activity.index.MainActivity;
import com.lorsavel.taxi.activity.order.appraise.AppraiseActivity;
import com.lorsavel.taxi.activity.order.cancel.CancelActivity;
import com.lorsavel.taxi.api.order.OrderModel;
import com.lorsavel.taxi.service.appraise.AppraiseService;
import com.lorsavel.taxi.service.http.ServiceCallback;
import com.lorsavel.taxi.service.share.ShareService;
import com.marshalchen.ultimaterecyclerview.CustomUltimateRecyclerview;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The rules under the list, cancel, appraise and share jobs. */
public class OrderActionRulesTest extends AppTest {

    /** Counts the answers it gets. */
    static class Calls implements ServiceCallback {
        /**
         * Raised by success and fail alike, so waiting on it waits for any answer, not only a good
         * one.
         */
        int count;

        public void success(ServiceResult r) {
            count++;
        }

        public void fail(ServiceResult r) {
            count++;
        }
    }

    @Test
    public void morePagesOnlyAfterAFullPageOfTen() throws Exception {
        login("13900000071");
        String first = MyOrdersJobsTest.newOrder(20);
        for (int i = 1; i < 9; i++) MyOrdersJobsTest.newOrder(20 + i);
        MainActivity a = MyOrdersJobsTest.ordersTab();
        RecyclerView rv = ((CustomUltimateRecyclerview) a.findViewById(R.id.custom_ultimate_recycler_view)).mRecyclerView;
        // Nine order rows plus one more adapter item; waiting on this count makes sure page 1 has
        // loaded before the two extra orders are made.
        idleUntil(() -> rv.getAdapter().getItemCount() == 9 + 1);
        // page 1 held 9; two more orders now wait on the server, but no second page may be asked for
        MyOrdersJobsTest.newOrder(30);
        MyOrdersJobsTest.newOrder(31);
        assertEquals(9, MyOrdersJobsTest.rows(a).size());
        // An appraise call for an order named "none" serves as a fence: its answer, good or bad,
        // shows that queued work has run on, and 9 rows after it shows that no second page was
        // fetched.
        Calls fence = new Calls();
        AppraiseService.appraise("none", "", 1, fence);
        idleUntil(() -> fence.count == 1);
        assertEquals(9, MyOrdersJobsTest.rows(a).size());

        // Pulling reloads from page 1, which now holds all 11 orders; the first order made sits
        // last, at index 10, so the list is newest first.
        MyOrdersJobsTest.pull(a);
        idleUntil(() -> MyOrdersJobsTest.rows(a).size() == 11);
        assertEquals(first, text(MyOrdersJobsTest.rows(a).get(10), R.id.idOrderNoText));
    }

    @Test
    public void cancelReasonChecks() {
        String no = "202405200800000005";
        CancelActivity c = Robolectric.buildActivity(CancelActivity.class,
                new Intent().putExtra("order", no)).setup().get();
        EditText reason = c.findViewById(R.id.idMessageText);
        // Empty and blank reasons get the ask-for-a-reason toast; the 31-character text (three
        // runs of ten plus 多) gets the 30-character limit toast.
        String[][] refused = {{"", "请输入取消订单的原因"}, {"   ", "请输入取消订单的原因"},
                {"一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十多", "不能超过30个字符"}};
        for (String[] r : refused) {
            reason.setText(r[0]);
            c.findViewById(R.id.idBtnOrerCancel).performClick();
            assertEquals(r[0], r[1], toast());
            // A refused reason must not open the confirm dialog.
            assertNull(ShadowDialog.getLatestDialog());
        }
        // Exactly 30 characters passes: the form closes, and the server stores dealState 4 with
        // the whole reason.
        reason.setText("一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十");
        c.findViewById(R.id.idBtnOrerCancel).performClick();
        idleUntil(c::isFinishing);
        assertEquals("4", server.order(no).get("dealState"));
        assertEquals(30, server.order(no).get("reason").length());
    }

    @Test
    public void appraiseChecks() {
        OrderModel o = new OrderModel();
        o.setOrder("202405060800000001");
        AppraiseActivity ap = Robolectric.buildActivity(AppraiseActivity.class,
                new Intent().putExtra("order", o)).setup().get();
        EditText text = ap.findViewById(R.id.idMessageText);
        // A rating of 3 stars with only two spaces of text still counts as no text.
        ap.findViewById(R.id.idStarImage3).performClick();
        text.setText("  ");
        shadowOf(ap).clickMenuItem(R.id.idSubmitItem);
        assertEquals("请输入评价", toast());
        // A fresh form, so no star is set; text without a rating gets the rate-first toast, and
        // the form stays open with no dialog.
        ap = Robolectric.buildActivity(AppraiseActivity.class, new Intent().putExtra("order", o)).setup().get();
        ((EditText) ap.findViewById(R.id.idMessageText)).setText("很好");
        shadowOf(ap).clickMenuItem(R.id.idSubmitItem);
        assertEquals("请评分", toast());
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(ap.isFinishing());
    }

    @Test
    public void shareSendsNothingWhenLoggedOut() {
        Calls share = new Calls(), fence = new Calls();
        // There is no login in this test, so the share callback must stay uncalled; the appraise
        // fence gives any request time to be answered before the count is read.
        ShareService.shareSuccess("wechat", share);
        AppraiseService.appraise("none", "", 1, fence);
        idleUntil(() -> fence.count == 1);
        assertEquals(0, share.count);
    }
}
