/*
 * Request body for a payment confirmation, carrying an otp string, two int ids and a channel, all
 * set at construction.
 */
package com.obdato.musik.model;

public class StbPaymentConfirmBody {
    private String otp;
    /**
     * The int ids cannot be null; a caller with no value must pass some number, such as 0.
     */
    private int paymentId;
    private int verificationId;
    private String channel;

    /**
     * The two ints sit next to each other, so passing verificationId and paymentId in the wrong
     * order still compiles.
     */
    public StbPaymentConfirmBody(String otp, int paymentId, int verificationId, String channel) {
        this.otp = otp;
        this.paymentId = paymentId;
        this.verificationId = verificationId;
        this.channel = channel;
    }

    public String getChannel() {
        return channel;
    }

    public String getOtp() {
        return otp;
    }

    public int getPaymentId() {
        return paymentId;
    }

    public int getVerificationId() {
        return verificationId;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public void setPaymentId(int paymentId) {
        this.paymentId = paymentId;
    }

    public void setVerificationId(int verificationId) {
        this.verificationId = verificationId;
    }
}
