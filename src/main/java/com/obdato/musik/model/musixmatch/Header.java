/*
 * Holds response header metadata: status code, execution time, cache flag, confidence and mode.
 * Only executeTime and statusCode have renamed keys; the other fields map by their own names.
 */
package com.obdato.musik.model.musixmatch;

import com.google.gson.annotations.SerializedName;

public class Header {
    /**
     * Primitive fields default to 0 when their key is missing. A status code of 0 therefore cannot
     * be told apart from a header that had no status_code.
     */
    private int confidence;

    @SerializedName("execute_time")
    private double executeTime;
    private int cached;
    private String mode;

    @SerializedName("status_code")
    private int statusCode;

    public int getCached() {
        return cached;
    }

    public int getConfidence() {
        return confidence;
    }

    public double getExecuteTime() {
        return executeTime;
    }

    public String getMode() {
        return mode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setCached(int cached) {
        this.cached = cached;
    }

    public void setConfidence(int confidence) {
        this.confidence = confidence;
    }

    public void setExecuteTime(double executeTime) {
        this.executeTime = executeTime;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }
}
