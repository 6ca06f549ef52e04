/*
 * Carries the fields of a new order request as a plain bean with getters and setters and no
 * derived values. Compared with OrderModel, it adds detail text for both car points and an integer
 * price, and it has no order id, state, payment or driver fields. Unlike OrderModel, it is not
 * Serializable.
 */
package com.lorsavel.taxi.api.order;

public class OrderSubmitModel {
    /**
     * Whole number, as in OrderModel; price is also an int here, while OrderModel keeps its
     * amounts as strings.
     */
    private int distance;
    private String startAddr;
    private String endAddr;
    private String startCar;
    private String endCar;
    /**
     * Extra text for each car point beside startCar and endCar; no other shown model has these
     * fields.
     */
    private String startCarDetail;
    private String endCarDetail;
    private String message;
    private String travelTime;
    /**
     * Int flag of the same type as in OrderModel, where 1 is read as yes.
     */
    private int isGaosu;
    private int price;
    private int peopleNum;
    private String lineId;
    /**
     * Int flag matching OrderModel's sendGoods.
     */
    private int sendGoods;

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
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

    public String getStartCarDetail() {
        return startCarDetail;
    }

    public void setStartCarDetail(String startCarDetail) {
        this.startCarDetail = startCarDetail;
    }

    public String getEndCarDetail() {
        return endCarDetail;
    }

    public void setEndCarDetail(String endCarDetail) {
        this.endCarDetail = endCarDetail;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTravelTime() {
        return travelTime;
    }

    public void setTravelTime(String travelTime) {
        this.travelTime = travelTime;
    }

    public int getIsGaosu() {
        return isGaosu;
    }

    public void setIsGaosu(int isGaosu) {
        this.isGaosu = isGaosu;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getPeopleNum() {
        return peopleNum;
    }

    public void setPeopleNum(int peopleNum) {
        this.peopleNum = peopleNum;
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
}
