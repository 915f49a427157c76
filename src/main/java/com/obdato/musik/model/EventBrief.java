/*
 * Holds a shortened event record that keeps Event's id, name, the two YN fields, the dates and the
 * title image paths, but no content or content image paths. Each field has a getter and setter
 * that return or assign it unchanged. Its link fields are named wapUrl and htmlUrl, so copying
 * from Event maps wapLinkUrl and htmlLinkUrl across by hand.
 */
package com.obdato.musik.model;

public class EventBrief extends BaseModel {

    private int eventId;
    private String eventName;
    private String useWebYN;
    private String useWapYN;
    /**
     * As in Event, the dates are Strings with no ordering check between openDate and closeDate.
     */
    private String openDate;
    private String closeDate;
    private String webTitleImgPath;
    private String wapTitleImgPath;
    /**
     * wapUrl and htmlUrl accept any String, null included, without URL validation.
     */
    private String wapUrl;
    private String htmlUrl;

    public String getCloseDate() {
        return closeDate;
    }

    public int getEventId() {
        return eventId;
    }

    public String getEventName() {
        return eventName;
    }

    public String getHtmlUrl() {
        return htmlUrl;
    }

    public String getOpenDate() {
        return openDate;
    }

    public String getUseWapYN() {
        return useWapYN;
    }

    public String getUseWebYN() {
        return useWebYN;
    }

    public String getWapTitleImgPath() {
        return wapTitleImgPath;
    }

    public String getWapUrl() {
        return wapUrl;
    }

    public String getWebTitleImgPath() {
        return webTitleImgPath;
    }

    public void setCloseDate(String closeDate) {
        this.closeDate = closeDate;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setHtmlUrl(String htmlUrl) {
        this.htmlUrl = htmlUrl;
    }

    public void setOpenDate(String openDate) {
        this.openDate = openDate;
    }

    public void setUseWapYN(String useWapYN) {
        this.useWapYN = useWapYN;
    }

    public void setUseWebYN(String useWebYN) {
        this.useWebYN = useWebYN;
    }

    public void setWapTitleImgPath(String wapTitleImgPath) {
        this.wapTitleImgPath = wapTitleImgPath;
    }

    public void setWapUrl(String wapUrl) {
        this.wapUrl = wapUrl;
    }

    public void setWebTitleImgPath(String webTitleImgPath) {
        this.webTitleImgPath = webTitleImgPath;
    }

}
