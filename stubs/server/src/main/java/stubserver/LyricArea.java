package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The lyric provider (an outside service, its API under /ws/1.1/ on its own host), a small working replacement: its
 * tracks are the seed's songs that have an entry in "providerLyrics" (timed lines [ms, text], which give a subtitle, or
 * plain text), found by ISRC (the song's genidCd) or by name and artist as the app sends them; a track's common id is
 * the song's id. Every call needs an apikey. Answers come as the provider sends them: HTTP 200 with a message whose
 * header holds the status code (404: nothing found) and whose body holds the track, subtitle or lyrics.
 *
 * <p>Also the app's reports of what the provider answered (lmmusixmatchlyric metadata, data-attempt and lyricdata),
 * kept per kind and song.
 */
final class LyricArea {

    private LyricArea() {
    }

    static void register(StubServer server) {
        Store store = server.store;

        // matcher.track.get (q_track, q_artist) and track.get (track_isrc): the track.
        server.route("GET", "/ws/1.1/(matcher\\.track|track)\\.get", (ex, path) -> {
            JsonObject found = null;
            for (JsonElement item : store.array("songs")) {
                JsonObject song = item.getAsJsonObject();
                boolean match = path.group(1).equals("track")
                        ? ex.param("track_isrc") != null && ex.param("track_isrc").equals(Store.text(song, "genidCd"))
                        : same(ex.param("q_track"), Store.text(song, "songName")) && same(ex.param("q_artist"), Store.text(song, "artistName"));
                if (match && lines(store, song.get("songId").getAsString()) != null) found = song;
            }
            JsonObject body = new JsonObject();
            if (found != null) {
                JsonObject track = new JsonObject();
                track.add("commontrack_id", found.get("songId"));
                track.add("track_name", found.get("songName"));
                track.add("artist_name", found.get("artistName"));
                track.add("album_name", found.get("albumName"));
                track.addProperty("has_lyrics", 1);
                track.addProperty("has_subtitles", lines(store, found.get("songId").getAsString()).isJsonArray() ? 1 : 0);
                body.add("track", track);
            }
            answer(ex, found == null ? 404 : 200, body);
        });

        // track.subtitle.get (commontrack_id): the track's timed lines, one "[mm:ss.xx]text" line each.
        server.route("GET", "/ws/1.1/track\\.subtitle\\.get", (ex, path) -> {
            JsonElement lines = lines(store, ex.param("commontrack_id"));
            JsonObject body = new JsonObject();
            if (lines != null && lines.isJsonArray()) {
                StringBuilder text = new StringBuilder();
                int last = 0;
                for (JsonElement line : lines.getAsJsonArray()) {
                    last = line.getAsJsonArray().get(0).getAsInt();
                    text.append(String.format(Locale.ROOT, "[%02d:%02d.%02d]%s\n", last / 60000, last / 1000 % 60, last % 1000 / 10,
                            line.getAsJsonArray().get(1).getAsString()));
                }
                JsonObject subtitle = new JsonObject();
                subtitle.addProperty("subtitle_id", Long.parseLong(ex.param("commontrack_id")));
                subtitle.addProperty("subtitle_body", text.toString());
                subtitle.addProperty("subtitle_length", last / 1000);
                subtitle.addProperty("lyrics_copyright", "Lyrics from the lyric provider's stand-in");
                body.add("subtitle", subtitle);
            }
            answer(ex, body.has("subtitle") ? 200 : 404, body);
        });

        // track.lyrics.get (commontrack_id): the track's lyrics as plain text (timed lines without their times).
        server.route("GET", "/ws/1.1/track\\.lyrics\\.get", (ex, path) -> {
            JsonElement lines = lines(store, ex.param("commontrack_id"));
            JsonObject body = new JsonObject();
            if (lines != null) {
                List<String> text = new ArrayList<>();
                if (lines.isJsonArray()) lines.getAsJsonArray().forEach(line -> text.add(line.getAsJsonArray().get(1).getAsString()));
                else text.add(lines.getAsString());
                JsonObject lyrics = new JsonObject();
                lyrics.addProperty("lyrics_id", Long.parseLong(ex.param("commontrack_id")));
                lyrics.addProperty("lyrics_body", String.join("\n", text));
                lyrics.addProperty("lyrics_copyright", "Lyrics from the lyric provider's stand-in");
                body.add("lyrics", lyrics);
            }
            answer(ex, lines != null ? 200 : 404, body);
        });

        // The app's reports: metadata and lyricdata ({song_id, song_name, musixmatch_response}), data-attempt ({song_id,
        // song_name, type}); each is kept, and the answer counts the song's reports of that kind.
        Map<String, List<JsonObject>> reports = new ConcurrentHashMap<>();
        server.route("POST", "/v2/services/lmmusixmatchlyric/api/(metadata|data-attempt|lyricdata)", (ex, path) -> {
            if (store.userForAccessToken(ex.bearer()) == null) {
                ex.error(401, "invalid_token", "Unknown access token");
                return;
            }
            JsonObject report = ex.jsonBody();
            String songId = Store.text(report, report.has("song_id") ? "song_id" : "songId");
            if (songId == null) {
                ex.error(400, "E400", "A report names its song");
                return;
            }
            List<JsonObject> kept = reports.computeIfAbsent(path.group(1) + "/" + songId, key -> new ArrayList<>());
            JsonObject answer = new JsonObject();
            synchronized (kept) {
                kept.add(report);
                answer.addProperty("count", kept.size());
            }
            answer.addProperty("status", "success");
            answer.addProperty("songId", songId);
            ex.ok(answer);
        });
    }

    /** The song's entry of the seed's "providerLyrics" (timed lines or text), or null. */
    private static JsonElement lines(Store store, String songId) {
        return songId == null ? null : store.object("providerLyrics").get(songId);
    }

    private static boolean same(String asked, String name) {
        return asked != null && name != null && asked.trim().equalsIgnoreCase(name.trim());
    }

    /** The provider's message: its header's status code (401 without an apikey) and its body. */
    private static void answer(Exchange ex, int status, JsonObject body) throws java.io.IOException {
        boolean keyed = ex.param("apikey") != null && !ex.param("apikey").isBlank();
        JsonObject header = new JsonObject();
        header.addProperty("status_code", keyed ? status : 401);
        header.addProperty("execute_time", 0.0);
        JsonObject message = new JsonObject();
        message.add("header", header);
        message.add("body", keyed ? body : new JsonObject());
        JsonObject reply = new JsonObject();
        reply.add("message", message);
        ex.ok(reply);
    }
}
