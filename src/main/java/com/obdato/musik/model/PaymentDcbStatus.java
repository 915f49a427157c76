/*
 * Carries one renewal flag, which stays false until setRenewal stores true.
 */
package com.obdato.musik.model;

public class PaymentDcbStatus {
    private boolean isRenewal;

    public boolean isRenewal() {
        return isRenewal;
    }

    public void setRenewal(boolean renewal) {
        isRenewal = renewal;
    }
}
