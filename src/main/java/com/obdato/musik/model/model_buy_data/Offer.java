/*
 * Models one purchasable offer from an OfferList response: its names, descriptions, class and
 * subclass, and a nested Pricedby price block. Gson fills the fields by their serialized keys, and
 * each getter or setter reads or writes exactly one field.
 */
package com.obdato.musik.model.model_buy_data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.obdato.musik.model.BaseModel;

public class Offer extends BaseModel {

    /**
     * The JSON key is "class", which is a reserved word and cannot be a Java field name. It is
     * therefore mapped onto _class and reached through getClass_ and setClass_.
     */
    @SerializedName("class")
    @Expose
    private String _class;

    /**
     * Typed as Object, so whatever JSON value arrives is kept unchecked: a map, a list, a String,
     * a Double or null.
     */
    @SerializedName("compatiblesegment")
    @Expose
    private Object compatiblesegment;

    @SerializedName("longdesc")
    @Expose
    private String longdesc;

    @SerializedName("name")
    @Expose
    private String name;

    private Object notification;

    @SerializedName("offerid")
    @Expose
    private String offerid;

    @SerializedName("pricedby")
    @Expose
    private Pricedby pricedby;

    @SerializedName("shortdesc")
    @Expose
    private String shortdesc;

    @SerializedName("subclass")
    @Expose
    private String subclass;

    /**
     * The trailing underscore is needed because Object.getClass() is final and cannot be
     * overridden or reused for this field.
     */
    public String getClass_() {
        return _class;
    }

    public void setClass_(String value) {
        this._class = value;
    }

    public Object getCompatiblesegment() {
        return compatiblesegment;
    }

    public void setCompatiblesegment(Object value) {
        this.compatiblesegment = value;
    }

    public String getLongdesc() {
        return longdesc;
    }

    public void setLongdesc(String value) {
        this.longdesc = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public Object getNotification() {
        return notification;
    }

    public void setNotification(Object value) {
        this.notification = value;
    }

    public String getOfferid() {
        return offerid;
    }

    public void setOfferid(String value) {
        this.offerid = value;
    }

    public Pricedby getPricedby() {
        return pricedby;
    }

    public void setPricedby(Pricedby value) {
        this.pricedby = value;
    }

    public String getShortdesc() {
        return shortdesc;
    }

    public void setShortdesc(String value) {
        this.shortdesc = value;
    }

    public String getSubclass() {
        return subclass;
    }

    public void setSubclass(String value) {
        this.subclass = value;
    }
}
