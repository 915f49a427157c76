package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The older notifications of the replacement backend: what a friend shares with a user (SHARE_TO_FRIEND, users/{id}/share)
 * becomes a notification of the target user, of the category that the share names (actype: AC0001 updates, AC0002 shared
 * with me), kept while the server runs after the seed's "notifications" (each a user's, as the app reads it: the category, the
 * type, the content and the user it comes from); the user's list of a category, the count of those after the last one the user saw
 * (PUT .../last) with the newest id, and each one's seen flag (PUT .../{id}/flag).
 */
final class NotificationArea {

    /** A share's content type (the notification's type) and the catalogue kind it names. */
    private static final Map<String, String> KINDS = Map.of("NT0001", "songs", "NT0003", "albums", "NT0007", "playlists",
            "NT0008", "artists");

    private NotificationArea() {
    }

    static void register(StubServer server) {
        Store store = server.store;
        List<JsonObject> notifications = new ArrayList<>();
        // "userId/actype" to the id of the last notification the user saw
        Map<String, Integer> seen = new HashMap<>();
        for (JsonElement seeded : store.array("notifications")) {
            JsonObject notification = seeded.getAsJsonObject().deepCopy();
            notification.addProperty("id", String.valueOf(notifications.size() + 1));
            notification.addProperty("regDate", System.currentTimeMillis());
            notification.addProperty("seenYn", "N");
            notifications.add(notification);
        }

        // SHARE_TO_FRIEND: the content (contentType, contentId) with the message (msg) to targetUserId.
        server.route("POST", "/mapi/users/(\\d+)/share", (ex, path) -> {
            JsonObject sender = store.user(Integer.parseInt(path.group(1)));
            JsonObject target = store.user(ex.intParam("targetUserId", -1));
            String kind = KINDS.get(String.valueOf(ex.param("contentType")));
            JsonObject content = kind == null ? null : store.item(kind, ex.intParam("contentId", -1));
            if (sender == null || target == null || target.equals(sender) || content == null) {
                ex.error(404, "EC404", "No such user or content to share");
                return;
            }
            JsonObject notification = new JsonObject();
            notification.addProperty("userId", target.get("userId").getAsInt());
            notification.addProperty("actionTypeCd", ex.param("actype"));
            notification.addProperty("notifTypeCd", ex.param("contentType"));
            notification.addProperty("contentId", ex.param("contentId"));
            String name = kind.substring(0, kind.length() - 1) + "Name";
            notification.addProperty("contentName", Store.text(content, name));
            notification.addProperty("contentDesc", Store.text(content, content.has("creatorNickname") ? "creatorNickname"
                    : content.has("mainArtistName") ? "mainArtistName" : "artistName"));
            notification.addProperty("message", ex.param("msg"));
            notification.addProperty("url", ex.param("url"));
            for (String param : new String[]{"param1", "param2", "param3"}) notification.addProperty(param, ex.param(param));
            notification.add("originUserId", sender.get("userId"));
            notification.add("originUserName", sender.get("nickname"));
            notification.addProperty("followYN", store.favourites(target.get("userId").getAsInt(), "users")
                    .contains(sender.get("userId").getAsInt()) ? "Y" : "N");
            notification.addProperty("regDate", System.currentTimeMillis());
            notification.addProperty("seenYn", "N");
            synchronized (notifications) {
                notification.addProperty("id", String.valueOf(notifications.size() + 1));
                notifications.add(notification);
            }
            ex.ok(AccountArea.message("Shared"));
        });

        // GET_NOTIFICATION (users/{id}/notifications?actype=): the user's notifications of the category, newest first, a page.
        // GET_NOTIFICATION_COUNT (.../count?actype=): how many came after the last one seen, and the newest one's id.
        server.route("GET", "/mapi/users/(\\d+)/notifications(/count)?", (ex, path) -> {
            List<JsonElement> own = new ArrayList<>();
            int after = 0;
            int newest = 0;
            synchronized (notifications) {
                int last = seen.getOrDefault(path.group(1) + "/" + ex.param("actype"), 0);
                for (JsonObject notification : notifications) {
                    int id = notification.get("id").getAsInt();
                    if (!path.group(1).equals(Store.text(notification, "userId"))
                            || !String.valueOf(ex.param("actype")).equals(Store.text(notification, "actionTypeCd"))) continue;
                    own.add(0, notification.deepCopy());
                    newest = id;
                    if (id > last) after++;
                }
            }
            if (path.group(2) == null) {
                ex.ok(Store.page(own, ex.intParam("offset", 0), ex.intParam("limit", 10)));
                return;
            }
            JsonObject count = new JsonObject();
            count.addProperty("count", after);
            count.addProperty("lastNotificationId", newest);
            ex.ok(count);
        });

        // PUT_NOTIFICATION_LAST_ID (.../last: id, actype): the last notification of the category that the user saw.
        // PUT_NOTIFICATION_FLAG (.../{id}/flag): the user's notification is seen.
        server.route("PUT", "/mapi/users/(\\d+)/notifications/(last|(\\d+)/flag)", (ex, path) -> {
            synchronized (notifications) {
                if (path.group(3) == null) {
                    seen.put(path.group(1) + "/" + ex.param("actype"), ex.intParam("id", 0));
                    ex.ok(AccountArea.message("OK"));
                    return;
                }
                for (JsonObject notification : notifications) {
                    if (path.group(3).equals(Store.text(notification, "id")) && path.group(1).equals(Store.text(notification, "userId"))) {
                        notification.addProperty("seenYn", "Y");
                        ex.ok(AccountArea.message("OK"));
                        return;
                    }
                }
            }
            ex.error(404, "EC404", "No such notification");
        });
    }
}
