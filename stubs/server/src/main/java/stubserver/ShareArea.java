package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Sharing: the link shortener at shortlink.example (each long URL gets one short code, kept; the short link
 * redirects to it) and the lyric shares that the share-lyric screen reports (lmmusixmatchlyric/api/lyricshare),
 * kept per user and listed by a GET on the same path.
 */
final class ShareArea {

    private ShareArea() {
    }

    private static final Map<String, String> LONG_BY_CODE = new LinkedHashMap<>();
    private static final Map<String, String> CODE_BY_LONG = new LinkedHashMap<>();
    private static final List<JsonObject> LYRIC_SHARES = new ArrayList<>();

    private static synchronized String shorten(String url) {
        return CODE_BY_LONG.computeIfAbsent(url, u -> {
            String code = Integer.toString(3050 + LONG_BY_CODE.size(), 36);
            LONG_BY_CODE.put(code, u);
            return code;
        });
    }

    /** The shortener's paths are its host's alone; elsewhere they are unknown. */
    private static boolean onShortener(Exchange ex) throws IOException {
        String host = ex.http.getRequestHeaders().getFirst("Host");
        if (host != null && host.startsWith("shortlink.example")) return true;
        ex.error(404, "E404", "No such path: " + ex.path);
        return false;
    }

    static void register(StubServer server) {
        // /api?url=LONG: the short link of the URL (http, as the shortener answers; the app makes it https).
        server.route("GET", "/api", (ex, path) -> {
            if (!onShortener(ex)) return;
            String url = ex.param("url");
            if (url == null || !url.matches("https?://.+")) {
                ex.error(400, "E400", "Give a URL to shorten");
                return;
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("shortenedUrl", "http://shortlink.example/" + shorten(url));
            answer.addProperty("status", "success");
            ex.ok(answer);
        });
        // /CODE: a short link redirects to its long URL.
        server.route("GET", "/([0-9a-z]{2,8})", (ex, path) -> {
            if (!onShortener(ex)) return;
            String url;
            synchronized (ShareArea.class) {
                url = LONG_BY_CODE.get(path.group(1));
            }
            if (url == null) {
                ex.error(404, "E404", "No such short link");
                return;
            }
            ex.http.getResponseHeaders().set("Location", url);
            ex.html(302, "<a href=\"" + url + "\">" + url + "</a>");
        });
        server.route("POST", "/v2/services/lmmusixmatchlyric/api/lyricshare", (ex, path) -> {
            JsonObject share = ex.jsonBody();
            if (!share.has("song_id") || !share.has("share_to")) {
                ex.error(400, "E400", "A lyric share names its song and target");
                return;
            }
            synchronized (ShareArea.class) {
                LYRIC_SHARES.add(share);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("status", "success");
            ex.ok(answer);
        });
        // the lyric shares of a user (userId), newest last
        server.route("GET", "/v2/services/lmmusixmatchlyric/api/lyricshare", (ex, path) -> {
            int userId = ex.intParam("userId", -1);
            JsonArray own = new JsonArray();
            synchronized (ShareArea.class) {
                for (JsonObject share : LYRIC_SHARES) {
                    if (share.has("user_id") && share.get("user_id").getAsInt() == userId) own.add(share.deepCopy());
                }
            }
            ex.ok(own);
        });
    }
}
