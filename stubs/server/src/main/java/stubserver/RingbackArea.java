package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Ring-back tones (NSP): the packages on offer for a song, from the seed's ringbackTones, and a song's price (its
 * cheapest package's). Subscribing is an SMS to the carrier's service number, which the phone sends; no request reaches
 * this server for it.
 */
final class RingbackArea {

    private RingbackArea() {
    }

    static void register(StubServer server) {
        Store store = server.store;

        // NSP_PACKAGE (nsp/packages?songID=N): the song's ring-back packages, cheapest first as seeded.
        server.route("GET", "/mapi/nsp/packages", (ex, path) -> {
            String songId = ex.param("songID");
            if (songId == null || songId.isBlank()) {
                ex.error(400, "E400", "songID is required");
                return;
            }
            JsonArray packages = new JsonArray();
            for (JsonElement tone : store.array("ringbackTones")) {
                if (songId.equals(Store.text(tone.getAsJsonObject(), "songId"))) packages.add(tone.deepCopy());
            }
            ex.ok(packages);
        });

        // SONG_PRICE (songs/price?songId=N): the song with the price of its cheapest ring-back package (price, priceGst
        // and its dayPeriod), none when it has no package.
        server.route("GET", "/mapi/songs/price", (ex, path) -> {
            JsonObject song = store.item("songs", ex.intParam("songId", -1));
            if (song == null) {
                ex.error(404, "E404", "No such song");
                return;
            }
            JsonObject priced = song.deepCopy();
            for (JsonElement tone : store.array("ringbackTones")) {
                JsonObject offer = tone.getAsJsonObject();
                if (song.get("songId").getAsString().equals(Store.text(offer, "songId"))
                        && (!priced.has("price") || offer.get("price").getAsInt() < priced.get("price").getAsInt())) {
                    for (String field : new String[]{"price", "priceGst", "dayPeriod"}) priced.add(field, offer.get(field));
                }
            }
            ex.ok(priced);
        });
    }
}
