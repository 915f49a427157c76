/*
 * Gson builds the nested Response from the "response" object. getResponse returns null when the
 * answer lacks that object, and redirect_url or token is null when its own key is missing.
 */
package com.obdato.musik.model;

/**
 * The LinkAja payment page to open: {"response": {"redirect_url": .., "token": ..}}.
 */
public class PaymentUrl extends BaseModel {
    private Response response;

    public Response getResponse() {
        return response;
    }

    public static class Response {
        private String redirect_url;
        private String token;

        public String getRedirect_url() {
            return redirect_url;
        }

        public String getToken() {
            return token;
        }
    }
}
