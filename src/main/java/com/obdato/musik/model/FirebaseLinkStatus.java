/*
 * Mutable holder for a linked account record: a Firebase email, a login type, a main-account flag
 * and an int user id. It contains no validation or other logic.
 */
package com.obdato.musik.model;

public class FirebaseLinkStatus {
    private String firebaseEmail;
    private String loginType;
    /**
     * Stored as a String; nothing here checks or converts its value.
     */
    private String mainAccountYN;
    private int userId;

    public String getFirebaseEmail() {
        return firebaseEmail;
    }

    public String getLoginType() {
        return loginType;
    }

    public String getMainAccountYN() {
        return mainAccountYN;
    }

    public int getUserId() {
        return userId;
    }

    public void setFirebaseEmail(String firebaseEmail) {
        this.firebaseEmail = firebaseEmail;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public void setMainAccountYN(String mainAccountYN) {
        this.mainAccountYN = mainAccountYN;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
