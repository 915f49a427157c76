/*
 * Wraps the offer array of a JSON response as a list of Offer objects, together with an optional
 * ExceptionData error block.
 */
package com.obdato.musik.model.model_buy_data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.obdato.musik.model.BaseModel;

import java.util.List;

public class OfferList extends BaseModel {
    private ExceptionData exception;

    /**
     * Starts as null, not as an empty list, and stays null when the payload has no "offer" key, so
     * null-check it before iterating.
     */
    @SerializedName("offer")
    @Expose
    private List<Offer> offer = null;

    public ExceptionData getException() {
        return exception;
    }

    public void setException(ExceptionData value) {
        this.exception = value;
    }

    public List<Offer> getOffer() {
        return offer;
    }

    public void setOffer(List<Offer> value) {
        this.offer = value;
    }
}
