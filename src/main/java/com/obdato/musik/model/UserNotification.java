/*
 * Carries one notification entry as flat fields: text such as message, contentName and
 * contentDesc, ids of the content and of the originating user, an image path and url, type and
 * action codes, and three extra parameters. Every field is set and read on its own; nothing here
 * validates or links them.
 */
package com.obdato.musik.model;

public class UserNotification extends BaseModel {
    private String actionTypeCd;
    private String contentDesc;
    private String contentId;
    private String contentName;
    /**
     * followYN and seenYn are Strings rather than booleans, so checks against them are string
     * comparisons and an unset value is null, not false.
     */
    private String followYN;

    /**
     * The id is a String here, while UserNotificationCnt keeps lastNotificationId as an int, so
     * comparing the two needs a conversion.
     */
    private String id;
    private String imgPath;
    private String message;
    private String notifTypeCd;
    private String originUserId;
    private String originUserName;
    private String param1;
    /**
     * param2 and param3 are typed Object, unlike param1, so their runtime type depends on whatever
     * set them and readers must check or cast before use.
     */
    private Object param2;
    private Object param3;
    /**
     * The only numeric field: a long that reads 0 when never set, while every other field is a
     * reference that stays null.
     */
    private long regDate;
    private String seenYn;
    private String url;

    public String getActionTypeCd() {
        return actionTypeCd;
    }

    public String getContentDesc() {
        return contentDesc;
    }

    public String getContentId() {
        return contentId;
    }

    public String getContentName() {
        return contentName;
    }

    public String getFollowYN() {
        return followYN;
    }

    public String getId() {
        return id;
    }

    public String getImgPath() {
        return imgPath;
    }

    public String getMessage() {
        return message;
    }

    public String getNotifTypeCd() {
        return notifTypeCd;
    }

    public String getOriginUserId() {
        return originUserId;
    }

    public String getOriginUserName() {
        return originUserName;
    }

    public String getParam1() {
        return param1;
    }

    public Object getParam2() {
        return param2;
    }

    public Object getParam3() {
        return param3;
    }

    public long getRegDate() {
        return regDate;
    }

    public String getSeenYn() {
        return seenYn;
    }

    public String getUrl() {
        return url;
    }

    public void setActionTypeCd(String actionTypeCd) {
        this.actionTypeCd = actionTypeCd;
    }

    public void setContentDesc(String contentDesc) {
        this.contentDesc = contentDesc;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setContentName(String contentName) {
        this.contentName = contentName;
    }

    public void setFollowYN(String followYN) {
        this.followYN = followYN;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNotifTypeCd(String notifTypeCd) {
        this.notifTypeCd = notifTypeCd;
    }

    public void setOriginUserId(String originUserId) {
        this.originUserId = originUserId;
    }

    public void setOriginUserName(String originUserName) {
        this.originUserName = originUserName;
    }

    public void setParam1(String param1) {
        this.param1 = param1;
    }

    public void setParam2(Object param2) {
        this.param2 = param2;
    }

    public void setParam3(Object param3) {
        this.param3 = param3;
    }

    public void setRegDate(long regDate) {
        this.regDate = regDate;
    }

    public void setSeenYn(String seenYn) {
        this.seenYn = seenYn;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
