package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** The user's library: the artists and playlists each user follows (favourites), kept while the server runs. */
final class LibraryArea {

    private LibraryArea() {
    }

    static void register(StubServer server) {
        // "userId/kind" to the ids followed
        Map<String, Set<String>> follows = new ConcurrentHashMap<>();

        // ARTIST_/PLAYLIST_CHECK_FOLLOW (GET: 404 unless followed, artists also as AccountArea's ARTIST_FOLLOW keeps them; an artist's answers with the artist), *_FOLLOW (POST), *_UN_FOLLOW (DELETE), for userId.
        server.route("*", "/mapi/users/favorite/(artists|playlists)/(\\d+)", (ex, path) -> {
            String userId = ex.param("userId");
            if (userId == null || server.store.user(Integer.parseInt(userId)) == null) {
                ex.error(401, "EC401", "No such user");
                return;
            }
            Set<String> ids = follows.computeIfAbsent(userId + "/" + path.group(1), key -> ConcurrentHashMap.newKeySet());
            String method = ex.method;
            if ("POST".equals(method)) {
                ids.add(path.group(2));
            } else if ("DELETE".equals(method)) {
                ids.remove(path.group(2));
            } else if (!ids.contains(path.group(2)) && !("artists".equals(path.group(1))
                    && server.store.followed(Integer.parseInt(userId)).contains(Integer.parseInt(path.group(2))))) {
                ex.error(404, "EC404", "Not followed");
                return;
            }
            JsonObject success = new JsonObject();
            success.addProperty("message", "OK");
            // an artist's check answers with the artist followed
            for (JsonElement artist : "GET".equals(method) && "artists".equals(path.group(1)) ? server.store.array("artists") : new JsonArray()) {
                if (path.group(2).equals(Store.text(artist.getAsJsonObject(), "artistId"))) success = artist.getAsJsonObject();
            }
            ex.ok(success);
        });
    }
}
