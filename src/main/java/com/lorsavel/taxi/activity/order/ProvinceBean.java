package com.lorsavel.taxi.activity.order;

/**
 * One item of the first picker column, e.g. a day of the time picker.
 */
public class ProvinceBean {
    private long id;
    private String name;
    private String description;
    private String others;

    public ProvinceBean(long id, String name, String description, String others) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.others = others;
    }

    /**
     * The text the picker shows for this item.
     */
    public String getPickerViewText() {
        return name;
    }
}
