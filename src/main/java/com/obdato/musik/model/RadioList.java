/*
 * Radio list entry with a genre id, an image path, an order number and a radio name, all read and
 * written through plain accessors.
 */
package com.obdato.musik.model;

public class RadioList extends BaseModel {
    private int genreId;
    private String imgPath;
    /**
     * Only stored here; this class does no sorting by it.
     */
    private int orderNum;
    private String radioName;

    public int getGenreId() {
        return genreId;
    }

    public String getImgPath() {
        return imgPath;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public String getRadioName() {
        return radioName;
    }

    public void setGenreId(int genreId) {
        this.genreId = genreId;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public void setRadioName(String radioName) {
        this.radioName = radioName;
    }
}
