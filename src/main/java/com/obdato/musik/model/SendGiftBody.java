/*
 * Carries four ints and one content type name as a gift request body. The only constructor needs
 * every value, and setters can change them later.
 */
package com.obdato.musik.model;

public class SendGiftBody extends BaseModel {

    private int contentId, itemId, total, groupId;
    private String contentTypeName;

    /**
     * The parameters run contentId, contentTypeName, itemId, total, groupId, which differs from
     * the field declaration order, so positional callers must follow this signature.
     */
    public SendGiftBody(int contentId, String contentTypeName, int itemId, int total, int groupId){
        this.contentId          = contentId;
        this.contentTypeName    = contentTypeName;
        this.itemId             = itemId;
        this.total              = total;
        this.groupId            = groupId;
    }

    public int getContentId() {
        return contentId;
    }

    public String getContentTypeName() {
        return contentTypeName;
    }

    public int getGroupId() {
        return groupId;
    }

    public int getItemId() {
        return itemId;
    }

    public int getTotal() {
        return total;
    }

    public void setContentId(int contentId) {
        this.contentId = contentId;
    }

    public void setContentTypeName(String contentTypeName) {
        this.contentTypeName = contentTypeName;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
