/*
 * Maps a prediction reply. It holds an error flag and message, a SearchPredictionParam under
 * param, suggestion values under data, and counters and timings such as max_qtime, max_score,
 * doc_num_found and request_time. Fields have getters but no setters, so values arrive only from
 * Gson or from the ten-argument constructor.
 */
package com.obdato.musik.model.search_prediction;

import com.google.gson.annotations.SerializedName;
import com.obdato.musik.model.BaseModel;

import java.util.ArrayList;

public class SearchPrediction extends BaseModel {
    @SerializedName("error")
    boolean error;

    @SerializedName("message")
    String message;

    @SerializedName("param")
    SearchPredictionParam param;

    /**
     * The JSON key data lands in listValue; if the key is missing, this stays null rather than
     * becoming an empty list.
     */
    @SerializedName("data")
    ArrayList<SearchPredictionValue> listValue;

    @SerializedName("cache")
    boolean cache;

    @SerializedName("max_qtime")
    int maxQTime;

    /**
     * Kept as a float while the counters are ints, so a score such as 3.75 keeps its fraction. A
     * fractional number under an int key would instead make Gson fail to parse.
     */
    @SerializedName("max_score")
    float maxScore;

    @SerializedName("doc_num_response")
    int docNumResponse;

    @SerializedName("doc_num_found")
    int docNumFound;

    @SerializedName("request_time")
    int requestTime;

    public SearchPrediction(){

    }

    public int getDocNumFound() {
        return docNumFound;
    }

    public int getDocNumResponse() {
        return docNumResponse;
    }

    public ArrayList<SearchPredictionValue> getListValue() {
        return listValue;
    }

    public int getMaxQTime() {
        return maxQTime;
    }

    public float getMaxScore() {
        return maxScore;
    }

    public String getMessage() {
        return message;
    }

    public SearchPredictionParam getParam() {
        return param;
    }

    public int getRequestTime() {
        return requestTime;
    }

    public boolean isCache() {
        return cache;
    }

    public boolean isError() {
        return error;
    }

    /**
     * maxQTime, docNumResponse, docNumFound and requestTime are all ints, and an int also converts
     * to the float maxScore, so swapping any of these arguments compiles unnoticed.
     */
    public SearchPrediction(boolean error, String message, SearchPredictionParam param, ArrayList<SearchPredictionValue> listValue, boolean cache, int maxQTime, float maxScore, int docNumResponse, int docNumFound, int requestTime) {
        this.error = error;
        this.message = message;
        this.param = param;
        this.listValue = listValue;
        this.cache = cache;
        this.maxQTime = maxQTime;
        this.maxScore = maxScore;
        this.docNumResponse = docNumResponse;
        this.docNumFound = docNumFound;
        this.requestTime = requestTime;
    }
}
