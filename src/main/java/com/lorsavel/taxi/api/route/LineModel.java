/*
 * Describes one route line as a Serializable bean of getters and setters.
 */
package com.lorsavel.taxi.api.route;

import java.io.Serializable;

public class LineModel implements Serializable {
    private String lineId;
    private String title;
    private int special;
    /**
     * startPrice is a whole number while addPrice is a double, so in Java any sum of the two
     * yields a double.
     */
    private int startPrice;
    private double addPrice;

    public String getLineId() {
        return lineId;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getSpecial() {
        return special;
    }

    public void setSpecial(int special) {
        this.special = special;
    }

    public int getStartPrice() {
        return startPrice;
    }

    public void setStartPrice(int startPrice) {
        this.startPrice = startPrice;
    }

    public double getAddPrice() {
        return addPrice;
    }

    public void setAddPrice(double addPrice) {
        this.addPrice = addPrice;
    }
}
