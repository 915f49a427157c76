/*
 * Holds three strings that Gson reads from the snake_case keys phone_number, short_code and
 * sms_content, and @SerializedName binds them to the camelCase fields. None of the fields has
 * @Expose, so a Gson set to exclude unexposed fields would leave all three null.
 */
package com.obdato.musik.model;

import com.google.gson.annotations.SerializedName;

public class PaymentSuccessDcbResponse {

    @SerializedName("phone_number")
    private String phoneNumber;
    @SerializedName("short_code")
    private String shortCode;
    @SerializedName("sms_content")
    private String smsContent;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getShortCode() {
        return shortCode;
    }

    public String getSmsContent() {
        return smsContent;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setShortCode(String shortCode) {
        this.shortCode = shortCode;
    }

    public void setSmsContent(String smsContent) {
        this.smsContent = smsContent;
    }
}
