package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Explore and charts of the replacement backend: banners, the "for you" event playlists, tag stations, moods,
 * genres, the song chart (seed "charts": this week's and last week's order of song ids) with its top 40s and
 * trending artists (the users' own playlists are PlaylistArea's).
 */
final class ExploreArea {

    private ExploreArea() {
    }

    static void register(StubServer server) {
        Store store = server.store;

        // VIDEO_BANNER: the banners, a page of them.
        server.route("GET", "/mapi/videos/banner", (ex, path) ->
                ex.ok(Store.page(list(store.array("banners")), ex.intParam("offset", 0), limit(ex))));
        // VIDEO_LIVE_NOW: no live videos are kept.
        server.route("GET", "/mapi/videos/live", (ex, path) -> ex.ok(Store.page(new ArrayList<>(), 0, 0)));

        // EVENT_CONTENT (users/{id}/events?lang=) and getEventPlaylist ({id}/rec/playlists/event, lang optional): the event
        // of the language (without one, the first) with its playlists.
        server.route("GET", "/mapi/users/(\\d+)/events|/v2/services/mapisvc/api/(\\d+)/rec/playlists/event", (ex, path) -> {
            for (JsonElement event : store.array("events")) {
                JsonObject found = event.getAsJsonObject();
                if (ex.param("lang") != null && !ex.param("lang").equals(Store.text(found, "lang"))) continue;
                JsonObject answer = new JsonObject();
                answer.addProperty("userId", Integer.parseInt(path.group(1) != null ? path.group(1) : path.group(2)));
                answer.add("eventId", found.get("eventId"));
                answer.add("eventName", found.get("eventName"));
                List<JsonElement> playlists = playlists(store, found.getAsJsonArray("playlistIds"));
                answer.add("playlistBriefs", Store.page(playlists, 0, playlists.size()));
                ex.ok(answer);
                return;
            }
            ex.error(404, "EC404", "No event");
        });

        // TAG_STATION: the tag stations (a playlist under a tag name), a page of them.
        server.route("GET", "/mapi/tags/station", (ex, path) -> {
            List<JsonElement> stations = new ArrayList<>();
            for (JsonElement station : store.array("tagStations")) {
                JsonArray id = new JsonArray();
                id.add(station.getAsJsonObject().get("playlistId"));
                for (JsonElement playlist : playlists(store, id)) {
                    JsonObject tagged = playlist.getAsJsonObject().deepCopy();
                    tagged.add("tagName", station.getAsJsonObject().get("tagName"));
                    stations.add(tagged);
                }
            }
            ex.ok(Store.page(stations, ex.intParam("offset", 0), limit(ex)));
        });

        // GENRE_LIST: the genres in their order, a page of them.
        server.route("GET", "/mapi/genres", (ex, path) ->
                ex.ok(Store.page(ordered(store.array("genres")), ex.intParam("offset", 0), limit(ex))));
        // MOOD_LIST and MOOD_DETAIL (moods/{id}/songs).
        server.route("GET", "/mapi/moods", (ex, path) ->
                ex.ok(Store.page(ordered(store.array("moods")), ex.intParam("offset", 0), limit(ex))));
        server.route("GET", "/mapi/moods/(\\d+)/songs", (ex, path) -> {
            List<JsonElement> songs = new ArrayList<>();
            for (JsonElement mood : store.array("moods")) {
                if (path.group(1).equals(Store.text(mood.getAsJsonObject(), "moodId"))) {
                    songs = songs(store, mood.getAsJsonObject().getAsJsonArray("songIds"));
                }
            }
            ex.ok(Store.page(songs, ex.intParam("offset", 0), limit(ex)));
        });

        // CHART_SONG: this week's chart, each song with its ranking and last week's (-1: new); with provinceId,
        // that province's chart (seed "charts.provinces") in its order.
        server.route("GET", "/mapi/charts/songs", (ex, path) -> {
            String provinceId = ex.param("provinceId");
            if (provinceId == null) {
                ex.ok(Store.page(chart(store, null), ex.intParam("offset", 0), limit(ex)));
                return;
            }
            List<JsonElement> ranked = new ArrayList<>();
            for (JsonElement province : store.object("charts").getAsJsonArray("provinces")) {
                if (!provinceId.equals(Store.text(province.getAsJsonObject(), "locId"))) continue;
                for (JsonElement song : songs(store, province.getAsJsonObject().getAsJsonArray("songIds"))) {
                    JsonObject ranking = song.getAsJsonObject().deepCopy();
                    ranking.addProperty("ranking", ranked.size() + 1);
                    ranked.add(ranking);
                }
            }
            ex.ok(Store.page(ranked, ex.intParam("offset", 0), limit(ex)));
        });
        // TRENDING: the provinces that have a chart (TrendingMap's mapLocList).
        server.route("GET", "/mapi/trending", (ex, path) -> {
            JsonArray provinces = new JsonArray();
            for (JsonElement province : store.object("charts").getAsJsonArray("provinces")) {
                JsonObject place = new JsonObject();
                place.add("locId", province.getAsJsonObject().get("locId"));
                place.add("locName", province.getAsJsonObject().get("locName"));
                provinces.add(place);
            }
            JsonObject map = new JsonObject();
            map.add("mapLocList", provinces);
            ex.ok(map);
        });
        // LM_TOP_40_*: the chart's domestic (domestic=Y) or international songs, ranked among themselves.
        server.route("GET", "/mapi/charts/top40/(indonesia|international)", (ex, path) ->
                ex.ok(Store.page(chart(store, "indonesia".equals(path.group(1)) ? "Y" : "N"), ex.intParam("offset", 0), limit(ex))));
        // TRENDING_ARTIST: the chart's artists by their best song this week, with last week's place.
        server.route("GET", "/mapi/trending/artists", (ex, path) -> {
            List<Integer> now = artistOrder(store, store.object("charts").getAsJsonArray("songIds"));
            List<Integer> before = artistOrder(store, store.object("charts").getAsJsonArray("previousSongIds"));
            List<JsonElement> artists = new ArrayList<>();
            for (int artistId : now) {
                JsonObject artist = store.item("artists", artistId).deepCopy();
                artist.addProperty("ranking", artists.size() + 1);
                artist.addProperty("previousRanking", before.indexOf(artistId) + 1);
                artists.add(artist);
            }
            ex.ok(Store.page(artists, ex.intParam("offset", 0), limit(ex)));
        });

        // CHART_PLAYLIST (charts/playlists, with provinceId that province's chart): the playlists that hold a song of the chart,
        // by the best place among their songs, each with its ranking.
        server.route("GET", "/mapi/charts/playlists", (ex, path) -> {
            JsonArray chart = store.object("charts").getAsJsonArray("songIds");
            for (JsonElement province : store.object("charts").getAsJsonArray("provinces")) {
                if (String.valueOf(ex.param("provinceId")).equals(Store.text(province.getAsJsonObject(), "locId"))) {
                    chart = province.getAsJsonObject().getAsJsonArray("songIds");
                }
            }
            List<JsonObject> ranked = new ArrayList<>();
            synchronized (store) {
                for (JsonElement playlist : store.array("playlists")) {
                    int best = Integer.MAX_VALUE;
                    for (JsonElement songId : playlist.getAsJsonObject().getAsJsonArray("songIds")) {
                        int place = list(chart).indexOf(songId);
                        if (place >= 0) best = Math.min(best, place);
                    }
                    if (best == Integer.MAX_VALUE) continue;
                    JsonObject entry = store.withFollowers(playlist.getAsJsonObject()).deepCopy();
                    entry.addProperty("ranking", best);
                    ranked.add(entry);
                }
            }
            ranked.sort(Comparator.comparingInt(entry -> entry.get("ranking").getAsInt()));
            List<JsonElement> page = new ArrayList<>();
            for (JsonObject entry : ranked) {
                entry.addProperty("ranking", page.size() + 1);
                page.add(entry);
            }
            ex.ok(Store.page(page, ex.intParam("offset", 0), limit(ex)));
        });

        // MY_OWN_PLAYLIST*, PLAYLIST_SONGS_OWNER and PLAYLIST_ADD_SONGS (users/{id}/playlists...): PlaylistArea.
    }

    /** The limit asked for; -1 (or none) is all. */
    private static int limit(Exchange ex) {
        int limit = ex.intParam("limit", -1);
        return limit < 0 ? Integer.MAX_VALUE : limit;
    }

    private static List<JsonElement> list(JsonArray array) {
        List<JsonElement> items = new ArrayList<>();
        array.forEach(items::add);
        return items;
    }

    private static List<JsonElement> ordered(JsonArray array) {
        List<JsonElement> items = list(array);
        items.sort(Comparator.comparingInt(item -> item.getAsJsonObject().get("orderNum").getAsInt()));
        return items;
    }

    private static List<JsonElement> playlists(Store store, JsonArray ids) {
        List<JsonElement> found = new ArrayList<>();
        for (JsonElement id : ids) {
            for (JsonElement playlist : store.array("playlists")) {
                if (id.getAsString().equals(Store.text(playlist.getAsJsonObject(), "playlistId"))) found.add(playlist);
            }
        }
        return found;
    }

    private static List<JsonElement> songs(Store store, JsonArray ids) {
        List<JsonElement> found = new ArrayList<>();
        for (JsonElement id : ids) {
            JsonObject song = song(store, id.getAsInt());
            if (song != null) found.add(song);
        }
        return found;
    }

    private static JsonObject song(Store store, int songId) {
        for (JsonElement song : store.array("songs")) {
            if (String.valueOf(songId).equals(Store.text(song.getAsJsonObject(), "songId"))) return song.getAsJsonObject();
        }
        return null;
    }

    /** The chart's songs (only those whose artist's domesticYN is given, if one is), ranked now and last week. */
    private static List<JsonElement> chart(Store store, String domesticYN) {
        JsonObject charts = store.object("charts");
        List<Integer> before = new ArrayList<>();
        for (JsonElement id : charts.getAsJsonArray("previousSongIds")) {
            if (domesticYN == null || domesticYN.equals(domestic(store, id.getAsInt()))) before.add(id.getAsInt());
        }
        List<JsonElement> ranked = new ArrayList<>();
        for (JsonElement id : charts.getAsJsonArray("songIds")) {
            if (domesticYN != null && !domesticYN.equals(domestic(store, id.getAsInt()))) continue;
            JsonObject song = song(store, id.getAsInt()).deepCopy();
            song.addProperty("ranking", ranked.size() + 1);
            int previous = before.contains(id.getAsInt()) ? before.indexOf(id.getAsInt()) + 1 : -1;
            song.addProperty("prevRanking", previous);
            song.addProperty("previousRanking", previous);
            ranked.add(song);
        }
        return ranked;
    }

    private static String domestic(Store store, int songId) {
        JsonObject artist = store.item("artists", song(store, songId).get("artistId").getAsInt());
        return artist == null ? null : Store.text(artist, "domesticYN");
    }

    private static List<Integer> artistOrder(Store store, JsonArray songIds) {
        List<Integer> artists = new ArrayList<>();
        for (JsonElement id : songIds) {
            int artistId = song(store, id.getAsInt()).get("artistId").getAsInt();
            if (!artists.contains(artistId)) artists.add(artistId);
        }
        return artists;
    }
}
