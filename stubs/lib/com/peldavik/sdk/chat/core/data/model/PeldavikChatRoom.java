// Stands in for the chat SDK core's chat room model (com.peldavik.sdk.chat.core, no artifact
// served): a room's ids, name, options, members and last comment.
package com.peldavik.sdk.chat.core.data.model;

import org.json.JSONObject;

import java.util.List;

public class PeldavikChatRoom {
    private long id;
    private String distinctId;
    private String uniqueId;
    private String name;
    private String avatarUrl;
    private JSONObject options;
    private boolean group;
    private boolean channel;
    private int memberCount;
    private List<PeldavikRoomMember> member;
    private PeldavikComment lastComment;

    public void setId(long id) {
        this.id = id;
    }

    public void setDistinctId(String distinctId) {
        this.distinctId = distinctId;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setOptions(JSONObject options) {
        this.options = options;
    }

    public void setGroup(boolean group) {
        this.group = group;
    }

    public void setChannel(boolean channel) {
        this.channel = channel;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public void setMember(List<PeldavikRoomMember> member) {
        this.member = member;
    }

    public void setLastComment(PeldavikComment lastComment) {
        this.lastComment = lastComment;
    }
}
