package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The coin wallet's song comments: the comments users of a bearer token write on a song (replies under their
 * parent), the users who love each, their reports with the seed's report reasons (commentReportReasons), each user's gift
 * inventory (the appreciations bought in the shop) and the gifts sent from it to a song, which show in its thread. Kept
 * while the server runs.
 */
final class CommentArea {

    private CommentArea() {
    }

    static void register(StubServer server) {
        Store store = server.store;
        AtomicInteger ids = new AtomicInteger(9000);
        Map<Integer, List<JsonObject>> comments = new ConcurrentHashMap<>();
        List<JsonObject> reports = new ArrayList<>();
        Map<Integer, Set<Integer>> lovers = new ConcurrentHashMap<>();

        // ext-user-comments/new: a comment (or a reply under parentId) by the token's user on the song contentId.
        server.route("POST", "/coin-wallet/api/ext-user-comments/new", (ex, path) -> {
            Integer userId = ex.bearer() == null ? null : store.userForAccessToken(ex.bearer());
            String text = ex.param("comment");
            if (userId == null) {
                ex.error(401, "E401", "Sign in to comment");
                return;
            }
            if (text == null || text.isBlank()) {
                ex.error(400, "E400", "The comment is empty");
                return;
            }
            JsonObject user = store.user(userId);
            JsonObject comment = new JsonObject();
            comment.addProperty("commentId", ids.incrementAndGet());
            comment.addProperty("contentId", ex.intParam("contentId", 0));
            comment.addProperty("comment", text);
            comment.addProperty("userId", userId);
            comment.addProperty("userName", Store.text(user, "nickname"));
            // as the app reads it: ISO local time in Indonesia's western zone (WIB)
            comment.addProperty("commentDate", LocalDateTime.now(ZoneOffset.ofHours(7)).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")));
            comment.addProperty("type", "comment"); // CommentingFragment.commentType, which the rows match to date a comment
            comment.addProperty("likeYN", "N");
            comment.add("reply", new JsonArray());
            int parentId = ex.intParam("parentId", 0);
            List<JsonObject> thread = comments.computeIfAbsent(ex.intParam("contentId", 0), key -> new ArrayList<>());
            synchronized (thread) {
                JsonObject parent = thread.stream().filter(c -> c.get("commentId").getAsInt() == parentId).findFirst().orElse(null);
                if (parent != null) {
                    comment.addProperty("parentId", parentId);
                    parent.getAsJsonArray("reply").add(comment);
                } else {
                    thread.add(comment);
                }
            }
            JsonObject sent = new JsonObject();
            sent.addProperty("id", comment.get("commentId").getAsInt());
            sent.addProperty("extUserId", userId);
            sent.addProperty("userComment", text);
            if (parentId != 0) sent.addProperty("parentId", parentId);
            sent.addProperty("regDate", comment.get("commentDate").getAsString());
            ex.ok(sent);
        });

        // vw-user-comments/{contentId}: the song's comments, newest first, a page of limit from offset.
        server.route("GET", "/coin-wallet/api/vw-user-comments/(\\d+)", (ex, path) -> {
            List<JsonObject> thread = comments.getOrDefault(Integer.parseInt(path.group(1)), List.of());
            Integer viewer = ex.bearer() == null ? null : store.userForAccessToken(ex.bearer());
            List<JsonElement> newest = new ArrayList<>();
            synchronized (thread) {
                for (int i = thread.size() - 1; i >= 0; i--) newest.add(loved(thread.get(i).deepCopy(), lovers, viewer));
            }
            ex.ok(page(newest, ex.intParam("offset", 0), ex.intParam("limit", 20)));
        });

        // ext-user-comment-likes/{commentId}?userLike=true|false: the token's user loves the comment, or no longer does.
        server.route("POST", "/coin-wallet/api/ext-user-comment-likes/(\\d+)", (ex, path) -> {
            Integer userId = ex.bearer() == null ? null : store.userForAccessToken(ex.bearer());
            if (userId == null) {
                ex.error(401, "E401", "Sign in to love a comment");
                return;
            }
            int commentId = Integer.parseInt(path.group(1));
            Set<Integer> users = lovers.computeIfAbsent(commentId, key -> ConcurrentHashMap.newKeySet());
            boolean love = "true".equals(ex.param("userLike"));
            if (love) users.add(userId);
            else users.remove(userId);
            JsonObject like = new JsonObject();
            like.addProperty("coinUserId", userId);
            like.addProperty("extUserCommentId", commentId);
            like.addProperty("userLike", love ? 1 : 0);
            ex.ok(like);
        });

        // user-report/get: the reasons a comment may be reported for.
        server.route("GET", "/coin-wallet/api/user-report/get", (ex, path) -> ex.ok(store.array("commentReportReasons")));

        // user-comment-reports: the token's user reports a comment for one of the reasons; the report is printed as "report JSON".
        server.route("POST", "/coin-wallet/api/user-comment-reports", (ex, path) -> {
            Integer userId = ex.bearer() == null ? null : store.userForAccessToken(ex.bearer());
            String code = ex.param("reportCode");
            boolean known = false;
            for (JsonElement reason : store.array("commentReportReasons")) {
                known |= reason.getAsJsonObject().get("reportCode").getAsString().equals(code);
            }
            if (userId == null || !known) {
                ex.error(userId == null ? 401 : 400, "E400", userId == null ? "Sign in to report" : "No such reason");
                return;
            }
            JsonObject report = new JsonObject();
            report.addProperty("userId", userId);
            report.addProperty("commentId", ex.param("commentId"));
            report.addProperty("reportCode", code);
            synchronized (reports) {
                reports.add(report);
            }
            System.out.println("report " + report);
            JsonObject success = new JsonObject();
            success.addProperty("message", "Reported");
            ex.ok(success);
        });

        // user-inventories/{userId}: the gifts the user holds, bought in the shop (PaymentArea's coin wallet).
        server.route("GET", "/coin-wallet/api/user-inventories/(\\d+)", (ex, path) ->
                ex.ok(page(PaymentArea.inventoryOf(store, Integer.parseInt(path.group(1))), ex.intParam("offset", 0), ex.intParam("limit", 20))));

        // item/send: the token's user sends total of a gift item held to the content (a song) of contentId; the gift
        // leaves the inventory and shows in the song's thread.
        server.route("POST", "/coin-wallet/api/item/send", (ex, path) -> {
            Integer userId = ex.bearer() == null ? null : store.userForAccessToken(ex.bearer());
            JsonObject body = ex.jsonBody();
            JsonObject item = null;
            for (JsonElement element : store.array("giftItems")) {
                if (body.has("itemId") && element.getAsJsonObject().get("id").getAsInt() == body.get("itemId").getAsInt()) item = element.getAsJsonObject();
            }
            int total = body.has("total") ? body.get("total").getAsInt() : 0;
            int contentId = body.has("contentId") ? body.get("contentId").getAsInt() : 0;
            JsonObject song = store.item("songs", contentId);
            String name = song != null ? Store.text(song, "songName") : Store.text(body, "contentTypeName");
            if (userId == null) {
                ex.error(401, "E401", "Sign in to send a gift");
                return;
            }
            if (item == null || total < 1 || !PaymentArea.moveInventory(userId, item, -total, 0, name)) {
                ex.error(400, "EC902", "The item is not in the user's inventory");
                return;
            }
            JsonObject gift = new JsonObject();
            gift.addProperty("commentId", ids.incrementAndGet());
            gift.addProperty("contentId", contentId);
            gift.addProperty("contentName", name);
            gift.addProperty("type", "gift"); // CommentingFragment.giftType, dated by its transDate
            gift.addProperty("userId", userId);
            gift.addProperty("userName", Store.text(store.user(userId), "nickname"));
            gift.add("itemId", item.get("id"));
            gift.add("itemName", item.get("name"));
            gift.add("itemImgSource", item.get("imageSPath"));
            gift.addProperty("itemAmount", total);
            gift.addProperty("transDate", LocalDateTime.now(ZoneOffset.ofHours(7)).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")));
            List<JsonObject> thread = comments.computeIfAbsent(contentId, key -> new ArrayList<>());
            synchronized (thread) {
                thread.add(gift);
            }
            JsonObject sent = new JsonObject();
            sent.addProperty("success", true);
            sent.addProperty("message", Store.text(item, "name") + " terkirim");
            ex.ok(sent);
        });
    }

    /** A PagingList: totalSize, offset, size and the dataList of limit items from offset. */
    private static JsonObject page(List<JsonElement> items, int offset, int limit) {
        JsonArray data = new JsonArray();
        for (int i = Math.max(offset, 0); i < items.size() && data.size() < limit; i++) data.add(items.get(i));
        JsonObject page = new JsonObject();
        page.addProperty("totalSize", items.size());
        page.addProperty("offset", offset);
        page.addProperty("size", data.size());
        page.add("dataList", data);
        return page;
    }

    /** The comment and its replies as the viewer sees them: how many love each, and whether the viewer does. */
    private static JsonObject loved(JsonObject comment, Map<Integer, Set<Integer>> lovers, Integer viewer) {
        Set<Integer> users = lovers.getOrDefault(comment.get("commentId").getAsInt(), Set.of());
        comment.addProperty("userLikeCount", users.size());
        comment.addProperty("likeYN", viewer != null && users.contains(viewer) ? "Y" : "N");
        if (comment.has("reply")) {
            for (JsonElement reply : comment.getAsJsonArray("reply")) loved(reply.getAsJsonObject(), lovers, viewer);
        }
        return comment;
    }
}
