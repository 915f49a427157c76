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
 * first; the first is the best match, the rest a page of data, each wrapped with its type. Also the voice search
 * (MAPI search/voice): songs by the names that the speech recogniser heard.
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
            answer.add("bestMatch", hits.isEmpty() ? new JsonObject() : hits.remove(0));
            answer.add("data", Store.page(new ArrayList<JsonElement>(hits), ex.intParam("offset", 0), ex.intParam("limit", 10))
                    .get("dataList"));
            ex.ok(answer);
        });

        // SEARCH_PREDICTION (search/prediction?q=): the names of artists, songs, albums and playlists that hold the words (any
        // case), in the kinds' order, each once, up to limit (10), each with its item's id and kind.
        server.route("GET", "/mapi/search/prediction", (ex, path) -> {
            String q = String.valueOf(ex.param("q")).trim();
            JsonArray suggestions = new JsonArray();
            List<String> names = new ArrayList<>();
            int found = 0;
            for (String[] kind : KINDS) {
                for (JsonElement item : server.store.array(kind[0])) {
                    String name = Store.text(item.getAsJsonObject(), kind[1]);
                    if (q.isEmpty() || name == null || !name.toLowerCase(Locale.ROOT).contains(q.toLowerCase(Locale.ROOT))
                            || names.contains(name.toLowerCase(Locale.ROOT))) continue;
                    names.add(name.toLowerCase(Locale.ROOT));
                    found++;
                    if (suggestions.size() >= ex.intParam("limit", 10)) continue;
                    JsonObject suggestion = new JsonObject();
                    suggestion.addProperty("doc_id", Store.text(item.getAsJsonObject(), kind[2] + "Id"));
                    suggestion.addProperty("suggest", name);
                    suggestion.addProperty("type", kind[2]);
                    suggestions.add(suggestion);
                }
            }
            JsonObject param = new JsonObject();
            param.addProperty("q", q);
            param.addProperty("take", ex.intParam("limit", 10));
            JsonObject prediction = new JsonObject();
            prediction.addProperty("error", false);
            prediction.addProperty("message", "OK");
            prediction.add("param", param);
            prediction.add("data", suggestions);
            prediction.addProperty("doc_num_found", found);
            prediction.addProperty("doc_num_response", suggestions.size());
            ex.ok(prediction);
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
