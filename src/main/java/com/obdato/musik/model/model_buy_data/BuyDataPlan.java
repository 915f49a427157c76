/*
 * Holds the result of a data-plan purchase request as Gson reads it from JSON: eligibility,
 * notification, order id, timestamp and transaction fields, plus an optional error block. It
 * extends BaseModel and offers plain getters and setters. No field is checked or derived, so any
 * key missing from the payload stays null.
 */
package com.obdato.musik.model.model_buy_data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.obdato.musik.model.BaseModel;

public class BuyDataPlan extends BaseModel {

    private ExceptionData exception;

    @SerializedName("iseligible")
    @Expose
    private String iseligible;

    @SerializedName("notification")
    @Expose
    private String notification;

    @SerializedName("orderid")
    @Expose
    private String orderid;

    /**
     * Typed as Object, so Gson fills it with whatever JSON shape arrives: a String, a Double for
     * any number, a map for an object, or null. Check the runtime type before casting.
     */
    @SerializedName("reason")
    @Expose
    private Object reason;

    /**
     * Typed as Object like reason, so a numeric code such as 42 arrives as the Double 42.0 rather
     * than an Integer.
     */
    @SerializedName("reasoncode")
    @Expose
    private Object reasoncode;

    @SerializedName("timestamp")
    @Expose
    private String timestamp;

    @SerializedName("transactiondesc")
    @Expose
    private String transactiondesc;

    @SerializedName("transactionstatus")
    @Expose
    private String transactionstatus;

    public ExceptionData getException() {
        return exception;
    }

    public void setException(ExceptionData value) {
        this.exception = value;
    }

    public String getIseligible() {
        return iseligible;
    }

    public void setIseligible(String value) {
        this.iseligible = value;
    }

    public String getNotification() {
        return notification;
    }

    public void setNotification(String value) {
        this.notification = value;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String value) {
        this.orderid = value;
    }

    public Object getReason() {
        return reason;
    }

    public void setReason(Object value) {
        this.reason = value;
    }

    public Object getReasoncode() {
        return reasoncode;
    }

    public void setReasoncode(Object value) {
        this.reasoncode = value;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String value) {
        this.timestamp = value;
    }

    public String getTransactiondesc() {
        return transactiondesc;
    }

    public void setTransactiondesc(String value) {
        this.transactiondesc = value;
    }

    public String getTransactionstatus() {
        return transactionstatus;
    }

    public void setTransactionstatus(String value) {
        this.transactionstatus = value;
    }
}
