/*
 * Request body for a payment delete call that holds four strings, all given to the constructor and
 * editable through setters.
 */
package com.obdato.musik.model;

public class StbPaymentDeleteBody {
    private String indihomeNumber;
    /**
     * paymentProdId and userPaymentProdId are separate identifiers, and nothing here checks that
     * they belong together.
     */
    private String paymentProdId;
    private String userPaymentProdId;
    private String channel;

    /**
     * All four parameters are strings, so an order mix-up compiles without warning; keep calls in
     * the order indihomeNumber, paymentProdId, userPaymentProdId, channel.
     */
    public StbPaymentDeleteBody(String indihomeNumber,
                                String paymentProdId,
                                String userPaymentProdId,
                                String channel) {
        this.indihomeNumber = indihomeNumber;
        this.paymentProdId = paymentProdId;
        this.userPaymentProdId = userPaymentProdId;
        this.channel = channel;
    }

    public String getChannel() {
        return channel;
    }

    public String getIndihomeNumber() {
        return indihomeNumber;
    }

    public String getPaymentProdId() {
        return paymentProdId;
    }

    public String getUserPaymentProdId() {
        return userPaymentProdId;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setIndihomeNumber(String indihomeNumber) {
        this.indihomeNumber = indihomeNumber;
    }

    public void setPaymentProdId(String paymentProdId) {
        this.paymentProdId = paymentProdId;
    }

    public void setUserPaymentProdId(String userPaymentProdId) {
        this.userPaymentProdId = userPaymentProdId;
    }
}
