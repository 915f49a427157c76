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
 * The lmradio service's live radios (the seed's radios): search by name, a radio by id, its listeners, and the
 * live audio of each station's main stream URL (silence, as no audio ships).
 */
final class RadioArea {

    private RadioArea() {
    }

    static void register(StubServer server) {
        Store store = server.store;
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

        // radio-live/{id}: the station's live audio (the seed's streamURL.main points here).
        server.route("GET", "/radio-live/(\\d+)", (ex, path) -> {
            if (radio(store, Integer.parseInt(path.group(1))) == null) ex.error(404, "E404", "No such radio");
            else SdkArea.sendBytes(ex, "audio/wav", SdkArea.silentWav(60));
        });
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
