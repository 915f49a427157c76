package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The catalogue of the replacement backend: songs, albums, artists and playlists by id, search, genres (with their popular and
 * other songs), new albums and each artist's top songs and albums.
 */
final class CatalogueArea {

    private CatalogueArea() {
    }

    /** Each collection of the seed with its (numeric) id field and its name field. */
    private static final String[][] KINDS = {
            {"songs", "songId", "songName"}, {"albums", "albumId", "albumName"}, {"artists", "artistId", "artistName"},
            {"playlists", "playlistId", "playlistName"}};

    static void register(StubServer server) {
        Store store = server.store;

        // GENRE_ALL: every genre, in its order.
        server.route("GET", "/mapi/genres/all", (ex, path) -> {
            List<JsonElement> genres = new ArrayList<>();
            store.array("genres").forEach(genres::add);
            genres.sort(Comparator.comparingInt(genre -> genre.getAsJsonObject().get("orderNum").getAsInt()));
            JsonArray all = new JsonArray();
            genres.forEach(all::add);
            ex.ok(all);
        });

        // The search service's genre list (the search screen's genre and podcast tiles): a page of the genres in their
        // order, each with its image paths ("" for one the seed has none of).
        server.route("GET", "/v2/services/mapisvc/api/genre/list", (ex, path) -> {
            List<JsonElement> genres = new ArrayList<>();
            for (JsonElement genre : store.array("genres")) {
                JsonObject tile = genre.getAsJsonObject().deepCopy();
                for (String image : new String[]{"genreLImgPath", "genreMImgPath", "genreSImgPath"}) {
                    if (!tile.has(image)) tile.addProperty(image, "");
                }
                genres.add(tile);
            }
            genres.sort(Comparator.comparingInt(genre -> genre.getAsJsonObject().get("orderNum").getAsInt()));
            ex.ok(Store.page(genres, ex.intParam("offset", 0), ex.intParam("limit", 10)));
        });

        // genres/{id}/songs (a home section's source): one page of the genre's songs.
        server.route("GET", "/mapi/genres/([^/]+)/songs", (ex, path) -> {
            List<JsonElement> found = new ArrayList<>();
            for (JsonElement song : store.array("songs")) {
                if (path.group(1).equals(Store.text(song.getAsJsonObject(), "genreId"))) found.add(song);
            }
            ex.ok(Store.page(found, ex.intParam("offset", 0), ex.intParam("limit", 10)));
        });
        // POPULAR_GENRE_RECOMMENDATION (genres/popular?genreTagId=): the genre's songs that listeners played (the seed's
        // "listening"), the most plays first; OTHER_SONG_RECOMMENDATION (songs/recommendation/other?genreTagId=): the genre's
        // other songs, in the catalogue's order. A page of each, up to limit.
        server.route("GET", "/mapi/(genres/popular|songs/recommendation/other)", (ex, path) -> {
            Map<Integer, Integer> plays = new HashMap<>();
            for (JsonElement entry : store.array("listening")) {
                plays.merge(entry.getAsJsonObject().get("songId").getAsInt(), entry.getAsJsonObject().get("plays").getAsInt(), Integer::sum);
            }
            boolean popular = path.group(1).startsWith("genres");
            List<JsonElement> found = new ArrayList<>();
            for (JsonElement song : store.array("songs")) {
                if (String.valueOf(ex.param("genreTagId")).equals(Store.text(song.getAsJsonObject(), "genreId"))
                        && popular == plays.containsKey(song.getAsJsonObject().get("songId").getAsInt())) found.add(song);
            }
            found.sort(Comparator.comparingInt(song -> -plays.getOrDefault(song.getAsJsonObject().get("songId").getAsInt(), 0)));
            ex.ok(Store.page(found, 0, ex.intParam("limit", 10)));
        });
        // GENRE_DETAIL (genres/{id}): one page of the genre's contents, the playlists that hold a song of the genre, each
        // a mixed content of type "pl" with its followers' count.
        server.route("GET", "/mapi/genres/(\\d+)", (ex, path) -> {
            List<JsonElement> found = new ArrayList<>();
            for (JsonElement item : store.array("playlists")) {
                JsonObject playlist = item.getAsJsonObject();
                boolean holds = false;
                for (JsonElement songId : playlist.getAsJsonArray("songIds")) {
                    JsonObject song = store.item("songs", songId.getAsInt());
                    holds |= song != null && path.group(1).equals(Store.text(song, "genreId"));
                }
                if (!holds) continue;
                JsonObject content = new JsonObject();
                content.addProperty("type", "pl");
                content.addProperty("id", playlist.get("playlistId").getAsInt());
                content.addProperty("name", Store.text(playlist, "playlistName"));
                content.addProperty("creatorId", playlist.get("creatorId").getAsInt());
                content.addProperty("creatorName", Store.text(playlist, "creatorNickname"));
                content.add("recommendCnt", store.withFollowers(playlist).get("recommendCnt"));
                found.add(content);
            }
            ex.ok(Store.page(found, ex.intParam("offset", 0), ex.intParam("limit", 10)));
        });

        // ALBUM_NEW_RELEASE: one page of the albums (podcast shows aside), the latest issue date first.
        server.route("GET", "/mapi/albums/new", (ex, path) -> {
            List<JsonElement> albums = new ArrayList<>();
            store.array("albums").forEach(albums::add);
            albums.removeIf(PodcastArea::isPodcast);
            albums.sort(Comparator.comparing((JsonElement album) -> Store.text(album.getAsJsonObject(), "issueDate")).reversed());
            ex.ok(Store.page(albums, ex.intParam("offset", 0), ex.intParam("limit", 10)));
        });
        // ALBUM_SONGS (albums/songs?albumId=): the album's songs, a page of them (limit -1: all).
        server.route("GET", "/mapi/albums/songs", (ex, path) -> {
            List<JsonElement> found = new ArrayList<>();
            for (JsonElement song : store.array("songs")) {
                if (String.valueOf(ex.param("albumId")).equals(Store.text(song.getAsJsonObject(), "albumId"))) found.add(song);
            }
            int limit = ex.intParam("limit", 10);
            ex.ok(Store.page(found, ex.intParam("offset", 0), limit < 0 ? found.size() : limit));
        });
        // PLAYLIST_SONGS_SHARED (playlists/{id}/songs), LM_PLAYLIST_SONGS (lm/playlists/{id}/songs): the playlist's songs in its
        // order, a page of them.
        server.route("GET", "/mapi/(?:lm/)?playlists/(\\d+)/songs", (ex, path) -> {
            List<JsonElement> found = new ArrayList<>();
            for (JsonElement playlist : store.array("playlists")) {
                if (!path.group(1).equals(Store.text(playlist.getAsJsonObject(), "playlistId"))) continue;
                for (JsonElement songId : playlist.getAsJsonObject().getAsJsonArray("songIds")) {
                    for (JsonElement song : store.array("songs")) {
                        if (songId.getAsString().equals(Store.text(song.getAsJsonObject(), "songId"))) found.add(song);
                    }
                }
            }
            ex.ok(Store.page(found, ex.intParam("offset", 0), ex.intParam("limit", 10)));
        });
        for (String[] kind : KINDS) {
            // SONG_DETAIL, ALBUM_DETAIL, ARTIST_DETAIL, SHARED_PLAYLIST_BASIC_INFO and LM_PLAYLIST_DETAIL (lm/playlists/{id}; songs/{id}
            // is also the SDK's own path).
            server.route("GET", "/mapi/" + ("playlists".equals(kind[0]) ? "(?:lm/)?" : "") + kind[0] + "/(\\d+)", (ex, path) -> {
                for (JsonElement item : store.array(kind[0])) {
                    if (path.group(1).equals(Store.text(item.getAsJsonObject(), kind[1]))) {
                        ex.ok(store.withFollowers(item.getAsJsonObject()));
                        return;
                    }
                }
                ex.error(404, "EC404", "No such item");
            });

            // SEARCH_KEYWORD_*: names that hold the keyword (any case), one page of them by offset and limit.
            server.route("GET", "/mapi/search/" + kind[0], (ex, path) ->
                    ex.ok(Store.page(matching(store, kind, ex.param("keyword")), ex.intParam("offset", 0), ex.intParam("limit", 10))));

            // The search service's tab of this kind (search/song ...): the same matches as a page of content, its offset and totalElements.
            server.route("GET", "(?:/mapi)?/v2/services/lmsearch/api/search/" + kind[0].substring(0, kind[0].length() - 1), (ex, path) ->
                    ex.ok(contentPage(matching(store, kind, ex.param("keyword")), ex)));
        }

        // SEARCH_KEYWORD_TOP (search/top): the one item that the searches above find best, a name that is the keyword (any case)
        // before one that holds it, in the kinds' order; none (an empty object) when none holds it.
        server.route("GET", "/mapi/search/top", (ex, path) -> {
            JsonElement first = null;
            JsonElement exact = null;
            for (String[] kind : KINDS) {
                for (JsonElement item : matching(store, kind, ex.param("keyword"))) {
                    if (first == null) first = item;
                    if (exact == null && Store.text(item.getAsJsonObject(), kind[2]).equalsIgnoreCase(ex.param("keyword"))) exact = item;
                }
            }
            ex.ok(exact != null ? exact : first != null ? first : new JsonObject());
        });

        // ALBUM_SONGS: an album's songs in disc and track order, one page by offset and limit (-1: all of them).
        server.route("GET", "/mapi/albums/songs", (ex, path) -> {
            List<JsonElement> songs = new ArrayList<>();
            for (JsonElement song : store.array("songs")) {
                if (String.valueOf(ex.param("albumId")).equals(Store.text(song.getAsJsonObject(), "albumId"))) songs.add(song);
            }
            songs.sort(Comparator.comparingInt((JsonElement song) -> number(song, "diskNo")).thenComparingInt(song -> number(song, "trackNo")));
            int limit = ex.intParam("limit", 10);
            ex.ok(Store.page(songs, ex.intParam("offset", 0), limit < 0 ? songs.size() : limit));
        });

        // ARTIST_TOP_HIT_SONG (artists/songs/top?artistId=): the artist's songs, those on this week's chart first in its order,
        // one page by offset and limit (-1: all of them).
        server.route("GET", "/mapi/artists/songs/top", (ex, path) -> {
            List<JsonElement> chart = new ArrayList<>();
            store.object("charts").getAsJsonArray("songIds").forEach(chart::add);
            List<JsonElement> songs = new ArrayList<>();
            for (JsonElement song : store.array("songs")) {
                if (String.valueOf(ex.param("artistId")).equals(Store.text(song.getAsJsonObject(), "artistId"))) songs.add(song);
            }
            songs.sort(Comparator.comparingInt(song -> {
                int place = chart.indexOf(song.getAsJsonObject().get("songId"));
                return place < 0 ? chart.size() : place;
            }));
            int limit = ex.intParam("limit", 10);
            ex.ok(Store.page(songs, ex.intParam("offset", 0), limit < 0 ? songs.size() : limit));
        });

        // The artist's albums (v2 albums/by/artist?artistId=, of one albumTypeCd when given, and ARTIST_ALBUMS, artists/albums), the
        // latest issue first, one page by offset and limit (0 or none: all of them); albums/by/artist/all: all of them by their
        // type's name ("Album" where the seed names none).
        server.route("GET", "/v2/services/mapisvc/api/albums/by/artist(/all)?|/mapi/artists/albums", (ex, path) -> {
            String type = ex.param("albumTypeCd");
            List<JsonElement> albums = new ArrayList<>();
            for (JsonElement album : store.array("albums")) {
                JsonObject fields = album.getAsJsonObject();
                if (String.valueOf(ex.param("artistId")).equals(Store.text(fields, "mainArtistId"))
                        && (type == null || type.isEmpty() || type.equals(Store.text(fields, "albumTypeCd")))) albums.add(album);
            }
            albums.sort(Comparator.comparing((JsonElement album) -> Store.text(album.getAsJsonObject(), "issueDate")).reversed());
            if (path.group(1) == null) {
                int limit = ex.intParam("limit", 0);
                ex.ok(Store.page(albums, ex.intParam("offset", 0), limit <= 0 ? albums.size() : limit));
                return;
            }
            JsonObject byType = new JsonObject();
            for (JsonElement album : albums) {
                String name = Store.text(album.getAsJsonObject(), "albumType");
                name = name == null ? "Album" : name;
                if (!byType.has(name)) byType.add(name, new JsonArray());
                byType.getAsJsonArray(name).add(album);
            }
            ex.ok(byType);
        });

        // SONG_GENRE_LIST (songs/genres?songIdList=...): each listed song's id with its genre's id and name.
        server.route("GET", "/mapi/songs/genres", (ex, path) -> {
            JsonArray songs = new JsonArray();
            String query = ex.http.getRequestURI().getRawQuery();
            for (String pair : query == null ? new String[0] : query.split("&")) {
                String[] field = java.net.URLDecoder.decode(pair, java.nio.charset.StandardCharsets.UTF_8).split("=", 2);
                JsonObject song = field.length < 2 || !field[0].matches("songIdList(\\[\\d*])?") || !field[1].matches("\\d+")
                        ? null : store.item("songs", Integer.parseInt(field[1]));
                if (song == null) continue;
                JsonObject genre = new JsonObject();
                genre.add("songId", song.get("songId"));
                genre.add("genreId", song.get("genreId"));
                JsonObject named = store.item("genres", song.get("genreId").getAsInt());
                if (named != null) genre.add("genreName", named.get("genreName"));
                songs.add(genre);
            }
            ex.ok(songs);
        });

        // ARTIST_SIMILAR (artists/similar?artistId=) and SIMILAR_ARTIST (users/{id}/artists/similar, with artistId, or else for
        // userId or the path's user): the other artists of the artist's genre, or those of the genres of the artists that the
        // user follows, which the user doesn't follow yet; a page of them with their followers' counts.
        server.route("GET", "/mapi/(?:users/([^/]+)/)?artists/similar", (ex, path) -> {
            JsonObject artist = store.item("artists", ex.intParam("artistId", -1));
            java.util.Set<Integer> known = new java.util.HashSet<>();
            if (artist != null) {
                known.add(artist.get("artistId").getAsInt());
            } else {
                String user = ex.param("userId") != null ? ex.param("userId") : path.group(1);
                known.addAll(store.favourites(user != null && user.matches("\\d+") ? Integer.parseInt(user) : -1, "artists"));
            }
            java.util.Set<String> genres = new java.util.HashSet<>();
            for (int id : known) genres.add(Store.text(store.item("artists", id), "genreId"));
            List<JsonElement> similar = new ArrayList<>();
            for (JsonElement other : store.array("artists")) {
                JsonObject a = other.getAsJsonObject();
                if (!known.contains(a.get("artistId").getAsInt()) && genres.contains(Store.text(a, "genreId"))) {
                    JsonObject found = store.withFollowers(a);
                    found.addProperty("followYn", "N"); // the user's follow (followYN for users): those found aren't followed yet
                    similar.add(found);
                }
            }
            int limit = ex.intParam("limit", 10);
            ex.ok(Store.page(similar, ex.intParam("offset", 0), limit <= 0 ? similar.size() : limit));
        });

        // TOP_ARTIST_PLAYLIST (playlists/artists/top?artistId=): the playlists that hold the artist's songs, those holding the most of
        // them first, a page of them with their followers' counts.
        server.route("GET", "/mapi/playlists/artists/top", (ex, path) -> {
            Map<JsonElement, Integer> held = new HashMap<>();
            List<JsonElement> playlists = new ArrayList<>();
            synchronized (store) {
                for (JsonElement item : store.array("playlists")) {
                    int count = 0;
                    for (JsonElement songId : item.getAsJsonObject().getAsJsonArray("songIds")) {
                        JsonObject song = store.item("songs", songId.getAsInt());
                        if (song != null && String.valueOf(ex.param("artistId")).equals(Store.text(song, "artistId"))) count++;
                    }
                    if (count == 0) continue;
                    JsonObject playlist = store.withFollowers(item.getAsJsonObject());
                    held.put(playlist, count);
                    playlists.add(playlist);
                }
            }
            playlists.sort(Comparator.comparingInt(playlist -> -held.get(playlist)));
            ex.ok(Store.page(playlists, ex.intParam("offset", 0), ex.intParam("limit", 10)));
        });
    }

    /** One page of items as the search service answers it (PagingListV2): content, totalElements and the pageable's offset. */
    static JsonObject contentPage(List<JsonElement> found, Exchange ex) {
        JsonObject page = Store.page(found, ex.intParam("offset", 0), ex.intParam("limit", 10));
        JsonObject content = new JsonObject();
        content.addProperty("totalElements", found.size());
        content.add("content", page.get("dataList"));
        JsonObject pageable = new JsonObject();
        pageable.add("offset", page.get("offset"));
        content.add("pageable", pageable);
        return content;
    }

    private static int number(JsonElement item, String name) {
        String value = Store.text(item.getAsJsonObject(), name);
        return value == null ? 0 : Integer.parseInt(value);
    }

    /** The items of a kind whose names hold the keyword (any case), with their followers' counts. */
    private static List<JsonElement> matching(Store store, String[] kind, String keyword) {
        String lower = keyword == null ? "" : keyword.toLowerCase(Locale.ROOT);
        List<JsonElement> found = new ArrayList<>();
        for (JsonElement item : store.array(kind[0])) {
            String name = Store.text(item.getAsJsonObject(), kind[2]);
            if (name != null && name.toLowerCase(Locale.ROOT).contains(lower)) found.add(store.withFollowers(item.getAsJsonObject()));
        }
        return found;
    }
}
