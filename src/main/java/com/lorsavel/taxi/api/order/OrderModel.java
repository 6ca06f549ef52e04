/*
 * Holds one order's fields as a Serializable bean and turns its coded values into Chinese display
 * text. Raw fields go through plain getters and setters. The text methods read several fields at
 * once, so states, flags and route fields must be set before asking for text. Route text comes
 * from either the address pair or the car pair, and status text joins the deal state and the
 * payment state.
 */
package com.lorsavel.taxi.api.order;

import com.lorsavel.taxi.util.pub.Validator;

import java.io.Serializable;

public class OrderModel implements Serializable {
    private String order;
    private String startAddr; // 上车地址
    private String endAddr; // 下车地址
    private String message;
    /**
     * Payment state: 0, 1 and 2 map to text in getStateText and getResultStateText, and any other
     * value adds no text.
     */
    private int resultState;
    private String realAmount;
    private String start;
    private int peopleNum;
    /**
     * Flag where 1 reads as 是 (yes) and any other value as 否 (no) in getGaosuText.
     */
    private int isGaosu;
    private String startCar;
    private String endCar;
    private String couponInfo;
    private String totalAmount;
    private String end;
    private String payType;
    /**
     * Handling state from 0 to 4; a value outside that range gives no state text.
     */
    private int dealState;
    private String driverName;
    private String driverPhone;
    private String driverCarNumber;
    private int score;
    private String lineId;
    /**
     * Same 1-or-other flag rule as isGaosu, read by getSendGoodsText.
     */
    private int sendGoods;
    private String travelTime;
    private int distance;

    /**
     * Always joins the address pair, even when a field is empty; a null field is concatenated as
     * the text null, so start A with no end gives "A ~ null".
     */
    public String getStartAndEndAddr2() {
        return startAddr + " ~ " + endAddr;
    }

    public String getStartAndEndCar() {
        return startCar + " ~ " + endCar;
    }

    /**
     * Falls back to the car pair only when Validator reports startAddr empty, whatever endAddr
     * holds: with startAddr empty, startCar X and endCar Y it returns "X ~ Y".
     */
    public String getStartAndEndAddr() {
        if (Validator.isEmpty(startAddr)) {
            return startCar + " ~ " + endCar;
        }

        return startAddr + " ~ " + endAddr;
    }

    public String getSendGoodsText() {
        return sendGoods == 1 ? "是" : "否";
    }

    public String getGaosuText() {
        return isGaosu == 1 ? "是" : "否";
    }

    /**
     * Builds the deal state text and then appends the payment text, which starts with a space.
     * dealState 1 with resultState 2 gives "已派车 已付款", while an unknown dealState with resultState
     * 0 leaves just " 未付款" with its leading space.
     */
    public String getStateText() {
        String stateText = "";
        if (dealState == 0) {
            stateText = "未派车";
        } else if (dealState == 1) {
            stateText = "已派车";
        } else if (dealState == 2) {
            stateText = "处理中";
        } else if (dealState == 3) {
            stateText = "已完成";
        } else if (dealState == 4) {
            stateText = "已作废";
        }

        if (resultState == 0) {
            stateText += " 未付款";
        } else if (resultState == 1) {
            stateText += " 付款失败";
        } else if (resultState == 2) {
            stateText += " 已付款";
        }

        return stateText;
    }

    /**
     * Same payment mapping as getStateText, keeping the leading space so the result matches the
     * suffix that method adds; an unknown state gives an empty string.
     */
    public String getResultStateText() {
        if (resultState == 0) {
            return " 未付款";
        } else if (resultState == 1) {
            return " 付款失败";
        } else if (resultState == 2) {
            return " 已付款";
        } else {
            return "";
        }
    }

    /**
     * Returns a fixed no-coupon message when Validator reports couponInfo empty, and otherwise the
     * stored text unchanged.
     */
    public String getCouponText() {
        return Validator.isEmpty(couponInfo) ? "未使用优惠券" : couponInfo;
    }

    /**
     * Matches the code exactly and case-sensitively. A null or unknown payType gives an empty
     * string rather than an exception, because equals is called on the literal.
     */
    public String getPayTypeText() {
        if ("cash".equals(payType)) {
            return "现金支付";
        } else if ("alipay".equals(payType)) {
            return "支付宝支付";
        } else if ("wechat".equals(payType)) {
            return "微信支付";
        } else if ("unipay".equals(payType)) {
            return "银联支付";
        } else {
            return "";
        }
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getStartAddr() {
        return startAddr;
    }

    public void setStartAddr(String startAddr) {
        this.startAddr = startAddr;
    }

    public String getEndAddr() {
        return endAddr;
    }

    public void setEndAddr(String endAddr) {
        this.endAddr = endAddr;
    }

    public String getTravelTime() {
        return travelTime;
    }

    public void setTravelTime(String travelTime) {
        this.travelTime = travelTime;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getResultState() {
        return resultState;
    }

    public void setResultState(int resultState) {
        this.resultState = resultState;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getRealAmount() {
        return realAmount;
    }

    public void setRealAmount(String realAmount) {
        this.realAmount = realAmount;
    }

    public int getPeopleNum() {
        return peopleNum;
    }

    public void setPeopleNum(int peopleNum) {
        this.peopleNum = peopleNum;
    }

    public int getIsGaosu() {
        return isGaosu;
    }

    public void setIsGaosu(int isGaosu) {
        this.isGaosu = isGaosu;
    }

    public String getStartCar() {
        return startCar;
    }

    public void setStartCar(String startCar) {
        this.startCar = startCar;
    }

    public String getEndCar() {
        return endCar;
    }

    public void setEndCar(String endCar) {
        this.endCar = endCar;
    }

    public String getCouponInfo() {
        return couponInfo;
    }

    public void setCouponInfo(String couponInfo) {
        this.couponInfo = couponInfo;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public int getDealState() {
        return dealState;
    }

    public void setDealState(int dealState) {
        this.dealState = dealState;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getDriverPhone() {
        return driverPhone;
    }

    public void setDriverPhone(String driverPhone) {
        this.driverPhone = driverPhone;
    }

    public String getDriverCarNumber() {
        return driverCarNumber;
    }

    public void setDriverCarNumber(String driverCarNumber) {
        this.driverCarNumber = driverCarNumber;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getLineId() {
        return lineId;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    public int getSendGoods() {
        return sendGoods;
    }

    public void setSendGoods(int sendGoods) {
        this.sendGoods = sendGoods;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }
}
