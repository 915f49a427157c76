// Plain stand-in for the chat SDK core's realtime client (com.peldavik.sdk.chat.core, no artifact
// served): the live push channel is not rebuilt. It keeps the set of rooms the app is subscribed
// to; new comments reach the app through its own room and comment requests.
package com.peldavik.sdk.chat.core.data.remote;

import com.peldavik.sdk.chat.core.data.model.PeldavikChatRoom;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class PeldavikPusherApi {
    private static final PeldavikPusherApi INSTANCE = new PeldavikPusherApi();

    private final Set<String> subscribedRooms = Collections.synchronizedSet(new HashSet<>());

    public static PeldavikPusherApi getInstance() {
        return INSTANCE;
    }

    public void subscribeChatRoom(PeldavikChatRoom room) {
        if (room != null) {
            subscribedRooms.add(room.getUniqueId());
        }
    }

    public void unsubsribeChatRoom(PeldavikChatRoom room) {
        if (room != null) {
            subscribedRooms.remove(room.getUniqueId());
        }
    }
}
