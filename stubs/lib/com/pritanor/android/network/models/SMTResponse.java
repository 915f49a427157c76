/*
 * Stand-in for the Smartech SDK's network response base (com.pritanor.android.network.models.SMTResponse): the
 * HTTP status of the answer that a response model was read from.
 */
package com.pritanor.android.network.models;

public class SMTResponse {

    private int httpCode;

    public int getHttpCode() {
        return httpCode;
    }

    public void setHttpCode(int httpCode) {
        this.httpCode = httpCode;
    }
}
