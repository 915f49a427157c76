/*
 * Represents one comment or appreciation entry, with author, content, item and like fields, plus a
 * reply list of the same type so entries nest into a thread. Both constructors copy the comment
 * type from the static CommentingFragment.commentType at construction time and start with an empty
 * reply list; every other field is plain get and set.
 */
package com.obdato.musik.model;

import com.obdato.musik.ui.commenting.CommentingFragment;

import java.util.ArrayList;
import java.util.List;

public class AppreciationModel extends BaseModel {

    private String comment;
    private String commentDate;
    private Integer commentId;
    private Integer contentId;
    private String contentName;
    /**
     * The three boolean flags start false and change only through their setters.
     */
    private boolean isHeader;
    private boolean isSend;
    private boolean isSuccessSent;
    private Double itemAmount;
    private Integer itemId;
    private String itemImgSource;
    private String itemName;
    private String likeYN;
    private String transDate;
    private String type;
    private Integer userId;
    private String userImgSource;
    private String userName;
    /**
     * These ints, unlike the boxed ids, read 0 rather than null when unset.
     */
    private int offset;
    private int userLikeCount;
    /**
     * Boxed, so it can be null, and the two-argument constructor leaves it null.
     */
    private Integer parentId;
    /**
     * Holds child entries of the same type, allowing nesting to any depth; setReply can replace
     * it, even with null.
     */
    private List<AppreciationModel> reply;

    /**
     * contentId is taken as int and boxed into the Integer field, so null cannot be passed here;
     * commentId, item fields and like data stay unset.
     */
    public AppreciationModel(String comment, Integer userId, String commentDate, int contentId,
                             Integer parentId, boolean isSend, String userImgSource, String userName) {
        this.comment = comment;
        this.userId = userId;
        // Reads the static value at the moment this runs; a later change to
        // CommentingFragment.commentType does not alter models already built, and setType
        // overrides it per instance.
        this.type = CommentingFragment.commentType;
        this.commentDate = commentDate;
        this.contentId = contentId;
        this.parentId = parentId;
        this.isSend = isSend;
        this.userImgSource = userImgSource;
        this.userName = userName;
        // reply has no initializer, so it is always null at this point and a fresh empty list is
        // created, which callers can then add to through getReply.
        if (reply == null)
            reply = new ArrayList<>();
    }

    /**
     * Sets only the text, user and type; date, contentId, parentId, names and images stay null and
     * isSend stays false.
     */
    public AppreciationModel(String comment, Integer userId) {
        this.comment = comment;
        this.userId = userId;
        this.type = CommentingFragment.commentType;
        if (reply == null)
            reply = new ArrayList<>();
    }

    public String getComment() {
        return this.comment;
    }

    public String getCommentDate() {
        return this.commentDate;
    }

    public Integer getCommentId() {
        return this.commentId;
    }

    public Integer getContentId() {
        return this.contentId;
    }

    public String getContentName() {
        return this.contentName;
    }

    public Double getItemAmount() {
        return this.itemAmount;
    }

    public Integer getItemId() {
        return this.itemId;
    }

    public String getItemImgSource() {
        return this.itemImgSource;
    }

    public String getItemName() {
        return this.itemName;
    }

    public String getLikeYN() {
        return this.likeYN;
    }

    public int getOffset() {
        return this.offset;
    }

    public Integer getParentId() {
        return this.parentId;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to it changes this model's replies.
     */
    public List<AppreciationModel> getReply() {
        return this.reply;
    }

    public String getTransDate() {
        return this.transDate;
    }

    public String getType() {
        return this.type;
    }

    public Integer getUserId() {
        return this.userId;
    }

    public String getUserImgSource() {
        return this.userImgSource;
    }

    public int getUserLikeCount() {
        return this.userLikeCount;
    }

    public String getUserName() {
        return this.userName;
    }

    public boolean isHeader() {
        return this.isHeader;
    }

    public boolean isSend() {
        return this.isSend;
    }

    public boolean isSuccessSent() {
        return this.isSuccessSent;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCommentDate(String commentDate) {
        this.commentDate = commentDate;
    }

    public void setCommentId(Integer commentId) {
        this.commentId = commentId;
    }

    public void setContentId(Integer contentId) {
        this.contentId = contentId;
    }

    public void setContentName(String contentName) {
        this.contentName = contentName;
    }

    public void setHeader(boolean isHeader) {
        this.isHeader = isHeader;
    }

    public void setItemAmount(Double itemAmount) {
        this.itemAmount = itemAmount;
    }

    public void setItemId(Integer itemId) {
        this.itemId = itemId;
    }

    public void setItemImgSource(String itemImgSource) {
        this.itemImgSource = itemImgSource;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setLikeYN(String likeYN) {
        this.likeYN = likeYN;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setParentId(Integer parentId) {
        this.parentId = parentId;
    }

    /**
     * Stores the given list reference as is; passing null makes getReply return null.
     */
    public void setReply(List<AppreciationModel> reply) {
        this.reply = reply;
    }

    public void setSend(boolean isSend) {
        this.isSend = isSend;
    }

    public void setSuccessSent(boolean isSuccessSent) {
        this.isSuccessSent = isSuccessSent;
    }

    public void setTransDate(String transDate) {
        this.transDate = transDate;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public void setUserImgSource(String userImgSource) {
        this.userImgSource = userImgSource;
    }

    public void setUserLikeCount(int userLikeCount) {
        this.userLikeCount = userLikeCount;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

}
