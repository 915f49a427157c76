/*
 * Describes an error block nested in BuyDataPlan and OfferList as four strings that Gson reads
 * from the keys code, reason, activity and actor.
 */
package com.obdato.musik.model.model_buy_data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExceptionData {
    /**
     * These fields are public as well as having accessors, so other code can write them directly
     * without going through the setters. Each stays null when its key is missing.
     */
    @SerializedName("code")
    @Expose
    public String code;

    @SerializedName("reason")
    @Expose
    public String reason;

    @SerializedName("activity")
    @Expose
    public String activity;

    @SerializedName("actor")
    @Expose
    public String actor;

    public String getActivity() {
        return activity;
    }

    public String getActor() {
        return actor;
    }

    public String getCode() {
        return code;
    }

    public String getReason() {
        return reason;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public void setActor(String actor) {
        this.actor = actor;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
