/*
 * Carries a token and a redirect URL; with no @SerializedName, a reflective mapper matches the
 * keys token and redirect_url exactly as the field names are written.
 */
package com.obdato.musik.model;

public class PaymentUrlResponse {

    private String token;
    private String redirect_url;

    public String getRedirect_url() {
        return redirect_url;
    }

    public String getToken() {
        return token;
    }

    public void setRedirect_url(String redirect_url) {
        this.redirect_url = redirect_url;
    }

    public void setToken(String token) {
        this.token = token;
    }

}
