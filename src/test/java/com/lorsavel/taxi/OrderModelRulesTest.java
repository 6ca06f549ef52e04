/*
 * Checks the display texts that OrderModel derives from its codes and fields, using hand-built
 * models with no server or screen.
 */
package com.lorsavel.taxi;

import static org.junit.Assert.assertEquals;

import com.lorsavel.taxi.api.order.OrderModel;

import org.junit.Test;

/** The texts OrderModel gives the list, detail, pay and appraise screens. */
public class OrderModelRulesTest extends AppTest {

    static OrderModel state(int dealState, int resultState) {
        OrderModel o = new OrderModel();
        o.setDealState(dealState);
        o.setResultState(resultState);
        return o;
    }

    @Test
    public void stateAndPaymentTexts() {
        // Deal codes 0 to 4 and pay codes 0 to 2 have texts, and the last entries test the first
        // code past each range, 5 and 3, which give no text. The pay text starts with a space, so
        // the state text is a plain join such as 已完成 已付款.
        String[] deal = {"未派车", "已派车", "处理中", "已完成", "已作废", ""};
        String[] paid = {" 未付款", " 付款失败", " 已付款", ""};
        for (int d = 0; d < deal.length; d++) {
            for (int r = 0; r < paid.length; r++) {
                assertEquals(deal[d] + paid[r], state(d, r).getStateText());
                assertEquals(paid[r], state(d, r).getResultStateText());
            }
        }
    }

    @Test
    public void payCouponGoodsHighwayTexts() {
        OrderModel o = new OrderModel();
        // Pay types match only in lower case, so Cash, empty and null all give empty text.
        String[][] pay = {{"cash", "现金支付"}, {"alipay", "支付宝支付"}, {"wechat", "微信支付"}, {"unipay", "银联支付"},
                {"Cash", ""}, {"", ""}, {null, ""}};
        for (String[] p : pay) {
            o.setPayType(p[0]);
            assertEquals(p[0], p[1], o.getPayTypeText());
        }
        // Null, empty and blank coupon info all read 未使用优惠券, while any other text is shown as
        // given.
        for (String empty : new String[] {null, "", "  "}) {
            o.setCouponInfo(empty);
            assertEquals("未使用优惠券", o.getCouponText());
        }
        o.setCouponInfo("拼车优惠券 减10元");
        assertEquals("拼车优惠券 减10元", o.getCouponText());
        // sendGoods and isGaosu run opposite ways over 0, 1 and 2, and only 1 reads 是; both 0 and
        // 2 read 否.
        String[] yesNo = {"否", "是", "否"};
        for (int v = 0; v < 3; v++) {
            o.setSendGoods(v);
            o.setIsGaosu(2 - v);
            assertEquals(yesNo[v], o.getSendGoodsText());
            assertEquals(yesNo[2 - v], o.getGaosuText());
        }
    }

    @Test
    public void startAndEndTexts() {
        OrderModel o = new OrderModel();
        o.setStartCar("平和县城");
        o.setEndCar("漳州市区");
        o.setEndAddr("漳州宾馆");
        // With no start address, blank included, the pair falls back to both stop names, even
        // though an end address is set.
        for (String noAddr : new String[] {null, "", " "}) {
            o.setStartAddr(noAddr);
            assertEquals("平和县城 ~ 漳州市区", o.getStartAndEndAddr());
        }
        o.setStartAddr("平和县汽车站");
        assertEquals("平和县汽车站 ~ 漳州宾馆", o.getStartAndEndAddr());
        assertEquals("平和县汽车站 ~ 漳州宾馆", o.getStartAndEndAddr2());
        assertEquals("平和县城 ~ 漳州市区", o.getStartAndEndCar());
    }
}
