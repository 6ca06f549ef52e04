/*
 * Holds one route with its start and end, their cities, four route prices and eight level prices.
 * All prices are ints, and any price the source leaves unset stays 0. It is Serializable so a
 * route can be passed between screens in an intent. Getters return the stored values, and nothing
 * is computed here.
 */
package com.lorsavel.taxi.api.route;

import java.io.Serializable;

/**
 * One route of a line between two stops, with its prices; level1 to level8 are the goods prices by weight.
 */
public class RouterModel implements Serializable {
    private String startAddr;
    private String endAddr;
    /**
     * amount, baocheAmount, gaosuAmount and baocheGaosuAmount are four independent prices. Nothing
     * in this class links them, so the caller picks which one applies.
     */
    private int amount;
    private int baocheAmount;
    private int gaosuAmount;
    private int baocheGaosuAmount;
    /**
     * The cities are kept apart from the addresses, so code that needs a city must read these
     * fields, not parse startAddr or endAddr.
     */
    private String startCity;
    private String endCity;
    /**
     * The levels are eight separate fields, not an array. Adding a level means a new field plus
     * its getter and setter, and code that picks a level by number must map it to one of these
     * getters.
     */
    private int level1;
    private int level2;
    private int level3;
    private int level4;
    private int level5;
    private int level6;
    private int level7;
    private int level8;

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

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getBaocheAmount() {
        return baocheAmount;
    }

    public void setBaocheAmount(int baocheAmount) {
        this.baocheAmount = baocheAmount;
    }

    public int getGaosuAmount() {
        return gaosuAmount;
    }

    public void setGaosuAmount(int gaosuAmount) {
        this.gaosuAmount = gaosuAmount;
    }

    public int getBaocheGaosuAmount() {
        return baocheGaosuAmount;
    }

    public void setBaocheGaosuAmount(int baocheGaosuAmount) {
        this.baocheGaosuAmount = baocheGaosuAmount;
    }

    public String getStartCity() {
        return startCity;
    }

    public void setStartCity(String startCity) {
        this.startCity = startCity;
    }

    public String getEndCity() {
        return endCity;
    }

    public void setEndCity(String endCity) {
        this.endCity = endCity;
    }

    public int getLevel1() {
        return level1;
    }

    public void setLevel1(int level1) {
        this.level1 = level1;
    }

    public int getLevel2() {
        return level2;
    }

    public void setLevel2(int level2) {
        this.level2 = level2;
    }

    public int getLevel3() {
        return level3;
    }

    public void setLevel3(int level3) {
        this.level3 = level3;
    }

    public int getLevel4() {
        return level4;
    }

    public void setLevel4(int level4) {
        this.level4 = level4;
    }

    public int getLevel5() {
        return level5;
    }

    public void setLevel5(int level5) {
        this.level5 = level5;
    }

    public int getLevel6() {
        return level6;
    }

    public void setLevel6(int level6) {
        this.level6 = level6;
    }

    public int getLevel7() {
        return level7;
    }

    public void setLevel7(int level7) {
        this.level7 = level7;
    }

    public int getLevel8() {
        return level8;
    }

    public void setLevel8(int level8) {
        this.level8 = level8;
    }
}
