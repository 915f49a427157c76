/*
 * Holder for one content item with creator, naming, dates, three image path strings, counters and
 * a type string, extending BaseModel. Each accessor reads or writes a single field with no checks
 * or conversion.
 */
package com.obdato.musik.model;

public class MixContent extends BaseModel {

    /**
     * creatorId pairs with creatorName; nothing here keeps the two consistent.
     */
    private int creatorId;
    private String creatorName;
    private String description;
    /**
     * Kept as a raw path string; it is not resolved or validated here.
     */
    private String detailApiPath;
    private int id;
    /**
     * issueDate and regDate are unparsed strings, so comparing or formatting them is left to
     * callers.
     */
    private String issueDate;
    private String name;
    /**
     * objectLImgPath, objectMImgPath and objectSImgPath are separate strings; any one may be null
     * while the others are set.
     */
    private String objectLImgPath;
    private String objectMImgPath;
    private String objectSImgPath;
    /**
     * playCnt and recommendCnt are plain ints with no lower bound; a setter stores a negative
     * value unchanged, and an unset counter reads 0.
     */
    private int playCnt;
    private int recommendCnt;
    private String regDate;
    /**
     * A free string, unlike the int type codes used by Message.
     */
    private String type;

    public int getCreatorId() {
        return this.creatorId;
    }

    public String getCreatorName() {
        return this.creatorName;
    }

    public String getDescription() {
        return this.description;
    }

    public String getDetailApiPath() {
        return this.detailApiPath;
    }

    public int getId() {
        return this.id;
    }

    public String getIssueDate() {
        return this.issueDate;
    }

    public String getName() {
        return this.name;
    }

    public String getObjectLImgPath() {
        return this.objectLImgPath;
    }

    public String getObjectMImgPath() {
        return this.objectMImgPath;
    }

    public String getObjectSImgPath() {
        return this.objectSImgPath;
    }

    public int getPlayCnt() {
        return this.playCnt;
    }

    public int getRecommendCnt() {
        return this.recommendCnt;
    }

    public String getRegDate() {
        return this.regDate;
    }

    public String getType() {
        return this.type;
    }

    public void setCreatorId(int creatorId) {
        this.creatorId = creatorId;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDetailApiPath(String detailApiPath) {
        this.detailApiPath = detailApiPath;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIssueDate(String issueDate) {
        this.issueDate = issueDate;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setObjectLImgPath(String objectLImgPath) {
        this.objectLImgPath = objectLImgPath;
    }

    public void setObjectMImgPath(String objectMImgPath) {
        this.objectMImgPath = objectMImgPath;
    }

    public void setObjectSImgPath(String objectSImgPath) {
        this.objectSImgPath = objectSImgPath;
    }

    public void setPlayCnt(int playCnt) {
        this.playCnt = playCnt;
    }

    public void setRecommendCnt(int recommendCnt) {
        this.recommendCnt = recommendCnt;
    }

    public void setRegDate(String regDate) {
        this.regDate = regDate;
    }

    public void setType(String type) {
        this.type = type;
    }
}
