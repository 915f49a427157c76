package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** The user's library: the artists and playlists each user follows and the songs and albums each saved (favourites), kept in the Store. */
final class LibraryArea {

    private LibraryArea() {
    }

    static void register(StubServer server) {
        Store store = server.store;

        // *_CHECK_FOLLOW / *_CHECK_SAVE (GET: 404 unless followed; answers with the item, a song not saved
        // with an empty brief), ARTIST_/PLAYLIST_FOLLOW and SONG_/ALBUM_SAVE (POST: 404 for an unknown item), *_UN_FOLLOW /
        // SONG_REMOVE (DELETE), for userId.
        server.route("*", "/mapi/users/favorite/(artists|playlists|songs|albums)/(\\d+)", (ex, path) -> {
            int userId = ex.intParam("userId", -1);
            String kind = path.group(1);
            int id = Integer.parseInt(path.group(2));
            if (store.user(userId) == null) {
                ex.error(401, "EC401", "No such user");
            } else if ("GET".equals(ex.method) && "songs".equals(kind) && !store.favourites(userId, kind).contains(id)) {
                ex.ok(new JsonObject());
            } else if ("GET".equals(ex.method) ? !store.favourites(userId, kind).contains(id)
                    : !store.favourite(userId, kind, id, "POST".equals(ex.method))) {
                ex.error(404, "EC404", "GET".equals(ex.method) ? "Not followed" : "No such item");
            } else {
                ex.ok("GET".equals(ex.method) ? store.item(kind, id) : AccountArea.message("OK"));
            }
        });

        // ALBUM_ACTION (POST albums/{id}/action, for userId): the album (a podcast show among them) is no longer saved.
        server.route("POST", "/mapi/albums/(\\d+)/action", (ex, path) -> {
            if (store.favourite(ex.intParam("userId", -1), "albums", Integer.parseInt(path.group(1)), false)) ex.ok(AccountArea.message("OK"));
            else ex.error(404, "EC404", "No such item");
        });

        // GET_FAV_ARTIST_FOLLOWER / GET_FAV_PLAYLIST_FOLLOWER ({artists|playlists}/followers?contentId=): the users who follow
        // the item (a playlist's creator aside), in id order, a page of them, each with whether userId follows it.
        server.route("GET", "/mapi/(artists|playlists)/followers", (ex, path) -> {
            int userId = ex.intParam("userId", -1);
            JsonObject item = store.item(path.group(1), ex.intParam("contentId", -1));
            if (item == null) {
                ex.error(404, "EC404", "No such item");
                return;
            }
            List<Integer> ids = store.followers(path.group(1), ex.intParam("contentId", -1));
            ids.removeIf(id -> String.valueOf(id).equals(Store.text(item, "creatorId")));
            ex.ok(Store.page(FriendArea.users(store, ids, userId), ex.intParam("offset", 0), ex.intParam("limit", 10)));
        });

        // SONG_FAV, ALBUM_CHECK_SAVE_ALL, MY_MUSIC_GET_*_NUMBER, PLAYLIST_GET_FOLLOWING: the user's favourites of a kind, latest first, a page of them;
        // the user's own playlists (creatorId), however they came here, are among the playlists (the oldest, unless followed).
        server.route("GET", "/mapi/users/favorite/(artists|playlists|songs|albums)", (ex, path) -> {
            int userId = ex.intParam("userId", -1);
            List<Integer> ids = new ArrayList<>();
            synchronized (store) {
                for (JsonElement playlist : "playlists".equals(path.group(1)) ? store.array("playlists") : new JsonArray()) {
                    if (String.valueOf(userId).equals(Store.text(playlist.getAsJsonObject(), "creatorId"))) ids.add(playlist.getAsJsonObject().get("playlistId").getAsInt());
                }
            }
            ids.removeAll(store.favourites(userId, path.group(1)));
            ids.addAll(store.favourites(userId, path.group(1)));
            List<JsonElement> found = new ArrayList<>();
            for (int id : ids) {
                found.add(0, store.item(path.group(1), id));
            }
            ex.ok(Store.page(found, ex.intParam("offset", 0), ex.intParam("limit", 10)));
        });
    }
}
