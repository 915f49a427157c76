package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A user's premium purchase history (PURCHASE_PREMIUM_HISTORY): one row per service the user got, newest first; regDate in
 * milliseconds, as the app reads it. And the songs a user played: those played here (each stream session that SdkArea
 * opens, Store's plays) after the seed's "listening" (earlier plays with their count and last date): the recently
 * played, the most played and the songs not played yet. Also the history of the mini packages (LM_MINI_HISTORY).
 */
final class HistoryArea {

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");

    private HistoryArea() {
    }

    static void register(StubServer server) {
        Store store = server.store;

        // users/{id}/purchases/premium: a service of the mini category is a "LangitMusik Midium" row (the mini history
        // lists it), another voucher's a REDEEM one, any other a PAID one.
        server.route("GET", "/mapi/users/(\\d+)/purchases/premium", (ex, path) -> {
            int userId = Integer.parseInt(path.group(1));
            if (store.user(userId) == null) {
                ex.error(404, "EU001", "No such user");
                return;
            }
            List<JsonElement> rows = new ArrayList<>();
            for (JsonElement element : store.services(userId)) {
                JsonObject service = element.getAsJsonObject();
                LocalDate start = LocalDate.parse(Store.text(service, "useStartDate"), DAY);
                LocalDate end = LocalDate.parse(Store.text(service, "useEndDate"), DAY);
                JsonObject row = new JsonObject();
                row.addProperty("paymentProdId", Store.text(service, "paymentProdId"));
                row.addProperty("paymentProdName", Store.text(service, "paymentProdName"));
                row.addProperty("price", service.has("price") ? service.get("price").getAsInt() : 0);
                row.addProperty("prodType", mini(store, service) ? "LangitMusik Midium" : "Voucher".equals(Store.text(service, "paymentWayName")) ? "REDEEM" : "PAID");
                row.addProperty("regDate", String.valueOf(start.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()));
                row.addProperty("usePeriod", ChronoUnit.DAYS.between(start, end));
                rows.add(0, row);
            }
            ex.ok(Store.page(rows, ex.intParam("offset", 0), ex.intParam("limit", 20)));
        });

        // LM_MINI_HISTORY (users/{id}/history/mini): the user's services of the mini category (the app config's
        // MIDIUM_PROD_CATE_ID), newest first, each with its start day (tgl), its days and whether it is used yet.
        server.route("GET", "/mapi/users/(\\d+)/history/mini", (ex, path) -> {
            int userId = Integer.parseInt(path.group(1));
            if (store.user(userId) == null) {
                ex.error(404, "EU001", "No such user");
                return;
            }
            List<JsonElement> rows = new ArrayList<>();
            LocalDate today = LocalDate.now();
            for (JsonElement element : store.services(userId)) {
                JsonObject service = element.getAsJsonObject();
                if (!mini(store, service)) continue;
                LocalDate start = LocalDate.parse(Store.text(service, "useStartDate"), DAY);
                LocalDate end = LocalDate.parse(Store.text(service, "useEndDate"), DAY);
                JsonObject row = new JsonObject();
                row.addProperty("userId", userId);
                row.addProperty("seqGroupId", rows.size() + 1);
                row.addProperty("tgl", start.toString());
                row.addProperty("period", ChronoUnit.DAYS.between(start, end));
                row.addProperty("prodStatus", start.isAfter(today) ? "Belum Digunakan" : end.isBefore(today) ? "Sudah Digunakan" : "Sedang Digunakan");
                rows.add(0, row);
            }
            ex.ok(Store.page(rows, ex.intParam("offset", 0), ex.intParam("limit", 20)).get("dataList"));
        });

        // HOME_RECENTLY_SONG and MY_MUSIC_RECENTLY_SONG (users/{id}/songs/recent), getLatestListen (v2/users/{id}/listen/latest):
        // a page of the songs the user played, the last played first, each once.
        server.route("GET", "/mapi/users/(\\d+)/songs/recent|/v2/services/mapisvc/api/v2/users/(\\d+)/listen/latest", (ex, path) -> {
            int userId = Integer.parseInt(path.group(1) != null ? path.group(1) : path.group(2));
            if (store.user(userId) == null) {
                ex.error(404, "EU001", "No such user");
                return;
            }
            Set<Integer> recent = new LinkedHashSet<>();
            List<Integer> here = store.plays(userId);
            for (int i = here.size() - 1; i >= 0; i--) recent.add(here.get(i));
            List<JsonObject> earlier = listening(store, userId);
            earlier.sort(Comparator.comparing((JsonObject entry) -> Store.text(entry, "date")).reversed());
            earlier.forEach(entry -> recent.add(entry.get("songId").getAsInt()));
            ex.ok(Store.page(songs(store, new ArrayList<>(recent)), ex.intParam("offset", 0), ex.intParam("limit", 20)));
        });

        // MY_MUSIC_MOST_SONG (users/{id}/songs/most): a page of the songs the user played, the most plays first.
        server.route("GET", "/mapi/users/(\\d+)/songs/most", (ex, path) -> {
            int userId = Integer.parseInt(path.group(1));
            if (store.user(userId) == null) {
                ex.error(404, "EU001", "No such user");
                return;
            }
            Map<Integer, Integer> counts = new HashMap<>();
            for (JsonObject entry : listening(store, userId)) counts.merge(entry.get("songId").getAsInt(), entry.get("plays").getAsInt(), Integer::sum);
            store.plays(userId).forEach(songId -> counts.merge(songId, 1, Integer::sum));
            List<Integer> most = new ArrayList<>(counts.keySet());
            most.sort(Comparator.comparingInt((Integer songId) -> -counts.get(songId)).thenComparing(songId -> songId));
            ex.ok(Store.page(songs(store, most), ex.intParam("offset", 0), ex.intParam("limit", 20)));
        });

        // getSongsRecommendationOther (v2/songs/recommendation/other): the songs that the user (userId, else the bearer
        // token's) has not played, the given songId aside, up to limit; a plain array.
        server.route("GET", "/v2/services/mapisvc/api/v2/songs/recommendation/other", (ex, path) -> {
            Integer userId = ex.param("userId") != null ? Integer.valueOf(ex.intParam("userId", 0)) : store.userForAccessToken(ex.bearer());
            if (userId == null || store.user(userId) == null) {
                ex.error(401, "EC401", "Invalid access token");
                return;
            }
            Set<Integer> played = new LinkedHashSet<>(store.plays(userId));
            listening(store, userId).forEach(entry -> played.add(entry.get("songId").getAsInt()));
            List<Integer> others = new ArrayList<>();
            for (JsonElement song : store.array("songs")) {
                int songId = song.getAsJsonObject().get("songId").getAsInt();
                if (!played.contains(songId) && songId != ex.intParam("songId", 0)) others.add(songId);
            }
            JsonArray list = new JsonArray();
            songs(store, others).stream().limit(Math.max(ex.intParam("limit", 10), 0)).forEach(list::add);
            ex.ok(list);
        });
    }

    /** Whether the service is of the mini category (the app config's MIDIUM_PROD_CATE_ID). */
    private static boolean mini(Store store, JsonObject service) {
        return List.of(String.valueOf(Store.text(store.object("appConfig"), "MIDIUM_PROD_CATE_ID")).split(","))
                .contains(Store.text(service, "paymentProdCateId"));
    }

    /** The seed's "listening" entries of the user. */
    private static List<JsonObject> listening(Store store, int userId) {
        List<JsonObject> entries = new ArrayList<>();
        for (JsonElement entry : store.array("listening")) {
            if (entry.getAsJsonObject().get("userId").getAsInt() == userId) entries.add(entry.getAsJsonObject());
        }
        return entries;
    }

    /** The seed's songs of these ids, in their order, each with its genre's name (as SongGenreLoader would fill it in). */
    private static List<JsonElement> songs(Store store, List<Integer> songIds) {
        List<JsonElement> songs = new ArrayList<>();
        for (int songId : songIds) {
            JsonObject song = store.item("songs", songId);
            if (song == null) continue;
            JsonObject named = song.deepCopy();
            JsonObject genre = store.item("genres", song.get("genreId").getAsInt());
            if (genre != null) named.add("genreName", genre.get("genreName"));
            songs.add(named);
        }
        return songs;
    }
}
