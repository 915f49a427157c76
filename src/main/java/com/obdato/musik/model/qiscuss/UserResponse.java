/*
 * Takes the identity_token value from a parsed reply; getToken returns null when that key was
 * absent.
 */
package com.obdato.musik.model.qiscuss;

import com.google.gson.annotations.SerializedName;

public class UserResponse {

    @SerializedName("identity_token")
    private String token;

    public String getToken() {
        return token;
    }
}
