/*
 * Holds the parameters found under param in a SearchPrediction. These are three flags (cache, log
 * and user_personalized), five strings and an int take, each tied to its JSON key by
 * SerializedName. There are getters only and no setters.
 */
package com.obdato.musik.model.search_prediction;

import com.google.gson.annotations.SerializedName;
import com.obdato.musik.model.BaseModel;

public class SearchPredictionParam extends BaseModel{

    @SerializedName("cache")
    boolean cache;

    @SerializedName("log")
    boolean log;

    @SerializedName("mbp_id")
    String mbpId;

    @SerializedName("q")
    String q;

    @SerializedName("qt")
    String qt;

    @SerializedName("search_mbp_mode")
    String searchMbpMode;

    @SerializedName("t")
    String t;

    @SerializedName("take")
    int take;

    @SerializedName("user_personalized")
    boolean userPersonalized;

    /**
     * Leaves the flags false, take at 0 and the strings null. Each field also keeps that value
     * when its key is absent from parsed JSON.
     */
    public SearchPredictionParam(){

    }

    public String getMbpId() {
        return mbpId;
    }

    public String getQ() {
        return q;
    }

    public String getQt() {
        return qt;
    }

    public String getSearchMbpMode() {
        return searchMbpMode;
    }

    public String getT() {
        return t;
    }

    public int getTake() {
        return take;
    }

    public boolean isCache() {
        return cache;
    }

    public boolean isLog() {
        return log;
    }

    public boolean isUserPersonalized() {
        return userPersonalized;
    }

    /**
     * Takes arguments in field order. The five String parameters sit together between log and
     * take, so swapping two of them compiles without any error.
     */
    public SearchPredictionParam(boolean cache, boolean log, String mbpId, String q, String qt, String searchMbpMode, String t, int take, boolean userPersonalized) {
        this.cache = cache;
        this.log = log;
        this.mbpId = mbpId;
        this.q = q;
        this.qt = qt;
        this.searchMbpMode = searchMbpMode;
        this.t = t;
        this.take = take;
        this.userPersonalized = userPersonalized;
    }
}
