package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * À la carte of the replacement backend (lmalacartesvc): the seed's "alacarte" albums, each sold whole for its price
 * (its Play product, productPriceId) with its own songs (premiumYN "Y"), and its "purchases" (who bought which
 * content). It answers an album's content by content id or by catalogue album id (albumIdOrg), with whether the
 * signed-in user bought it, the user's library of bought albums, and a song's purchase check. A Play purchase
 * (lmpaymentsvc lmalacarte init and submit) opens an unpaid transaction; its receipt would be verified with Play,
 * which this server can't reach, so a receipt is refused and nothing is bought; one that Play ended without a
 * purchase is closed as failed.
 */
final class AlacarteArea {

    private static final String BASE = "/v2/services/lmalacartesvc/api/v1/alacarte";
    /** The à la carte transactions opened and not yet ended: transaction id to user id. */
    private static final Map<String, Integer> openTransactions = new ConcurrentHashMap<>();

    private AlacarteArea() {
    }

    static void register(StubServer server) {
        Store store = server.store;

        server.route("GET", BASE + "/content/(\\d+)", (ex, path) ->
                content(ex, store, album(store, "contentId", Integer.parseInt(path.group(1)))));
        server.route("GET", BASE + "/content/albumorg/(\\d+)", (ex, path) ->
                content(ex, store, album(store, "albumIdOrg", Integer.parseInt(path.group(1)))));

        // The user's bought albums, newest purchase first, a page of them (offset, limit) with the total.
        server.route("GET", BASE + "/library", (ex, path) -> {
            Integer userId = store.userForAccessToken(ex.bearer());
            if (userId == null) {
                ex.error(401, "unauthorized", "A valid access token is required");
                return;
            }
            List<JsonElement> bought = new ArrayList<>();
            for (JsonElement element : store.object("alacarte").getAsJsonArray("purchases")) {
                JsonObject purchase = element.getAsJsonObject();
                if (purchase.get("userId").getAsInt() == userId) {
                    JsonObject album = describe(album(store, "contentId", purchase.get("contentId").getAsInt()), true);
                    for (String name : new String[]{"bookingIdRef", "purchaseAlbumId", "purchaseDate", "seriesNo"}) {
                        if (purchase.has(name)) album.add(name, purchase.get(name));
                    }
                    bought.add(0, album);
                }
            }
            int offset = Math.min(Math.max(ex.intParam("offset", 0), 0), bought.size());
            int limit = Math.max(ex.intParam("limit", 20), 0);
            JsonArray data = new JsonArray();
            bought.subList(offset, Math.min(offset + limit, bought.size())).forEach(data::add);
            JsonObject metadata = new JsonObject();
            metadata.addProperty("cached", false);
            metadata.addProperty("hasNextPage", offset + data.size() < bought.size());
            metadata.addProperty("hasPrevPage", offset > 0);
            JsonObject answer = new JsonObject();
            answer.add("data", data);
            answer.add("metadata", metadata);
            answer.addProperty("totalItems", bought.size());
            answer.addProperty("limit", limit);
            answer.addProperty("offset", offset);
            ex.ok(answer);
        });

        // A song's purchase check: found when the signed-in user bought the album that holds it.
        server.route("GET", BASE + "/song-purchases", (ex, path) -> {
            Integer userId = store.userForAccessToken(ex.bearer());
            if (userId == null) {
                ex.error(401, "unauthorized", "A valid access token is required");
            } else if (!bought(store, userId, ex.param("songId"))) {
                ex.error(404, "EA404", "The song is not purchased");
            } else {
                JsonObject answer = new JsonObject();
                answer.addProperty("message", "purchased");
                ex.ok(answer);
            }
        });

        // A Play purchase's start: an unpaid transaction for an album on sale that the user has not bought, by its
        // product; its id is the answer.
        server.route("POST", "/v2/services/lmpaymentsvc/api/v1/payment/lm/package/lmalacarte/init", (ex, path) -> {
            Integer userId = store.userForAccessToken(ex.bearer());
            JsonObject album = album(store, "contentId", ex.intParam("contentId", -1));
            if (userId == null || !String.valueOf(userId).equals(ex.param("userId"))) {
                ex.error(401, "unauthorized", "A valid access token is required");
            } else if (album == null || !Store.text(album, "productPriceId").equals(ex.param("prodId"))) {
                ex.error(404, "EP001", "No such album on sale");
            } else if (purchased(store, userId, album)) {
                ex.error(409, "EP004", "The album is already purchased");
            } else {
                JsonObject started = new JsonObject();
                started.addProperty("message", "AC" + userId + "-" + System.nanoTime());
                openTransactions.put(Store.text(started, "message"), userId);
                ex.ok(started);
            }
        });

        // Its end: a receipt can't be verified with Play here and is refused; a transaction that Play ended without
        // a purchase (an empty body, result 0) is closed as failed.
        server.route("POST", "/v2/services/lmpaymentsvc/api/v1/payment/lm/package/lmalacarte/submit", (ex, path) -> {
            Integer userId = store.userForAccessToken(ex.bearer());
            if (userId == null || !userId.equals(openTransactions.get(ex.param("trxId")))) {
                ex.error(404, "EP002", "Transaction ID Not Found");
                return;
            }
            // the app's Gson writes the receipt (an org.json JSONObject) as {"nameValuePairs": {...}}
            JsonObject receipt = ex.jsonBody().has("nameValuePairs") ? ex.jsonBody().getAsJsonObject("nameValuePairs") : ex.jsonBody();
            if (!receipt.keySet().isEmpty()) {
                ex.error(402, "EP003", "The purchase could not be verified with Google Play");
                return;
            }
            openTransactions.remove(ex.param("trxId"));
            ex.ok(new com.google.gson.JsonPrimitive("FAILED"));
        });
    }

    /** An à la carte album's song (for the stream service), or null. */
    static JsonObject song(Store store, String songId) {
        for (JsonElement album : store.object("alacarte").getAsJsonArray("albums")) {
            for (JsonElement song : album.getAsJsonObject().getAsJsonArray("songs")) {
                if (String.valueOf(songId).equals(Store.text(song.getAsJsonObject(), "songId"))) return song.getAsJsonObject();
            }
        }
        return null;
    }

    /** Whether the user bought the à la carte album that holds the song. */
    static boolean bought(Store store, int userId, String songId) {
        for (JsonElement album : store.object("alacarte").getAsJsonArray("albums")) {
            for (JsonElement song : album.getAsJsonObject().getAsJsonArray("songs")) {
                if (String.valueOf(songId).equals(Store.text(song.getAsJsonObject(), "songId"))
                        && purchased(store, userId, album.getAsJsonObject())) return true;
            }
        }
        return false;
    }

    private static boolean purchased(Store store, Integer userId, JsonObject album) {
        for (JsonElement element : store.object("alacarte").getAsJsonArray("purchases")) {
            JsonObject purchase = element.getAsJsonObject();
            if (userId != null && purchase.get("userId").getAsInt() == userId
                    && purchase.get("contentId").getAsInt() == album.get("contentId").getAsInt()) return true;
        }
        return false;
    }

    private static JsonObject album(Store store, String key, int id) {
        for (JsonElement album : store.object("alacarte").getAsJsonArray("albums")) {
            if (album.getAsJsonObject().get(key).getAsInt() == id) return album.getAsJsonObject();
        }
        return null;
    }

    /** The album as AlacarteAlbum reads it: its fields less its songs, with their count and the user's purchase. */
    private static JsonObject describe(JsonObject album, boolean purchased) {
        JsonObject described = album.deepCopy();
        described.remove("songs");
        described.addProperty("totalSongCnt", album.getAsJsonArray("songs").size());
        described.addProperty("isActive", true);
        described.addProperty("isPurchased", purchased);
        return described;
    }

    /** An album's content (AlbumContentDetailResponse): the album, its songs and its price's product. */
    private static void content(Exchange ex, Store store, JsonObject album) throws java.io.IOException {
        if (album == null) {
            ex.error(404, "EA001", "No such à la carte album");
            return;
        }
        JsonObject paymentInfo = new JsonObject();
        paymentInfo.addProperty("paymentProdId", Store.text(album, "productPriceId"));
        paymentInfo.addProperty("paymentProdName", Store.text(album, "albumName"));
        paymentInfo.add("price", album.get("price"));
        JsonObject metadata = new JsonObject();
        metadata.addProperty("cached", false);
        JsonObject answer = new JsonObject();
        answer.addProperty("totalSongs", album.getAsJsonArray("songs").size());
        answer.addProperty("isAvailable", true);
        answer.add("metadata", metadata);
        answer.add("album", describe(album, purchased(store, store.userForAccessToken(ex.bearer()), album)));
        answer.add("songs", album.getAsJsonArray("songs"));
        answer.add("paymentInfo", paymentInfo);
        ex.ok(answer);
    }
}
