/*
 * Carries the data of a comment that was just posted: the ids of the comment, its parent and the
 * users involved, the comment text, and creation and update stamps held as Strings. It is a plain
 * holder of getters and setters.
 */
package com.obdato.musik.model;

/**
 * Model setelah memberikan Komentar
 */

public class SuccessComment extends BaseModel {
    private Integer coinUserId;
    private Integer extUserId;
    private Integer id;
    /**
     * Boxed Integer, so it may stay null when no value is set; unboxing null into an int throws
     * NullPointerException.
     */
    private Integer parentId;
    private String regDate;
    private String updDate;
    private String userComment;

    public Integer getCoinUserId() {
        return coinUserId;
    }

    public Integer getExtUserId() {
        return extUserId;
    }

    public Integer getId() {
        return id;
    }

    public Integer getParentId() {
        return parentId;
    }

    public String getRegDate() {
        return regDate;
    }

    public String getUpdDate() {
        return updDate;
    }

    public String getUserComment() {
        return userComment;
    }

    public void setCoinUserId(Integer coinUserId) {
        this.coinUserId = coinUserId;
    }

    public void setExtUserId(Integer extUserId) {
        this.extUserId = extUserId;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setParentId(Integer parentId) {
        this.parentId = parentId;
    }

    public void setRegDate(String regDate) {
        this.regDate = regDate;
    }

    public void setUpdDate(String updDate) {
        this.updDate = updDate;
    }

    public void setUserComment(String userComment) {
        this.userComment = userComment;
    }
}
