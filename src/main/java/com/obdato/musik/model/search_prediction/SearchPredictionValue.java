/*
 * Holds one suggestion entry, filled from doc_id, suggest and type. Unlike SearchPrediction, which
 * lists these entries, it does not extend BaseModel, and it exposes getters only.
 */
package com.obdato.musik.model.search_prediction;

import com.google.gson.annotations.SerializedName;

public class SearchPredictionValue {
    @SerializedName("doc_id")
    String docId;

    @SerializedName("suggest")
    String suggest;

    @SerializedName("type")
    String type;

    public SearchPredictionValue(){

    }

    public String getDocId() {
        return docId;
    }

    public String getSuggest() {
        return suggest;
    }

    public String getType() {
        return type;
    }

    /**
     * Assigns the three Strings in field order, so swapping docId and suggest would compile
     * without any warning.
     */
    public SearchPredictionValue(String docId, String suggest, String type) {
        this.docId = docId;
        this.suggest = suggest;
        this.type = type;
    }
}
