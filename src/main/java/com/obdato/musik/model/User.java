/*
 * Holds a user account record: identity and contact fields, many Y/N-style flags kept as Strings,
 * counters and numeric ids as ints, and optional Facebook and Google login details as
 * UserSocialLogin objects. It only stores and returns values: setters assign without checks and
 * getters return what was stored, so unset references read as null and unset ints as 0.
 */
package com.obdato.musik.model;

public class User extends BaseModel {

    /**
     * Fields ending in YN are Strings, not booleans, so code must compare their text, and a null
     * means the value was never set.
     */
    private String autoRetentionYN;
    private String birthday;
    private String email;
    private String eventSmsYN;
    private String followYN;
    /**
     * A primitive int, so a missing count reads as 0 and cannot be told apart from a real zero.
     */
    private int followerCnt;
    private String gender;
    /**
     * Numeric ids such as this one, provinceId, quizId, telcoId, userId and userType default to 0
     * when not set.
     */
    private int handsetId;
    private String isGuestUserYN;
    private String lastIp;
    private String msisdn;
    private String newsMailingYN;
    private String nickname;
    private String param1;
    private String param2;
    private String param3;
    private String productYN;
    private String profilePictPath;
    private int provinceId;
    private String quizAnswer;
    private int quizId;
    private String receiveRoYN;
    /**
     * Dates here are Strings, unlike the Long or long dates in some other models, so they are
     * compared or parsed as text.
     */
    private String regDate;
    private String speedyId;
    private String status;
    private int telcoId;
    private String updDate;
    /**
     * Linked social login details; each stays null until its setter runs, so check for null before
     * reading its members.
     */
    private UserSocialLogin userFacebook;
    private UserSocialLogin userGoogle;
    private int userId;
    private int userType;
    /**
     * Kept as the String passed to setWebPassword; this class neither changes nor hides it, and
     * getWebPassword returns it as is.
     */
    private String webPassword;

    /**
     * Creates an empty user for code that fills it through setters.
     */
    public User(){}

    public String getAutoRetentionYN() {
        return autoRetentionYN;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getEmail() {
        return email;
    }

    public String getEventSmsYN() {
        return eventSmsYN;
    }

    public String getFollowYN() {
        return followYN;
    }

    public int getFollowerCnt() {
        return followerCnt;
    }

    public String getGender() {
        return gender;
    }

    public int getHandsetId() {
        return handsetId;
    }

    /**
     * Returns the raw String; callers decide what counts as a guest.
     */
    public String getIsGuestUserYN() {
        return isGuestUserYN;
    }

    public String getLastIp() {
        return lastIp;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public String getNewsMailingYN() {
        return newsMailingYN;
    }

    public String getNickname() {
        return nickname;
    }

    public String getParam1() {
        return param1;
    }

    public String getParam2() {
        return param2;
    }

    public String getParam3() {
        return param3;
    }

    public String getProductYN() {
        return productYN;
    }

    public String getProfilePictPath() {
        return profilePictPath;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public String getQuizAnswer() {
        return quizAnswer;
    }

    public int getQuizId() {
        return quizId;
    }

    public String getReceiveRoYN() {
        return receiveRoYN;
    }

    public String getRegDate() {
        return regDate;
    }

    public String getSpeedyId() {
        return speedyId;
    }

    public String getStatus() {
        return status;
    }

    public int getTelcoId() {
        return telcoId;
    }

    public String getUpdDate() {
        return updDate;
    }

    /**
     * Returns the stored object itself, so changes made through it alter this user.
     */
    public UserSocialLogin getUserFacebook() {
        return userFacebook;
    }

    public UserSocialLogin getUserGoogle() {
        return userGoogle;
    }

    /**
     * Returns 0 when no id was ever set, since userId is a primitive int.
     */
    public int getUserId() {
        return userId;
    }

    public int getUserType() {
        return userType;
    }

    public String getWebPassword() {
        return webPassword;
    }

    public void setAutoRetentionYN(String autoRetentionYN) {
        this.autoRetentionYN = autoRetentionYN;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEventSmsYN(String eventSmsYN) {
        this.eventSmsYN = eventSmsYN;
    }

    public void setFollowYN(String followYN) {
        this.followYN = followYN;
    }

    public void setFollowerCnt(int followerCnt) {
        this.followerCnt = followerCnt;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setHandsetId(int handsetId) {
        this.handsetId = handsetId;
    }

    /**
     * Stores the text unchanged; nothing here checks its form.
     */
    public void setIsGuestUserYN(String isGuestUserYN) {
        this.isGuestUserYN = isGuestUserYN;
    }

    public void setLastIp(String lastIp) {
        this.lastIp = lastIp;
    }

    /**
     * Stores the value as given, with no format check.
     */
    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public void setNewsMailingYN(String newsMailingYN) {
        this.newsMailingYN = newsMailingYN;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setParam1(String param1) {
        this.param1 = param1;
    }

    public void setParam2(String param2) {
        this.param2 = param2;
    }

    public void setParam3(String param3) {
        this.param3 = param3;
    }

    public void setProductYN(String productYN) {
        this.productYN = productYN;
    }

    public void setProfilePictPath(String profilePictPath) {
        this.profilePictPath = profilePictPath;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public void setQuizAnswer(String quizAnswer) {
        this.quizAnswer = quizAnswer;
    }

    public void setQuizId(int quizId) {
        this.quizId = quizId;
    }

    public void setReceiveRoYN(String receiveRoYN) {
        this.receiveRoYN = receiveRoYN;
    }

    public void setRegDate(String regDate) {
        this.regDate = regDate;
    }

    public void setSpeedyId(String speedyId) {
        this.speedyId = speedyId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTelcoId(int telcoId) {
        this.telcoId = telcoId;
    }

    public void setUpdDate(String updDate) {
        this.updDate = updDate;
    }

    /**
     * Keeps the caller's object reference without copying it.
     */
    public void setUserFacebook(UserSocialLogin userFacebook) {
        this.userFacebook = userFacebook;
    }

    public void setUserGoogle(UserSocialLogin userGoogle) {
        this.userGoogle = userGoogle;
    }

    /**
     * Sets the numeric id directly; 0 is accepted like any other int.
     */
    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setWebPassword(String webPassword) {
        this.webPassword = webPassword;
    }
}
