package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The search service's combined search (lmsearch search/multi, the search screen's "all" tab and voice search):
 * artists, songs, albums and playlists whose names hold any word of the keyword, those holding more of its words
 * first; the first is the best match, the rest a page of data (a lone hit is its data too: the app takes empty data
 * for no result), each wrapped with its type. Also the voice search
 * (MAPI search/voice): songs by the names that the speech recogniser heard; the search field's suggestions, and the
 * playlists' sync (lmsrc).
 */
final class SearchArea {

    private static final String[][] KINDS = {
            {"artists", "artistName", "artist"}, {"songs", "songName", "song"}, {"albums", "albumName", "album"},
            {"playlists", "playlistName", "playlist"}};

    private SearchArea() {
    }

    static void register(StubServer server) {
        // The combined search, also the MAPI SEARCH_KEYWORD (search).
        server.route("GET", "/v2/services/lmsearch/api/search/multi|/mapi/search", (ex, path) -> {
            List<String> words = Arrays.asList(String.valueOf(ex.param("keyword")).toLowerCase(Locale.ROOT).trim().split("\\s+"));
            List<JsonObject> hits = new ArrayList<>();
            List<Integer> scores = new ArrayList<>();
            for (String[] kind : KINDS) {
                for (JsonElement item : server.store.array(kind[0])) {
                    String name = Store.text(item.getAsJsonObject(), kind[1]);
                    List<String> held = Arrays.asList(name == null ? new String[0] : name.toLowerCase(Locale.ROOT).split("\\s+"));
                    int score = (int) words.stream().filter(held::contains).count();
                    if (score == 0) continue;
                    JsonObject hit = new JsonObject();
                    hit.addProperty("type", kind[2]);
                    hit.add(kind[2] + "_info", server.store.withFollowers(item.getAsJsonObject()));
                    // stable: equal scores keep the kinds' order
                    int at = 0;
                    while (at < scores.size() && scores.get(at) >= score) at++;
                    hits.add(at, hit);
                    scores.add(at, score);
                }
            }
            JsonObject answer = new JsonObject();
            // no match: an empty best match (no type), as the app reads it
            answer.add("bestMatch", hits.isEmpty() ? new JsonObject() : hits.size() == 1 ? hits.get(0) : hits.remove(0));
            answer.add("data", Store.page(new ArrayList<JsonElement>(hits), ex.intParam("offset", 0), ex.intParam("limit", 10))
                    .get("dataList"));
            ex.ok(answer);
        });

        // search/suggest and SEARCH_PREDICTION (search/prediction), the search fields' predictions: the names of the artists,
        // songs, albums and playlists that hold q (any case), those that begin with it first, a page of them from offset.
        server.route("GET", "(?:/mapi)?/v2/services/lmsearch/api/search/suggest|/mapi/search/prediction", (ex, path) -> {
            String q = String.valueOf(ex.param("q")).trim().toLowerCase(Locale.ROOT);
            List<JsonElement> starting = new ArrayList<>();
            List<JsonElement> holding = new ArrayList<>();
            for (String[] kind : KINDS) {
                for (JsonElement item : server.store.array(kind[0])) {
                    String name = Store.text(item.getAsJsonObject(), kind[1]);
                    if (q.isEmpty() || name == null || !name.toLowerCase(Locale.ROOT).contains(q)) continue;
                    JsonObject value = new JsonObject();
                    value.addProperty("doc_id", kind[2] + "_" + Store.text(item.getAsJsonObject(), kind[2] + "Id"));
                    value.addProperty("suggest", name);
                    value.addProperty("type", kind[2]);
                    (name.toLowerCase(Locale.ROOT).startsWith(q) ? starting : holding).add(value);
                }
            }
            starting.addAll(holding);
            JsonObject page = Store.page(starting, ex.intParam("offset", 0), ex.intParam("limit", 10));
            JsonObject param = new JsonObject();
            param.addProperty("q", ex.param("q"));
            param.addProperty("take", ex.intParam("limit", 10));
            JsonObject answer = new JsonObject();
            answer.addProperty("error", false);
            answer.add("param", param);
            answer.add("data", page.get("dataList"));
            answer.addProperty("doc_num_found", starting.size());
            answer.add("doc_num_response", page.get("size"));
            ex.ok(answer);
        });

        // lmsrc sync/playlist/{id}: the search takes a playlist's changes (it reads the playlists as they are now): the
        // playlist as it is found.
        server.route("GET", "/v2/services/lmsearch/lmsrc/sync/playlist/(\\d+)", (ex, path) -> {
            JsonObject playlist = server.store.item("playlists", Integer.parseInt(path.group(1)));
            if (playlist == null) {
                ex.error(404, "EP001", "No such playlist");
                return;
            }
            JsonObject synced = new JsonObject();
            synced.add("playlistId", playlist.get("playlistId"));
            synced.add("playlistName", playlist.get("playlistName"));
            synced.addProperty("totalSongCnt", playlist.getAsJsonArray("songIds").size());
            ex.ok(synced);
        });

        // SEARCH_VOICE (search/voice): the songs whose name, album and artist hold the recognised names that are given,
        // each with its album's issue date.
        server.route("GET", "/mapi/search/voice", (ex, path) -> {
            JsonArray songs = new JsonArray();
            for (JsonElement item : server.store.array("songs")) {
                JsonObject song = item.getAsJsonObject();
                if (!holds(song, "songName", ex.param("songName")) || !holds(song, "albumName", ex.param("albumName"))
                        || !holds(song, "artistName", ex.param("artistName"))) continue;
                JsonObject found = song.deepCopy();
                JsonObject album = server.store.item("albums", song.get("albumId").getAsInt());
                if (album != null && album.has("issueDate")) found.add("issueDate", album.get("issueDate"));
                songs.add(found);
            }
            ex.ok(songs);
        });
    }

    /** A name given (not blank) is held by the item's field, in any case. */
    private static boolean holds(JsonObject item, String field, String given) {
        if (given == null || given.isBlank()) return true;
        String value = Store.text(item, field);
        return value != null && value.toLowerCase(Locale.ROOT).contains(given.trim().toLowerCase(Locale.ROOT));
    }
}
