package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The live service (lmradio): the seed's "radios" (live radio stations and live podcasts, each with its radioType)
 * as the Live tab's sections and detail lists ask for them, search by name, a radio by id, its listeners, and the
 * live audio of each station's main stream URL (silence, as no audio ships).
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

        // geRecommendedRadio: the active radios of the recommendationType's radioType (MOST_LISTENED_RADIO: RADIO,
        // MOST_VIEWED_VIDEO_PODCAST_LIVE: VIDEO_PODCAST_LIVE), the most listened first.
        server.route("GET", "/v2/services/lmradio/api/v1/radio/recommended", (ex, path) -> {
            List<JsonElement> radios = active(store, String.valueOf(ex.param("recommendationType")).replaceFirst("^MOST_(LISTENED|VIEWED)_", ""));
            radios.sort(Comparator.comparingInt((JsonElement r) -> r.getAsJsonObject().get("listenerCount").getAsInt()).reversed());
            JsonArray list = new JsonArray();
            radios.stream().limit(10).forEach(list::add);
            JsonObject recommended = new JsonObject();
            recommended.addProperty("recommendationType", ex.param("recommendationType"));
            recommended.add("radios", list);
            ex.ok(recommended);
        });

        Map<Integer, Integer> listeners = new ConcurrentHashMap<>();

        // radio/search: the radios whose name holds the keyword, sorted by name, a page of limit from offset.
        server.route("GET", "/v2/services/lmradio/api/v1/radio/search", (ex, path) -> {
            String keyword = String.valueOf(ex.param("keyword")).toLowerCase(Locale.ROOT);
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement radio : store.array("radios")) {
                if (Store.text(radio.getAsJsonObject(), "name").toLowerCase(Locale.ROOT).contains(keyword)) {
                    found.add(withListeners(radio.getAsJsonObject(), listeners));
                }
            }
            found.sort(Comparator.comparing(radio -> Store.text(radio, "name")));
            if ("DESC".equalsIgnoreCase(ex.param("direction"))) java.util.Collections.reverse(found);
            int offset = Math.max(ex.intParam("offset", 0), 0);
            JsonArray data = new JsonArray();
            for (int i = offset; i < found.size() && data.size() < ex.intParam("limit", 20); i++) data.add(found.get(i));
            JsonObject page = new JsonObject();
            page.addProperty("offset", offset);
            page.addProperty("totalSize", found.size());
            page.add("dataList", data);
            ex.ok(page);
        });

        // radio/{id}: one radio with its listener count.
        server.route("GET", "/v2/services/lmradio/api/v1/radio/(\\d+)", (ex, path) -> {
            JsonObject radio = radio(store, Integer.parseInt(path.group(1)));
            if (radio == null) ex.error(404, "E404", "No such radio");
            else ex.ok(withListeners(radio, listeners));
        });

        // listener/{radioId}: one more listener of the radio (POST); DELETE listener takes one off.
        server.route("POST", "/v2/services/lmradio/api/v1/listener/(\\d+)", (ex, path) -> {
            int id = Integer.parseInt(path.group(1));
            if (radio(store, id) == null) {
                ex.error(404, "E404", "No such radio");
                return;
            }
            JsonObject count = new JsonObject();
            count.addProperty("listenerCount", listeners.merge(id, 1, Integer::sum));
            ex.ok(count);
        });

        // radio-live/{id}: the station's live audio (the seed's streamURL.main points here), its own: silence of its
        // audioSeconds (a minute without).
        server.route("GET", "/radio-live/(\\d+)", (ex, path) -> {
            JsonObject radio = radio(store, Integer.parseInt(path.group(1)));
            if (radio == null) ex.error(404, "E404", "No such radio");
            else SdkArea.sendBytes(ex, "audio/wav", SdkArea.silentWav(radio.has("audioSeconds") ? radio.get("audioSeconds").getAsInt() : 60));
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

    private static JsonObject radio(Store store, int id) {
        for (JsonElement radio : store.array("radios")) {
            if (radio.getAsJsonObject().get("id").getAsInt() == id) return radio.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject withListeners(JsonObject radio, Map<Integer, Integer> listeners) {
        JsonObject copy = radio.deepCopy();
        copy.addProperty("listenerCount", listeners.getOrDefault(radio.get("id").getAsInt(), 0));
        return copy;
    }
}
