package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The live service (lmradio): the seed's "radios" (live radio stations and live podcasts, each with its radioType)
 * as the Live tab's sections and detail lists ask for them, search by name, a radio by id, its listeners (each
 * listening session, from its start to its end), and the live audio of each station's main stream URL (silence, as no
 * audio ships); the users' favourite radios (each radio's
 * favouriteCount is the seed's and theirs), the radios by their next broadcast (the seed's weekly "schedule" slots, each
 * dated to its next time in the asker's zone) and the Radio tab's banners (the seed's "radioBanners").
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
        // each radio's users who made it a favourite
        Map<Integer, Set<Integer>> fans = new ConcurrentHashMap<>();

        // radio/search: the radios whose name holds the keyword, sorted by name, a page of limit from offset.
        server.route("GET", "/v2/services/lmradio/api/v1/radio/search", (ex, path) -> {
            String keyword = String.valueOf(ex.param("keyword")).toLowerCase(Locale.ROOT);
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement radio : store.array("radios")) {
                if (Store.text(radio.getAsJsonObject(), "name").toLowerCase(Locale.ROOT).contains(keyword)) {
                    found.add(withFavourite(withListeners(radio.getAsJsonObject(), listeners), fans, store.userForAccessToken(ex.bearer())));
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
            else ex.ok(dated(withFavourite(withListeners(radio, listeners), fans, store.userForAccessToken(ex.bearer())), ex.param("zoneId")));
        });

        // favorite: the user makes the radio a favourite (favourite true) or no longer; its favourite count.
        server.route("POST", "/v2/services/lmradio/api/v1/favorite", (ex, path) -> {
            JsonObject body = ex.jsonBody();
            int userId = body.has("userId") ? body.get("userId").getAsInt() : 0;
            int radioId = body.has("radioId") ? body.get("radioId").getAsInt() : 0;
            JsonObject radio = radio(store, radioId);
            if (store.user(userId) == null || radio == null) {
                ex.error(404, "E404", "No such user or radio");
                return;
            }
            Set<Integer> users = fans.computeIfAbsent(radioId, id -> ConcurrentHashMap.newKeySet());
            if (body.has("favourite") && body.get("favourite").getAsBoolean()) users.add(userId);
            else users.remove(userId);
            JsonObject answer = new JsonObject();
            answer.addProperty("userId", userId);
            answer.addProperty("radioId", radioId);
            answer.add("favCount", withFavourite(radio, fans, userId).get("favouriteCount"));
            ex.ok(answer);
        });

        // radio/byUpcomingSchedule: the active radios of the radioType that have broadcast slots, each with its slots dated
        // to their next time in zoneId (one on air now is dated today), the radio whose next slot starts first first.
        server.route("GET", "/v2/services/lmradio/api/v1/radio/byUpcomingSchedule", (ex, path) -> {
            List<JsonObject> upcoming = new ArrayList<>();
            for (JsonElement radio : active(store, ex.param("radioType"))) {
                JsonObject copy = dated(withFavourite(withListeners(radio.getAsJsonObject(), listeners), fans, store.userForAccessToken(ex.bearer())), ex.param("zoneId"));
                if (copy.has("schedule") && copy.getAsJsonArray("schedule").size() > 0) upcoming.add(copy);
            }
            upcoming.sort(Comparator.comparing(RadioArea::nextStart));
            JsonArray list = new JsonArray();
            upcoming.forEach(list::add);
            ex.ok(list);
        });

        // banner: a page (PagingListV3) of the active banners of the Radio tab, by sortBy (createdDate) ASC or DESC.
        server.route("GET", "/v2/services/lmradio/api/v1/banner", (ex, path) -> {
            List<JsonElement> banners = new ArrayList<>();
            for (JsonElement banner : store.array("radioBanners")) {
                if (banner.getAsJsonObject().get("active").getAsBoolean()) banners.add(banner);
            }
            String sortBy = ex.param("sortBy") == null ? "createdDate" : ex.param("sortBy");
            Comparator<JsonElement> order = Comparator.comparing(b -> String.valueOf(Store.text(b.getAsJsonObject(), sortBy)));
            banners.sort("DESC".equalsIgnoreCase(ex.param("direction")) ? order.reversed() : order);
            JsonObject page = Store.page(banners, ex.intParam("offset", 0), ex.intParam("limit", 10));
            page.remove("size");
            ex.ok(page);
        });

        // listener/{radioId}: a listening session of the radio starts, one more listener; its answer (RadioListening) holds
        // the sessionId that the app keeps until DELETE listener ({"sessionId"}) ends the session and takes its listener off.
        Map<String, JsonObject> sessions = new ConcurrentHashMap<>();
        server.route("POST", "/v2/services/lmradio/api/v1/listener/(\\d+)", (ex, path) -> {
            int id = Integer.parseInt(path.group(1));
            if (radio(store, id) == null) {
                ex.error(404, "E404", "No such radio");
                return;
            }
            Integer userId = store.userForAccessToken(ex.bearer());
            JsonObject session = new JsonObject();
            session.addProperty("sessionId", UUID.randomUUID().toString());
            session.addProperty("userId", userId == null ? 0 : userId);
            session.addProperty("radioId", id);
            session.addProperty("listenStartTime", Instant.now().toString());
            session.addProperty("listenerCount", listeners.merge(id, 1, Integer::sum));
            sessions.put(session.get("sessionId").getAsString(), session);
            ex.ok(session);
        });
        server.route("DELETE", "/v2/services/lmradio/api/v1/listener", (ex, path) -> {
            JsonElement sessionId = ex.jsonBody().get("sessionId");
            JsonObject session = sessionId == null ? null : sessions.remove(sessionId.getAsString());
            if (session == null) {
                ex.error(404, "E404", "No such listening session");
                return;
            }
            Instant end = Instant.now();
            long seconds = Duration.between(Instant.parse(session.get("listenStartTime").getAsString()), end).getSeconds();
            session.addProperty("listenEndTime", end.toString());
            session.addProperty("listenDuration", seconds);
            session.addProperty("formattedListenDuration", String.format(Locale.ROOT, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
            session.addProperty("listenerCount", listeners.merge(session.get("radioId").getAsInt(), -1, Integer::sum));
            ex.ok(session);
        });

        // radio-live/{id}: the station's live audio (the seed's streamURL.main points here), its own: silence of its
        // audioSeconds (a minute without), sent as a live stream comes, at the pace that it plays.
        server.route("GET", "/radio-live/(\\d+)", (ex, path) -> {
            JsonObject radio = radio(store, Integer.parseInt(path.group(1)));
            if (radio == null) ex.error(404, "E404", "No such radio");
            else SdkArea.streamBytes(ex, "audio/wav", SdkArea.silentWav(radio.has("audioSeconds") ? radio.get("audioSeconds").getAsInt() : 60), 8000);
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

    /** The radio's favouriteCount (the seed's and the users'), and whether it is the user's favourite. */
    private static JsonObject withFavourite(JsonObject radio, Map<Integer, Set<Integer>> fans, Integer userId) {
        JsonObject copy = radio.deepCopy();
        Set<Integer> users = fans.getOrDefault(radio.get("id").getAsInt(), Set.of());
        int seeded = radio.has("favouriteCount") ? radio.get("favouriteCount").getAsInt() : 0;
        copy.addProperty("favouriteCount", seeded + users.size());
        copy.addProperty("favourite", userId != null && users.contains(userId));
        return copy;
    }

    /**
     * The radio's weekly slots, each dated (yyyy-MM-dd) to its next time in the zone (the server's without one), the soonest
     * first; an empty list where the seed gives none (the app reads every station's schedule as a list).
     */
    private static JsonObject dated(JsonObject radio, String zoneId) {
        if (!radio.has("schedule")) radio.add("schedule", new JsonArray());
        ZoneId zone = zoneId == null ? ZoneId.systemDefault() : ZoneId.of(zoneId);
        LocalDateTime now = LocalDateTime.now(zone);
        List<JsonObject> slots = new ArrayList<>();
        for (JsonElement element : radio.getAsJsonArray("schedule")) {
            JsonObject slot = element.getAsJsonObject().deepCopy();
            DayOfWeek day = DayOfWeek.valueOf(Store.text(slot, "dayOfWeek"));
            LocalTime end = LocalTime.parse(Store.text(slot, "endTime"));
            LocalDate date = now.toLocalDate();
            while (date.getDayOfWeek() != day || (date.equals(now.toLocalDate()) && !now.toLocalTime().isBefore(end))) date = date.plusDays(1);
            slot.addProperty("date", date.toString());
            slot.addProperty("zoneId", zone.getId());
            slots.add(slot);
        }
        slots.sort(Comparator.comparing(slot -> Store.text(slot, "date") + Store.text(slot, "startTime")));
        JsonArray schedule = new JsonArray();
        slots.forEach(schedule::add);
        radio.add("schedule", schedule);
        return radio;
    }

    /** When the radio's soonest dated slot starts. */
    private static String nextStart(JsonObject radio) {
        JsonObject slot = radio.getAsJsonArray("schedule").get(0).getAsJsonObject();
        return Store.text(slot, "date") + Store.text(slot, "startTime");
    }
}
