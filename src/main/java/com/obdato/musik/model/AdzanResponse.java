/*
 * Carries the kabko, prov and message strings plus an int status, all passed through unchanged. A
 * status that was never set reads as 0, so an unset status cannot be told apart from a zero one.
 */
package com.obdato.musik.model;

public class AdzanResponse {
    private String kabko;
    private String message;
    private String prov;
    private int status;

    public String getKabko() {
        return kabko;
    }

    public String getMessage() {
        return message;
    }

    public String getProv() {
        return prov;
    }

    public int getStatus() {
        return status;
    }

    public void setKabko(String kabko) {
        this.kabko = kabko;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setProv(String prov) {
        this.prov = prov;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
