/*
 * Holds one coupon as the server returns it. PayActivity shows its name, price and end date in a
 * row and sends its id with a WeChat payment.
 */
package com.lorsavel.taxi.api.coupon;

/**
 * A coupon of the user; price is the amount it takes off an order.
 */
public class CouponModel {
    private String name;
    /**
     * Whole units taken off an order. PayActivity subtracts it from the order amount and floors
     * the result at 0.
     */
    private int price;
    /**
     * Sent as PayModel's couponId when this coupon is chosen.
     */
    private String couponId;
    private String startDate;
    /**
     * Shown as it stands in the coupon row, with no parsing.
     */
    private String endDate;
    private int state;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
