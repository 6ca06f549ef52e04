/*
 * Holds the fields of a WeChat payment request, filled in by PayActivity from the order and the
 * chosen coupon.
 */
package com.lorsavel.taxi.api.order;

/**
 * What a WeChat payment asks the server to prepare.
 */
public class PayModel {
    private String orderNo;
    /**
     * Whole units after the coupon is taken off, and never below 0, as PayActivity computes it.
     */
    private int totalPrice;
    private String goodsName;
    /**
     * Empty string when no coupon is chosen.
     */
    private String couponId;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(int totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }
}
