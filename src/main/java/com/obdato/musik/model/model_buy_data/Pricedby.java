/*
 * Reads "amount" as a long, which stays 0 when the key is missing.
 */
package com.obdato.musik.model.model_buy_data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Pricedby {
    @SerializedName("amount")
    @Expose
    private long amount;

    public long getAmount() {
        return amount;
    }
}
