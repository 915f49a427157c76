/*
 * Priced option with a day period, price, priceGst, ringId, songId and a selection flag, extending
 * BaseModel.
 */
package com.obdato.musik.model;

public class Nsp extends BaseModel {

    private int dayPeriod;
    /**
     * The isSelected field is exposed as isSelected() and setSelected(), not setIsSelected.
     */
    private boolean isSelected;
    /**
     * price and priceGst are separate ints; neither is computed from the other here.
     */
    private int price;
    private int priceGst;
    /**
     * ringId and songId are strings, unlike the int ids in the other models.
     */
    private String ringId;
    private String songId;

    public int getDayPeriod() {
        return this.dayPeriod;
    }

    public int getPrice() {
        return this.price;
    }

    public int getPriceGst() {
        return this.priceGst;
    }

    public String getRingId() {
        return this.ringId;
    }

    public String getSongId() {
        return this.songId;
    }

    public boolean isSelected() {
        return this.isSelected;
    }

    public void setDayPeriod(int dayPeriod) {
        this.dayPeriod = dayPeriod;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setPriceGst(int priceGst) {
        this.priceGst = priceGst;
    }

    public void setRingId(String ringId) {
        this.ringId = ringId;
    }

    public void setSelected(boolean selected) {
        this.isSelected = selected;
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }
}
