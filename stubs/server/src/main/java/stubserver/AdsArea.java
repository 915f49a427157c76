package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The app's ad settings (mapisvc lm/ads, seed `ads`): the global switches, and the ad units that each page of an
 * OS shows, by ad type. The ads themselves come from the ads network, which is not rebuilt.
 */
final class AdsArea {

    private AdsArea() {
    }

    static void register(StubServer server) {
        server.route("GET", "/v2/services/mapisvc/api/lm/ads/global/get", (ex, path) ->
                ex.ok(server.store.object("ads").getAsJsonObject("global")));

        // ads/content/get: the page's ad units of the type for the OS (names in any case).
        server.route("GET", "/v2/services/mapisvc/api/lm/ads/content/get", (ex, path) -> {
            JsonArray found = new JsonArray();
            JsonElement content = server.store.object("ads").get("content");
            for (JsonElement unit : content == null ? new JsonArray() : content.getAsJsonArray()) {
                JsonObject ad = unit.getAsJsonObject();
                if (same(ad, "osType", ex.param("osType")) && same(ad, "page", ex.param("page"))
                        && same(ad, "adType", ex.param("adType"))) found.add(ad);
            }
            ex.ok(found);
        });
    }

    private static boolean same(JsonObject ad, String field, String asked) {
        String value = Store.text(ad, field);
        return value != null && value.equalsIgnoreCase(asked);
    }
}
