/*
 * Mutable data holder for one chat room event: the room id, the sender id and name, the message
 * text and a typing flag. Every setter returns this, so an event can be built in one chained
 * expression. toString prints every field.
 */
package unnamed;

public class ChatRoomEvent {
    public long roomId;
    public String senderId;
    public String senderName;
    public String textMessage;
    /**
     * Primitive fields default to false and 0, and the String fields default to null, until they
     * are set.
     */
    public boolean typing;

    public long getRoomId() {
        return this.roomId;
    }

    public String getSenderId() {
        return this.senderId;
    }

    public String getSenderName() {
        return this.senderName;
    }

    public String getTextMessage() {
        return this.textMessage;
    }

    public boolean isTyping() {
        return this.typing;
    }

    public ChatRoomEvent setRoomId(long roomId) {
        this.roomId = roomId;
        return this;
    }

    public ChatRoomEvent setSenderId(String senderId) {
        this.senderId = senderId;
        return this;
    }

    public ChatRoomEvent setSenderName(String senderName) {
        this.senderName = senderName;
        return this;
    }

    public ChatRoomEvent setTextMessage(String textMessage) {
        this.textMessage = textMessage;
        return this;
    }

    public ChatRoomEvent setTyping(boolean typing) {
        this.typing = typing;
        return this;
    }

    @Override
    public String toString() {
        // The sender id and name are wrapped in quotes but the message text is not. Any null field
        // prints as the word null.
        return "PeldavikChatRoomEvent{roomId=" + this.roomId + ", typing=" + this.typing + ", senderId='" + this.senderId + "', senderName='" + this.senderName + "', textMessage=" + this.textMessage + "}";
    }
}
