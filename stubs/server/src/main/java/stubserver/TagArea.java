package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Tags of the replacement backend: the tags each user puts on an album or a playlist (tags/{kind}/{contentId},
 * kind TAG_ALBUM or TAG_PL, userId as a parameter), kept while the server runs, and the tags suggested for one.
 */
final class TagArea {

    private TagArea() {
    }

    /** One user's tag on one content. */
    private record Tag(int id, String userId, String content, String value) {
    }

    static void register(StubServer server) {
        Store store = server.store;
        List<Tag> tags = new ArrayList<>();
        int[] nextId = {1};

        // GET_TAG: the user's tags on the content; POST_TAG (contentTag) adds one; DELETE_TAG (contentTagId) removes one. Other
        // kinds of content take no tags.
        server.route("*", "/mapi/tags/([^/]+)/([^/]+)", (ex, path) -> {
            String content = path.group(1) + "/" + path.group(2);
            String userId = ex.param("userId");
            if (!path.group(1).matches("TAG_ALBUM|TAG_PL") || !path.group(2).matches("\\d+")) {
                ex.error(404, "EC404", "No such content to tag: " + content);
                return;
            }
            if (userId == null) {
                ex.error(400, "EC400", "No user");
                return;
            }
            synchronized (tags) {
                if ("POST".equals(ex.method)) {
                    String value = ex.param("contentTag") == null ? "" : ex.param("contentTag").trim();
                    if (value.isEmpty()) {
                        ex.error(400, "EC400", "No tag");
                        return;
                    }
                    tags.add(new Tag(nextId[0]++, userId, content, value));
                } else if ("DELETE".equals(ex.method)) {
                    tags.removeIf(tag -> tag.userId.equals(userId) && String.valueOf(tag.id).equals(ex.param("contentTagId")));
                } else {
                    JsonArray own = new JsonArray();
                    for (Tag tag : tags) {
                        if (tag.userId.equals(userId) && tag.content.equals(content)) own.add(tagContent(tag.id, tag.value));
                    }
                    ex.ok(own);
                    return;
                }
            }
            JsonObject success = new JsonObject();
            success.addProperty("message", "OK");
            ex.ok(success);
        });

        // GET_TAG_SUGGESTED: the content's genre and artist, then the other users' tags on it, most used first.
        server.route("GET", "/mapi/tags/([^/]+)/([^/]+)/suggested", (ex, path) -> {
            if (!path.group(1).matches("TAG_ALBUM|TAG_PL") || !path.group(2).matches("\\d+")) {
                ex.error(404, "EC404", "No such content to tag: " + path.group(1) + "/" + path.group(2));
                return;
            }
            Map<String, Integer> counts = new LinkedHashMap<>();
            JsonObject item = find(store, "TAG_ALBUM".equals(path.group(1)) ? "albums" : "playlists",
                    "TAG_ALBUM".equals(path.group(1)) ? "albumId" : "playlistId", path.group(2));
            if (item != null && "TAG_ALBUM".equals(path.group(1))) {
                JsonObject genre = find(store, "genres", "genreId", Store.text(item, "genreId"));
                if (genre != null) counts.put(word(Store.text(genre, "genreName")), Integer.MAX_VALUE);
                counts.put(word(Store.text(item, "mainArtistName")), Integer.MAX_VALUE);
            }
            synchronized (tags) {
                for (Tag tag : tags) {
                    if (tag.content.equals(path.group(1) + "/" + path.group(2)) && !tag.userId.equals(ex.param("userId"))) {
                        counts.merge(tag.value, 1, (a, b) -> a == Integer.MAX_VALUE ? a : a + b);
                    }
                }
            }
            List<Map.Entry<String, Integer>> ranked = new ArrayList<>(counts.entrySet());
            ranked.sort((a, b) -> Integer.compare(b.getValue(), a.getValue()));
            JsonArray suggested = new JsonArray();
            for (Iterator<Map.Entry<String, Integer>> it = ranked.iterator(); it.hasNext() && suggested.size() < 10; ) {
                suggested.add(tagContent(0, it.next().getKey()));
            }
            ex.ok(suggested);
        });
    }

    private static JsonObject tagContent(int id, String value) {
        JsonObject tag = new JsonObject();
        tag.addProperty("id", id);
        tag.addProperty("value", value);
        return tag;
    }

    /** A name as one tag word: lower case, without spaces. */
    private static String word(String name) {
        return name == null ? "" : name.replace(" ", "").toLowerCase(Locale.ROOT);
    }

    private static JsonObject find(Store store, String kind, String idField, String id) {
        for (JsonElement item : store.array(kind)) {
            if (id != null && id.equals(Store.text(item.getAsJsonObject(), idField))) return item.getAsJsonObject();
        }
        return null;
    }
}
