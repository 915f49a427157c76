/*
 * Record of a handset change: an old and a new handset id and model, plus a regDate string,
 * extending BaseModel. Accessors only store and return fields.
 */
package com.obdato.musik.model;

public class MsisdnHistory extends BaseModel {

    /**
     * Ids and models are set separately; nothing checks that an id matches its model or that old
     * and new differ.
     */
    private int newHandsetId;
    private String newHandsetModel;
    private int oldHandsetId;
    private String oldHandsetModel;
    /**
     * Unparsed string; comparing dates is left to callers.
     */
    private String regDate;

    public int getNewHandsetId() {
        return this.newHandsetId;
    }

    public String getNewHandsetModel() {
        return this.newHandsetModel;
    }

    public int getOldHandsetId() {
        return this.oldHandsetId;
    }

    public String getOldHandsetModel() {
        return this.oldHandsetModel;
    }

    public String getRegDate() {
        return this.regDate;
    }

    public void setNewHandsetId(int newHandsetId) {
        this.newHandsetId = newHandsetId;
    }

    public void setNewHandsetModel(String newHandsetModel) {
        this.newHandsetModel = newHandsetModel;
    }

    public void setOldHandsetId(int oldHandsetId) {
        this.oldHandsetId = oldHandsetId;
    }

    public void setOldHandsetModel(String oldHandsetModel) {
        this.oldHandsetModel = oldHandsetModel;
    }

    public void setRegDate(String regDate) {
        this.regDate = regDate;
    }
}
