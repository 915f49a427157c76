package com.obdato.musik.model;

/**
 * One social account linked to the user (ACCOUNT_SOCIAL): its network ("facebook" or "twitter"), its id there
 * (validationId, as the link sent it) and its name.
 */
public class UserSocial extends BaseModel {

    private String socialType;
    private long validationId;
    private String userName;

    public String getSocialType() {
        return socialType;
    }

    public long getValidationId() {
        return validationId;
    }

    public String getUserName() {
        return userName;
    }
}
