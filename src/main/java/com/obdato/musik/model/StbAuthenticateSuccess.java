/*
 * Holds the idToken string, which is null when the answer omits it.
 */
package com.obdato.musik.model;

public class StbAuthenticateSuccess extends BaseModel {
    private String idToken;

    public String getIdToken() {
        return idToken;
    }
}
