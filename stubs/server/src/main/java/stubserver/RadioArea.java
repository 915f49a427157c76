package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The live service (lmradio): the seed's "radios" (live radio stations and live podcasts, each with its radioType)
 * as the Live tab's sections and detail lists ask for them.
 */
final class RadioArea {

    private RadioArea() {
    }

    static void register(StubServer server) {
        Store store = server.store;

        // getListRadio: one page (PagingListV3) of the active radios of a radioType (all without one), by name or
        // by listeners (sortBy=name|listenerCount, direction=ASC|DESC).
        server.route("GET", "/v2/services/lmradio/api/v1/radio", (ex, path) -> {
            List<JsonElement> radios = active(store, ex.param("radioType"));
            Comparator<JsonElement> order = "listenerCount".equals(ex.param("sortBy"))
                    ? Comparator.comparingInt(r -> r.getAsJsonObject().get("listenerCount").getAsInt())
                    : Comparator.comparing(r -> Store.text(r.getAsJsonObject(), "name"), String.CASE_INSENSITIVE_ORDER);
            radios.sort("DESC".equalsIgnoreCase(ex.param("direction")) ? order.reversed() : order);
            JsonObject page = Store.page(radios, ex.intParam("offset", 0), ex.intParam("limit", 10));
            page.remove("size");
            ex.ok(page);
        });

        // geRecommendedRadio: the active radios of the recommendationType (a radioType), the most favourited first.
        server.route("GET", "/v2/services/lmradio/api/v1/radio/recommended", (ex, path) -> {
            List<JsonElement> radios = active(store, ex.param("recommendationType"));
            radios.sort(Comparator.comparingInt((JsonElement r) -> r.getAsJsonObject().get("favouriteCount").getAsInt()).reversed());
            JsonArray list = new JsonArray();
            radios.stream().limit(10).forEach(list::add);
            JsonObject recommended = new JsonObject();
            recommended.addProperty("recommendationType", ex.param("recommendationType"));
            recommended.add("radios", list);
            ex.ok(recommended);
        });
    }

    private static List<JsonElement> active(Store store, String radioType) {
        List<JsonElement> radios = new ArrayList<>();
        for (JsonElement radio : store.array("radios")) {
            JsonObject r = radio.getAsJsonObject();
            if (r.get("active").getAsBoolean() && (radioType == null || radioType.equalsIgnoreCase(Store.text(r, "radioType")))) {
                radios.add(r);
            }
        }
        return radios;
    }
}
