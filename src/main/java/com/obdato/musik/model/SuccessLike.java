/*
 * Carries the data of a like recorded on a comment: its own id, the comment and user ids, the like
 * value and two date Strings, all through plain getters and setters.
 */
package com.obdato.musik.model;

/**
 * Model Like untuk Komentar
 */

public class SuccessLike extends BaseModel {
    private Integer coinUserId;
    private Integer extUserCommentId;
    private Integer id;
    private String regDate;
    private String updDate;
    /**
     * The like value is an Integer, not a boolean, and stays null until set; code reading it as an
     * int must check for null first.
     */
    private Integer userLike;

    public Integer getCoinUserId() {
        return coinUserId;
    }

    public Integer getExtUserCommentId() {
        return extUserCommentId;
    }

    public Integer getId() {
        return id;
    }

    public String getRegDate() {
        return regDate;
    }

    public String getUpdDate() {
        return updDate;
    }

    public Integer getUserLike() {
        return userLike;
    }

    public void setCoinUserId(Integer coinUserId) {
        this.coinUserId = coinUserId;
    }

    public void setExtUserCommentId(Integer extUserCommentId) {
        this.extUserCommentId = extUserCommentId;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setRegDate(String regDate) {
        this.regDate = regDate;
    }

    public void setUpdDate(String updDate) {
        this.updDate = updDate;
    }

    public void setUserLike(Integer userLike) {
        this.userLike = userLike;
    }
}
