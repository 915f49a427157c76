/*
 * Holds two String values that Gson fills from the JSON keys oauth_code and validate_dtm through
 * the @SerializedName annotations.
 */
package com.obdato.musik.model;

import com.google.gson.annotations.SerializedName;

public class IndihomeTokenErrorData {

    /**
     * Without the annotation, Gson would look for the key oauthCode and leave this field null.
     */
    @SerializedName("oauth_code")
    private String oauthCode;
    @SerializedName("validate_dtm")
    private String validateDtm;

    public String getOauthCode() {
        return oauthCode;
    }

    public String getValidateDtm() {
        return validateDtm;
    }

    public void setOauthCode(String oauthCode) {
        this.oauthCode = oauthCode;
    }

    public void setValidateDtm(String validateDtm) {
        this.validateDtm = validateDtm;
    }
}
