/*
 * Holds one record that ties a pid and user id to a phone number, a telecom name, and start and
 * end dates. All values are set and read through plain accessors.
 */
package com.obdato.musik.model;

public class ContentRO extends BaseModel {

    /**
     * The dates are strings, so the code neither parses them nor checks that the start comes
     * before the end.
     */
    private String endDate;
    /**
     * Kept as a String, which preserves leading zeros or a plus sign that a numeric type would
     * lose.
     */
    private String msisdn;
    private String pid;
    private String startDate;
    private String telecomName;
    private int userId;

    public String getEndDate() {
        return endDate;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public String getPid() {
        return pid;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getTelecomName() {
        return telecomName;
    }

    public int getUserId() {
        return userId;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setTelecomName(String telecomName) {
        this.telecomName = telecomName;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
