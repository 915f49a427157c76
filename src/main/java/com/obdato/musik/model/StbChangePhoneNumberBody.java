/*
 * Request body for a phone-number change, built in one step by the constructor with all three
 * strings; setters allow later edits.
 */
package com.obdato.musik.model;

public class StbChangePhoneNumberBody {
    private String indihomeNumber;
    private String msisdn;
    private String channel;

    /**
     * There is no no-argument constructor, so every caller must pass all three values; two of them
     * are strings that could be swapped without a compile error.
     */
    public StbChangePhoneNumberBody(String indihomeNumber, String msisdn, String channel) {
        this.indihomeNumber = indihomeNumber;
        this.msisdn = msisdn;
        this.channel = channel;
    }

    public String getChannel() {
        return channel;
    }

    public String getIndihomeNumber() {
        return indihomeNumber;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setIndihomeNumber(String indihomeNumber) {
        this.indihomeNumber = indihomeNumber;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }
}
