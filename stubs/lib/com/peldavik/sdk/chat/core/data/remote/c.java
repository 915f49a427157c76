// Stands in for a class of the chat SDK core that the app calls by its minified names
// (com.peldavik.sdk.chat.core.data.remote.c; no artifact served). From its callers: V() is the
// shared instance, A0(room) joins a room's live updates after the room is loaded or a message is
// about to be sent, and I0(room) leaves them (leaveChatRoom). Both go to the realtime stand-in.
package com.peldavik.sdk.chat.core.data.remote;

import com.peldavik.sdk.chat.core.data.model.PeldavikChatRoom;

public final class c {
    private static final c INSTANCE = new c();

    public static c V() {
        return INSTANCE;
    }

    public void A0(PeldavikChatRoom room) {
        PeldavikPusherApi.getInstance().subscribeChatRoom(room);
    }

    public void I0(PeldavikChatRoom room) {
        PeldavikPusherApi.getInstance().unsubsribeChatRoom(room);
    }
}
