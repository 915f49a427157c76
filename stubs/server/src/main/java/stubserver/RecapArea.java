package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The year recap (lmoverlay kaleidoskop) of the bearer token's user, from the seed's "listening" (each entry: a
 * user, a song, its plays and minutes, the hour and date it was mostly played): the user's songs, musicians and
 * genres ranked, the listening time and time of day, and the user's rank among all listeners by plays.
 */
final class RecapArea {

    private RecapArea() {
    }

    static void register(StubServer server) {
        Store store = server.store;
        String base = "/v2/services/lmoverlay/api/kaleidoskop/v1/";

        server.route("GET", base + "favouriteSongs", (ex, path) -> {
            Integer user = user(store, ex);
            if (user == null) return;
            Map<String, int[]> songs = totals(store, user, "songId");
            JsonArray list = new JsonArray();
            int rank = 0;
            for (Map.Entry<String, int[]> song : ranked(songs, 0)) {
                JsonObject s = find(store, "songs", "songId", song.getKey());
                JsonObject item = new JsonObject();
                item.addProperty("userId", user);
                item.addProperty("songId", Integer.parseInt(song.getKey()));
                item.add("songName", s.get("songName"));
                item.addProperty("userSongRank", ++rank);
                item.addProperty("totSongs", songs.size());
                item.addProperty("plays", song.getValue()[0]);
                list.add(item);
            }
            ex.ok(list);
        });

        server.route("GET", base + "favouriteMusicians", (ex, path) -> {
            Integer user = user(store, ex);
            if (user == null) return;
            Map<String, int[]> artists = totals(store, user, "artistId");
            List<Map.Entry<String, int[]>> global = ranked(totals(store, null, "artistId"), 1);
            JsonArray list = new JsonArray();
            int rank = 0;
            for (Map.Entry<String, int[]> artist : ranked(artists, 1)) {
                JsonObject item = new JsonObject();
                item.addProperty("userId", user);
                item.addProperty("artistId", Integer.parseInt(artist.getKey()));
                item.add("artistName", find(store, "artists", "artistId", artist.getKey()).get("artistName"));
                item.addProperty("userArtistRank", ++rank);
                item.addProperty("totArtists", artists.size());
                item.addProperty("durMin", artist.getValue()[1]);
                for (int g = 0; g < global.size(); g++) {
                    if (global.get(g).getKey().equals(artist.getKey())) item.addProperty("artistGlobalRank", String.valueOf(g + 1));
                }
                list.add(item);
            }
            ex.ok(list);
        });

        server.route("GET", base + "favouriteGenres", (ex, path) -> {
            Integer user = user(store, ex);
            if (user == null) return;
            JsonArray list = new JsonArray();
            int rank = 0;
            for (Map.Entry<String, int[]> genre : ranked(totals(store, user, "genreId"), 1)) {
                JsonObject g = find(store, "genres", "genreId", genre.getKey());
                JsonObject item = new JsonObject();
                item.addProperty("userId", user);
                item.add("genreId", g.get("orderNum"));
                item.add("genreName", g.get("genreName"));
                item.addProperty("genreRank", ++rank);
                item.addProperty("durMin", genre.getValue()[1]);
                list.add(item);
            }
            ex.ok(list);
        });

        // The listening time, the days listened, the time of day most played and the musician most listened to.
        server.route("GET", base + "userHoroscope", (ex, path) -> {
            Integer user = user(store, ex);
            if (user == null) return;
            int minutes = 0;
            Set<String> days = new HashSet<>();
            Map<String, int[]> periods = new LinkedHashMap<>();
            for (JsonObject entry : listening(store, user)) {
                minutes += entry.get("minutes").getAsInt();
                days.add(Store.text(entry, "date"));
                periods.computeIfAbsent(period(entry.get("hour").getAsInt()), p -> new int[2])[0] += entry.get("plays").getAsInt();
            }
            List<Map.Entry<String, int[]>> artists = ranked(totals(store, user, "artistId"), 1);
            JsonObject horoscope = new JsonObject();
            horoscope.addProperty("userId", user);
            horoscope.addProperty("durMin", minutes);
            horoscope.addProperty("dayStream", days.size());
            horoscope.addProperty("hourStream", periods.isEmpty() ? "" : ranked(periods, 0).get(0).getKey());
            horoscope.add("artistName", artists.isEmpty() ? null : find(store, "artists", "artistId", artists.get(0).getKey()).get("artistName"));
            ex.ok(horoscope);
        });

        // The user's plays and rank among all listeners by plays (1: the most; none without plays).
        server.route("GET", base + "userRecap", (ex, path) -> {
            Integer user = user(store, ex);
            if (user == null) return;
            Map<String, int[]> users = new LinkedHashMap<>();
            for (JsonObject entry : listening(store, null)) {
                users.computeIfAbsent(Store.text(entry, "userId"), u -> new int[2])[0] += entry.get("plays").getAsInt();
            }
            int plays = users.getOrDefault(String.valueOf(user), new int[2])[0];
            int rank = 1;
            for (int[] other : users.values()) {
                if (other[0] > plays) rank++;
            }
            JsonObject recap = new JsonObject();
            recap.addProperty("userId", user);
            recap.addProperty("totPlays", plays);
            // a user who played nothing has no place among the listeners
            if (plays > 0) recap.addProperty("userRank", rank);
            ex.ok(recap);
        });

        // The MAPI profile's recaps of a user's listening (users/{id}/...; the seed's listening, which keeps no weeks):
        // PROFILE_GENRE_WEEKLY_RECAP (genres/recap), the genres by their share of the plays in whole percents that add up to
        // 100; PROFILE_RECOMMEND_ARTIST (recommend/artists), the artists most played, with their plays, up to limit;
        // PROFILE_RECOMMEND_ALBUM (recommend/albums), the albums of the genres played that hold no song played, as
        // contents ("al"), the most played genre first; PLAYLIST_RECOMMEND (playlists/recommend), a page of the songs of the
        // genres played (all the songs for one who played none) not played yet, in this week's chart's order.
        server.route("GET", "/mapi/users/(\\d+)/(genres/recap|recommend/artists|recommend/albums|playlists/recommend)", (ex, path) -> {
            int user = Integer.parseInt(path.group(1));
            if (store.user(user) == null) {
                ex.error(404, "EU001", "No such user");
                return;
            }
            List<Map.Entry<String, int[]>> genres = ranked(totals(store, user, "genreId"), 0);
            Set<String> played = totals(store, user, "songId").keySet();
            JsonArray list = new JsonArray();
            if (path.group(2).equals("genres/recap")) {
                int total = 0;
                for (Map.Entry<String, int[]> genre : genres) total += genre.getValue()[0];
                int left = 100;
                for (Map.Entry<String, int[]> genre : genres) left -= genre.getValue()[0] * 100 / total;
                for (Map.Entry<String, int[]> genre : genres) {
                    JsonObject item = find(store, "genres", "genreId", genre.getKey()).deepCopy();
                    item.addProperty("orderNum", String.valueOf(list.size() + 1));
                    item.addProperty("srlno", String.valueOf(list.size() + 1));
                    item.addProperty("percentage", String.valueOf(genre.getValue()[0] * 100 / total + (list.isEmpty() ? left : 0)));
                    list.add(item);
                }
            } else if (path.group(2).equals("recommend/artists")) {
                for (Map.Entry<String, int[]> artist : ranked(totals(store, user, "artistId"), 0)) {
                    if (list.size() >= ex.intParam("limit", 10)) break;
                    JsonObject item = find(store, "artists", "artistId", artist.getKey()).deepCopy();
                    item.addProperty("totalPlayed", String.valueOf(artist.getValue()[0]));
                    list.add(item);
                }
            } else if (path.group(2).equals("recommend/albums")) {
                for (Map.Entry<String, int[]> genre : genres) {
                    for (JsonElement a : store.array("albums")) {
                        JsonObject album = a.getAsJsonObject();
                        boolean heard = false;
                        for (JsonElement song : store.array("songs")) {
                            heard |= played.contains(Store.text(song.getAsJsonObject(), "songId")) && Store.text(album, "albumId").equals(Store.text(song.getAsJsonObject(), "albumId"));
                        }
                        if (heard || !genre.getKey().equals(Store.text(album, "genreId"))) continue;
                        JsonObject content = new JsonObject();
                        content.addProperty("type", "al");
                        content.add("id", album.get("albumId"));
                        content.add("name", album.get("albumName"));
                        content.add("creatorId", album.get("mainArtistId"));
                        content.add("creatorName", album.get("mainArtistName"));
                        content.add("issueDate", album.get("issueDate"));
                        list.add(content);
                    }
                }
            } else {
                List<JsonElement> chart = new ArrayList<>();
                store.object("charts").getAsJsonArray("songIds").forEach(chart::add);
                List<JsonElement> songs = new ArrayList<>();
                for (JsonElement song : store.array("songs")) {
                    JsonObject album = store.item("albums", song.getAsJsonObject().get("albumId").getAsInt());
                    boolean genrePlayed = genres.isEmpty() || genres.stream().anyMatch(g -> g.getKey().equals(Store.text(song.getAsJsonObject(), "genreId")));
                    if (genrePlayed && !played.contains(Store.text(song.getAsJsonObject(), "songId")) && (album == null || !PodcastArea.isPodcast(album))) songs.add(song);
                }
                songs.sort(java.util.Comparator.comparingInt(song -> chart.contains(song.getAsJsonObject().get("songId"))
                        ? chart.indexOf(song.getAsJsonObject().get("songId")) : chart.size()));
                ex.ok(Store.page(songs, ex.intParam("offset", 0), ex.intParam("limit", 10)));
                return;
            }
            ex.ok(list);
        });
    }

    private static Integer user(Store store, Exchange ex) throws java.io.IOException {
        Integer user = store.userForAccessToken(ex.bearer());
        if (user == null) ex.error(401, "EA401", "Invalid access token");
        return user;
    }

    /** The user's listening entries (all users' for null). */
    private static List<JsonObject> listening(Store store, Integer user) {
        List<JsonObject> entries = new ArrayList<>();
        for (JsonElement e : store.array("listening")) {
            if (user == null || e.getAsJsonObject().get("userId").getAsInt() == user) entries.add(e.getAsJsonObject());
        }
        return entries;
    }

    /** Plays and minutes by the listened song's field (songId, artistId or genreId). */
    private static Map<String, int[]> totals(Store store, Integer user, String field) {
        Map<String, int[]> totals = new LinkedHashMap<>();
        for (JsonObject entry : listening(store, user)) {
            JsonObject song = find(store, "songs", "songId", Store.text(entry, "songId"));
            int[] sum = totals.computeIfAbsent(Store.text(song, field), k -> new int[2]);
            sum[0] += entry.get("plays").getAsInt();
            sum[1] += entry.get("minutes").getAsInt();
        }
        return totals;
    }

    /** The totals, the largest first by plays (0) or minutes (1). */
    private static List<Map.Entry<String, int[]>> ranked(Map<String, int[]> totals, int by) {
        List<Map.Entry<String, int[]>> list = new ArrayList<>(totals.entrySet());
        list.sort((a, b) -> Integer.compare(b.getValue()[by], a.getValue()[by]));
        return list;
    }

    private static JsonObject find(Store store, String collection, String field, String value) {
        for (JsonElement e : store.array(collection)) {
            if (value.equals(Store.text(e.getAsJsonObject(), field))) return e.getAsJsonObject();
        }
        throw new IllegalStateException("seed " + collection + " lacks " + field + " " + value);
    }

    /** The time of day of an hour, as the recap names it. */
    private static String period(int hour) {
        return hour >= 4 && hour < 6 ? "Subuh" : hour >= 6 && hour < 11 ? "Pagi" : hour >= 11 && hour < 15 ? "Siang"
                : hour >= 15 && hour < 18 ? "Sore" : "Malam";
    }
}
