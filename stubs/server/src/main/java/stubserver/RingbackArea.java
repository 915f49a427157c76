package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

/**
 * Ring-back tones (NSP): the packages on offer for a song, from the seed's ringbackTones. Subscribing is an SMS to
 * the carrier's service number, which the phone sends; no request reaches this server for it.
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
    }
}
