package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

/**
 * The users' own playlists: made, renamed, filled and emptied by their creators, kept beside the seed's playlists (so the
 * catalogue's playlist pages and search see them too). A new playlist is among its creator's followed playlists.
 */
final class PlaylistArea {

    private PlaylistArea() {
    }

    static void register(StubServer server) {
        Store store = server.store;

        // PLAYLIST_GET_PLAYLISTS, MY_OWN_PLAYLIST* (users/{id}/playlists): the user's own playlists, newest first, a page of them (no limit: all);
        // PLAYLIST_CREATE_OWNER_PLAYLIST (POST): a new one named playlistName, with description and the songs of songId.
        server.route("*", "/mapi/users/(\\d+)/playlists", (ex, path) -> {
            int userId = Integer.parseInt(path.group(1));
            JsonObject user = store.user(userId);
            if (user == null) {
                ex.error(404, "EC404", "No such user");
            } else if ("POST".equals(ex.method)) {
                String name = ex.param("playlistName") == null ? "" : ex.param("playlistName").trim();
                if (name.isEmpty()) {
                    ex.error(400, "EC400", "A playlist needs a name");
                    return;
                }
                JsonObject playlist = new JsonObject();
                synchronized (store) {
                    int id = 0;
                    for (JsonElement other : store.array("playlists")) id = Math.max(id, other.getAsJsonObject().get("playlistId").getAsInt());
                    playlist.addProperty("playlistId", id + 1);
                    playlist.addProperty("playlistName", name);
                    playlist.addProperty("introduce", ex.param("description"));
                    playlist.addProperty("creatorId", userId);
                    playlist.addProperty("creatorNickname", Store.text(user, "nickname"));
                    playlist.addProperty("userId", userId);
                    playlist.addProperty("sharedPlaylistYN", "N");
                    playlist.addProperty("regDate", String.valueOf(System.currentTimeMillis()));
                    playlist.add("songIds", new JsonArray());
                    addSongs(store, playlist, ex.param("songId"));
                    store.seed.getAsJsonArray("playlists").add(playlist);
                    store.favourite(userId, "playlists", id + 1, true);
                    ex.ok(playlist);
                }
            } else if ("DELETE".equals(ex.method)) {
                // PLAYLIST_DELETE: the user's playlist of playlistId
                synchronized (store) {
                    JsonObject playlist = own(store, userId, ex.param("playlistId"));
                    if (playlist == null) {
                        ex.error(404, "EC404", "No such playlist");
                        return;
                    }
                    store.seed.getAsJsonArray("playlists").remove(playlist);
                    store.favourite(userId, "playlists", playlist.get("playlistId").getAsInt(), false);
                }
                ex.ok(AccountArea.message("Deleted"));
            } else {
                List<JsonElement> found = new ArrayList<>();
                synchronized (store) {
                    for (JsonElement playlist : store.array("playlists")) {
                        if (String.valueOf(userId).equals(Store.text(playlist.getAsJsonObject(), "creatorId"))) found.add(0, playlist.deepCopy());
                    }
                }
                int limit = ex.intParam("limit", -1);
                ex.ok(Store.page(found, ex.intParam("offset", 0), limit < 0 ? found.size() : limit));
            }
        });

        // PROFILE_TOP_PLAYLIST (users/{id}/playlists/top): the user's own playlists, the most followed first, up to limit.
        server.route("GET", "/mapi/users/(\\d+)/playlists/top", (ex, path) -> {
            if (store.user(Integer.parseInt(path.group(1))) == null) {
                ex.error(404, "EC404", "No such user");
                return;
            }
            List<JsonElement> found = new ArrayList<>();
            synchronized (store) {
                for (JsonElement playlist : store.array("playlists")) {
                    if (path.group(1).equals(Store.text(playlist.getAsJsonObject(), "creatorId"))) found.add(store.withFollowers(playlist.getAsJsonObject()));
                }
            }
            found.sort((a, b) -> b.getAsJsonObject().get("recommendCnt").getAsInt() - a.getAsJsonObject().get("recommendCnt").getAsInt());
            int limit = ex.intParam("limit", -1);
            ex.ok(Store.page(found, ex.intParam("offset", 0), limit < 0 ? found.size() : limit));
        });

        // OWNER_PLAYLIST_BASIC_INFO (GET), PLAYLIST_EDIT (PUT: a new playlistName or description, removeSongId),
        // PLAYLIST_PUBLISH (PUT .../publish), PLAYLIST_SONGS_OWNER (GET .../songs) and PLAYLIST_ADD_SONGS (POST .../songs: newSongId).
        server.route("*", "/mapi/users/(\\d+)/playlists/(\\d+)(/songs|/publish)?", (ex, path) -> {
            String part = path.group(3) == null ? "" : path.group(3);
            synchronized (store) {
                JsonObject playlist = own(store, Integer.parseInt(path.group(1)), path.group(2));
                if (playlist == null) {
                    ex.error(404, "EC404", "No such playlist");
                } else if ("PUT".equals(ex.method) && "/publish".equals(part)) {
                    playlist.addProperty("sharedPlaylistYN", "Y");
                    ex.ok(AccountArea.message("Published"));
                } else if ("PUT".equals(ex.method) && part.isEmpty()) {
                    String name = ex.param("playlistName");
                    if (name != null && !name.trim().isEmpty()) playlist.addProperty("playlistName", name.trim());
                    if (ex.param("description") != null) playlist.addProperty("introduce", ex.param("description"));
                    for (String id : ids(ex.param("removeSongId"))) playlist.getAsJsonArray("songIds").remove(new JsonPrimitive(Integer.parseInt(id)));
                    playlist.addProperty("totalSongCnt", playlist.getAsJsonArray("songIds").size());
                    ex.ok(AccountArea.message("Edited"));
                } else if ("POST".equals(ex.method) && "/songs".equals(part)) {
                    addSongs(store, playlist, ex.param("newSongId"));
                    ex.ok(AccountArea.message("Added"));
                } else if ("GET".equals(ex.method) && "/songs".equals(part)) {
                    List<JsonElement> songs = new ArrayList<>();
                    for (JsonElement songId : playlist.getAsJsonArray("songIds")) songs.add(store.item("songs", songId.getAsInt()));
                    int limit = ex.intParam("limit", 10);
                    ex.ok(Store.page(songs, ex.intParam("offset", 0), limit <= 0 ? songs.size() : limit));
                } else if ("GET".equals(ex.method) && part.isEmpty()) {
                    ex.ok(store.withFollowers(playlist));
                } else {
                    ex.error(405, "EC405", "No such request");
                }
            }
        });
        // getSongsRecommendation (the songs a playlist's add screen offers) and PLAYLIST_SONGS_RECOMMENDED (those under
        // an own playlist's songs): the seed's songs, of genreId when one is given, up to limit.
        server.route("GET", "/v2/services/mapisvc/api/v2/songs/recommendation|/mapi/playlists/songs/recommended", (ex, path) -> {
            List<JsonElement> songs = new ArrayList<>();
            for (JsonElement song : store.array("songs")) {
                String genre = ex.param("genreId");
                if (genre == null || "0".equals(genre) || genre.equals(Store.text(song.getAsJsonObject(), "genreId"))) songs.add(song);
            }
            ex.ok(Store.page(songs, 0, ex.intParam("limit", 10)));
        });
    }

    /** The playlist of this id that the user made, or null. */
    private static JsonObject own(Store store, int userId, String playlistId) {
        for (JsonElement playlist : store.array("playlists")) {
            JsonObject p = playlist.getAsJsonObject();
            if (String.valueOf(playlistId).equals(Store.text(p, "playlistId")) && String.valueOf(userId).equals(Store.text(p, "creatorId"))) return p;
        }
        return null;
    }

    /** The seed's songs among the comma-separated ids join the playlist's end, each once. */
    private static void addSongs(Store store, JsonObject playlist, String songIds) {
        JsonArray songs = playlist.getAsJsonArray("songIds");
        for (String id : ids(songIds)) {
            JsonPrimitive songId = new JsonPrimitive(Integer.parseInt(id));
            if (store.item("songs", songId.getAsInt()) != null && !songs.contains(songId)) songs.add(songId);
        }
        playlist.addProperty("totalSongCnt", songs.size());
    }

    private static List<String> ids(String joined) {
        List<String> ids = new ArrayList<>();
        for (String id : joined == null ? new String[0] : joined.split(",")) {
            if (id.trim().matches("\\d+")) ids.add(id.trim());
        }
        return ids;
    }
}
