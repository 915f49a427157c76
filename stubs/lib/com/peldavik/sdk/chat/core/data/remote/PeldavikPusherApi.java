// Stand-in for the chat SDK core's realtime client (com.peldavik.sdk.chat.core, no artifact served): the SDK's
// own push channel is not rebuilt. While the app is subscribed to rooms, it asks the chat host (GET
// https://api.peldavik.com/api/v2.1/rest/realtime/comments?channel=ROOM&after=ID, answered by the replacement
// server) each second for every room's comments after the last one it saw, and posts each new one on the event
// bus as the MessageReceivedEvent that the chat screens listen for.
package com.peldavik.sdk.chat.core.data.remote;

import com.peldavik.sdk.chat.core.data.model.PeldavikChatRoom;
import com.peldavik.sdk.chat.core.data.model.PeldavikComment;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import unnamed.MessageReceivedEvent;

public class PeldavikPusherApi {
    private static final String REALTIME_URL = "https://api.peldavik.com/api/v2.1/rest/realtime/comments";
    private static final PeldavikPusherApi INSTANCE = new PeldavikPusherApi();

    // each subscribed room (its unique id) and the last comment id seen in it (-1 before the first answer)
    private final Map<String, Long> subscribedRooms = new ConcurrentHashMap<>();
    private final OkHttpClient client = new OkHttpClient();
    private Thread poller;

    public static PeldavikPusherApi getInstance() {
        return INSTANCE;
    }

    public void subscribeChatRoom(PeldavikChatRoom room) {
        if (room != null && room.getUniqueId() != null) {
            subscribedRooms.putIfAbsent(room.getUniqueId(), -1L);
            startPolling();
        }
    }

    public void unsubsribeChatRoom(PeldavikChatRoom room) {
        if (room != null && room.getUniqueId() != null) {
            subscribedRooms.remove(room.getUniqueId());
        }
    }

    private synchronized void startPolling() {
        if (poller != null) {
            return;
        }
        poller = new Thread(() -> {
            while (true) {
                synchronized (this) {
                    if (subscribedRooms.isEmpty()) {
                        poller = null;
                        return;
                    }
                }
                for (String room : subscribedRooms.keySet()) {
                    poll(room);
                }
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, "peldavik-realtime");
        poller.setDaemon(true);
        poller.start();
    }

    private void poll(String room) {
        long last = subscribedRooms.getOrDefault(room, -1L);
        Request request = new Request.Builder().url(REALTIME_URL + "?channel=" + room + "&after=" + Math.max(last, 0)).build();
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                return;
            }
            JSONArray comments = new JSONObject(response.body().string()).getJSONObject("results").getJSONArray("comments");
            long newest = Math.max(last, 0);
            for (int i = 0; i < comments.length(); i++) {
                JSONObject json = comments.getJSONObject(i);
                newest = Math.max(newest, json.getLong("id"));
                // the first answer only marks where the room stands: the app loads what came before
                if (last >= 0) {
                    EventBus.getDefault().post(new MessageReceivedEvent(comment(json)));
                }
            }
            if (subscribedRooms.containsKey(room)) {
                subscribedRooms.put(room, newest);
            }
        } catch (IOException | JSONException | ParseException e) {
            // the next poll asks again
        }
    }

    private static PeldavikComment comment(JSONObject json) throws ParseException {
        SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        time.setTimeZone(TimeZone.getTimeZone("UTC"));
        JSONObject user = json.optJSONObject("user") != null ? json.optJSONObject("user") : new JSONObject();
        PeldavikComment comment = new PeldavikComment();
        comment.setId(json.optLong("id"));
        comment.setUniqueId(json.optString("unique_id"));
        comment.setMessage(json.optString("message"));
        comment.setRawType(json.optString("type"));
        comment.setExtraPayload(json.optString("payload"));
        comment.setExtras(json.optJSONObject("extras"));
        comment.setRoomName(json.optString("room_name"));
        comment.setTime(time.parse(json.optString("timestamp")));
        comment.setUserExtras(user);
        comment.setSender(user.optString("username"));
        comment.setSenderEmail(user.optString("user_id"));
        comment.setSenderAvatar(user.optString("avatar_url"));
        return comment;
    }
}
