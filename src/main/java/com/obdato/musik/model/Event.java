/*
 * Holds one event's full record as a mutable bean, with each field read and written through a
 * pass-through getter and setter and no checks. Image paths and link URLs come in separate web and
 * wap variants with their own fields, so setting one never changes the other. EventBrief carries a
 * subset of these fields but names its two links wapUrl and htmlUrl instead of wapLinkUrl and
 * htmlLinkUrl.
 */
package com.obdato.musik.model;

public class Event extends BaseModel {

    private int eventId;
    private String eventName;
    /**
     * content is stored as given, without escaping or length limits.
     */
    private String content;
    /**
     * useWebYN and useWapYN are Strings rather than booleans, so any value is accepted and callers
     * decide what it means.
     */
    private String useWebYN;
    private String useWapYN;
    /**
     * openDate and closeDate are unparsed Strings, and nothing here checks that closeDate comes
     * after openDate.
     */
    private String openDate;
    private String closeDate;
    private String webTitleImgPath;
    private String webContentImgPath;
    private String wapTitleImgPath;
    private String wapContentImgPath;
    /**
     * The two link fields accept any String, null included, with no URL validation.
     */
    private String wapLinkUrl;
    private String htmlLinkUrl;

    public String getCloseDate() {
        return closeDate;
    }

    public String getContent() {
        return content;
    }

    public int getEventId() {
        return eventId;
    }

    public String getEventName() {
        return eventName;
    }

    public String getHtmlLinkUrl() {
        return htmlLinkUrl;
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

    public String getWapContentImgPath() {
        return wapContentImgPath;
    }

    public String getWapLinkUrl() {
        return wapLinkUrl;
    }

    public String getWapTitleImgPath() {
        return wapTitleImgPath;
    }

    public String getWebContentImgPath() {
        return webContentImgPath;
    }

    public String getWebTitleImgPath() {
        return webTitleImgPath;
    }

    public void setCloseDate(String closeDate) {
        this.closeDate = closeDate;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setHtmlLinkUrl(String htmlLinkUrl) {
        this.htmlLinkUrl = htmlLinkUrl;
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

    public void setWapContentImgPath(String wapContentImgPath) {
        this.wapContentImgPath = wapContentImgPath;
    }

    public void setWapLinkUrl(String wapLinkUrl) {
        this.wapLinkUrl = wapLinkUrl;
    }

    public void setWapTitleImgPath(String wapTitleImgPath) {
        this.wapTitleImgPath = wapTitleImgPath;
    }

    public void setWebContentImgPath(String webContentImgPath) {
        this.webContentImgPath = webContentImgPath;
    }

    public void setWebTitleImgPath(String webTitleImgPath) {
        this.webTitleImgPath = webTitleImgPath;
    }

}
