/*
 * Gson fills both token strings from the snake_case keys, and either one stays null when the
 * answer lacks that key.
 */
package com.obdato.musik.model;

import com.google.gson.annotations.SerializedName;

/**
 * The OAuth token answer of the token endpoints.
 */
public class AuthToken extends BaseModel {
    @SerializedName("access_token")
    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }

    @SerializedName("refresh_token")
    private String refreshToken;

    public String getRefreshToken() {
        return refreshToken;
    }
}
