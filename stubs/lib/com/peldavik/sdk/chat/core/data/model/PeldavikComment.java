// Stands in for the chat SDK core's comment model (com.peldavik.sdk.chat.core, no artifact
// served): one chat message with its sender, room, time, type and extra payload. Parcelable, so
// that a screen can keep its list of comments in its saved state.
package com.peldavik.sdk.chat.core.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Date;

public class PeldavikComment implements Parcelable {
    private long id;
    private String uniqueId;
    private String message;
    private String rawType;
    private String extraPayload;
    private JSONObject extras;
    private JSONObject userExtras;
    private String roomName;
    private Date time;
    private String sender;
    private String senderEmail;
    private String senderAvatar;
    private boolean selected;

    public static final Creator<PeldavikComment> CREATOR = new Creator<PeldavikComment>() {
        @Override
        public PeldavikComment createFromParcel(Parcel in) {
            PeldavikComment c = new PeldavikComment();
            c.id = in.readLong();
            c.uniqueId = in.readString();
            c.message = in.readString();
            c.rawType = in.readString();
            c.extraPayload = in.readString();
            c.extras = json(in.readString());
            c.userExtras = json(in.readString());
            c.roomName = in.readString();
            long time = in.readLong();
            c.time = time == Long.MIN_VALUE ? null : new Date(time);
            c.sender = in.readString();
            c.senderEmail = in.readString();
            c.senderAvatar = in.readString();
            c.selected = in.readInt() != 0;
            return c;
        }

        @Override
        public PeldavikComment[] newArray(int size) {
            return new PeldavikComment[size];
        }
    };

    public PeldavikComment() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(id);
        out.writeString(uniqueId);
        out.writeString(message);
        out.writeString(rawType);
        out.writeString(extraPayload);
        out.writeString(extras == null ? null : extras.toString());
        out.writeString(userExtras == null ? null : userExtras.toString());
        out.writeString(roomName);
        out.writeLong(time == null ? Long.MIN_VALUE : time.getTime());
        out.writeString(sender);
        out.writeString(senderEmail);
        out.writeString(senderAvatar);
        out.writeInt(selected ? 1 : 0);
    }

    private static JSONObject json(String text) {
        try {
            return text == null ? null : new JSONObject(text);
        } catch (JSONException e) {
            return null;
        }
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getRawType() {
        return rawType;
    }

    public void setRawType(String rawType) {
        this.rawType = rawType;
    }

    public String getExtraPayload() {
        return extraPayload;
    }

    public void setExtraPayload(String extraPayload) {
        this.extraPayload = extraPayload;
    }

    public void setExtras(JSONObject extras) {
        this.extras = extras;
    }

    public JSONObject getUserExtras() {
        return userExtras;
    }

    public void setUserExtras(JSONObject userExtras) {
        this.userExtras = userExtras;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public Date getTime() {
        return time;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getSenderEmail() {
        return senderEmail;
    }

    public void setSenderEmail(String senderEmail) {
        this.senderEmail = senderEmail;
    }

    public String getSenderAvatar() {
        return senderAvatar;
    }

    public void setSenderAvatar(String senderAvatar) {
        this.senderAvatar = senderAvatar;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
