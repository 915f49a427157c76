/*
 * Holds the details of one social login as eight String fields: email, msisdn, token and
 * validation ids, user id and name, and registration and update dates.
 */
package com.obdato.musik.model;

public class UserSocialLogin {

    private String email;
    private String msisdn;
    /**
     * regDate and updDate are stored as raw text with no parsing, so ordering or comparing them
     * depends on the format the setter received.
     */
    private String regDate;
    private String tokenId;
    private String updDate;
    /**
     * userId is a String here, whereas UserRecap and UserHoroscope hold userId as an int, so
     * matching records across these classes needs a conversion.
     */
    private String userId;
    private String userName;
    private String validationId;

    public String getEmail() {
        return email;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public String getRegDate() {
        return regDate;
    }

    public String getTokenId() {
        return tokenId;
    }

    public String getUpdDate() {
        return updDate;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getValidationId() {
        return validationId;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public void setRegDate(String regDate) {
        this.regDate = regDate;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public void setUpdDate(String updDate) {
        this.updDate = updDate;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setValidationId(String validationId) {
        this.validationId = validationId;
    }
}
