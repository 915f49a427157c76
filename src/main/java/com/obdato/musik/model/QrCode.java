/*
 * QR code data as Gson maps it. Each field is bound by @SerializedName to a JSON key of the same
 * name; status is a boolean, and the other four fields are strings.
 */
package com.obdato.musik.model;

import com.google.gson.annotations.SerializedName;

public class QrCode extends BaseModel {

    @SerializedName("action")
    private String action;
    /**
     * Kept as a raw string; this class does not turn it into a boolean.
     */
    @SerializedName("authYn")
    private String authYn;
    @SerializedName("code")
    private String code;
    /**
     * A primitive, so it stays false when the JSON has no status key, because Gson leaves absent
     * fields at their defaults.
     */
    @SerializedName("status")
    private boolean status;
    @SerializedName("type")
    private String type;

    public String getAction() {
        return action;
    }

    public String getAuthYn() {
        return authYn;
    }

    public String getCode() {
        return code;
    }

    public String getType() {
        return type;
    }

    public boolean isStatus() {
        return status;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setAuthYn(String authYn) {
        this.authYn = authYn;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }
}
