/*
 * Holds one user's profile status: a status string taken from the JSON key profileStatus, together
 * with two long timestamps and the user id.
 */
package com.obdato.musik.model;

import com.google.gson.annotations.SerializedName;

public class ProfileStatus extends BaseModel {

    /**
     * Both dates are longs here, unlike the date strings in the other models. This class does not
     * define their unit.
     */
    private long    regDate;
    /**
     * The JSON key stays profileStatus even though the field and its accessors use the shorter
     * name status.
     */
    @SerializedName("profileStatus")
    private String  status;
    private long    updDate;
    private int     userId;

    public long getRegDate() {
        return regDate;
    }

    public String getStatus() {
        return status;
    }

    public long getUpdDate() {
        return updDate;
    }

    public int getUserId() {
        return userId;
    }

    public void setRegDate(long regDate) {
        this.regDate = regDate;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUpdDate(long updDate) {
        this.updDate = updDate;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
