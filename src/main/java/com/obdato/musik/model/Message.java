/*
 * Chat entry model: a type code, sender id, type and name, a plain text body and an optional
 * styled version of that body. Instances come either from JSON, where the body arrives under the
 * "message" key, or from the nested Builder, which fills one Message through its setters.
 */
package com.obdato.musik.model;

import android.text.SpannableStringBuilder;

import com.google.gson.annotations.SerializedName;

public class Message {

    /**
     * User type codes are strings, while the TYPE_ codes for the type field are ints from 0 to 3.
     */
    public static final String USER_TYPE_BROADCAST = "2";
    public static final int TYPE_ACTION = 3;
    public static final int TYPE_LOG = 1;
    public static final String USER_TYPE_UGC = "4";
    public static final String USER_TYPE_VIEWER = "1";
    public static final int TYPE_WELCOME = 0;
    public static final int TYPE_MESSAGE = 2;

    @SerializedName("message")
    private String messageContent;
    /**
     * Styled text kept alongside messageContent; the two are set separately and nothing keeps them
     * in sync.
     */
    private SpannableStringBuilder spannableMessage;
    private int type;
    private int userId;
    private String userType;
    private String username;

    public String getMessageContent() {
        return this.messageContent;
    }

    public SpannableStringBuilder getSpannableMessage() {
        return this.spannableMessage;
    }

    public int getType() {
        return this.type;
    }

    public int getUserId() {
        return this.userId;
    }

    public String getUserType() {
        return this.userType;
    }

    public String getUsername() {
        return this.username;
    }

    public void setMessageContent(String message) {
        this.messageContent = message;
    }

    public void setSpannableMessage(SpannableStringBuilder spannableMessage) {
        this.spannableMessage = spannableMessage;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public static class Builder {

        /**
         * Stays null when the no-argument constructor is used, which makes every chained setter
         * below a no-op.
         */
        Message item;

        /**
         * With this constructor the chain is ignored: new Builder().message("hi").build() yields a
         * Message whose content is null and whose type is 0, which equals TYPE_WELCOME.
         */
        public Builder() {
        }

        /**
         * new Builder(TYPE_MESSAGE).message("hi").build() gives a Message with type 2 and content
         * "hi".
         */
        public Builder(int type) {
            this.item = new Message();
            this.item.setType(type);
        }

        /**
         * Returns the same instance on every call, so setters chained after an earlier build()
         * change the Message already handed out.
         */
        public Message build() {
            if (this.item == null) {
                item = new Message();
            }

            return this.item;
        }

        public Builder message(String message) {
            if (this.item != null) {
                this.item.setMessageContent(message);
            }

            return this;
        }

        public Builder spanableMessage(SpannableStringBuilder spannableMessage) {
            if (this.item != null) {
                this.item.setSpannableMessage(spannableMessage);
            }

            return this;
        }

        public Builder userId(int userId) {
            if (this.item != null) {
                this.item.setUserId(userId);
            }

            return this;
        }

        public Builder userType(String userType) {
            if (this.item != null) {
                this.item.setUserType(userType);
            }

            return this;
        }

        public Builder username(String username) {
            if (this.item != null) {
                this.item.setUsername(username);
            }

            return this;
        }
    }
}
