// Stands in for the chat SDK core's mention click callback (com.peldavik.sdk.chat.core, no
// artifact served).
package com.peldavik.sdk.chat.core.data.model;

public interface MentionClickHandler {
    void onMentionClick(PeldavikRoomMember member);
}
