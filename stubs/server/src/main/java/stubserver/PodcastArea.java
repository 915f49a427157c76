package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Podcasts: the seed's podcast shows are its albums of a podcast genre (an id starting "11", as the app's models read
 * it); their episodes are the albums' songs and their podcasters the albums' main artists (CatalogueArea answers those).
 * The search service's podcast tab finds episodes.
 */
final class PodcastArea {

    private PodcastArea() {
    }

    static void register(StubServer server) {
        Store store = server.store;

        // PODCAST_ALL (podcasts) and PODCAST_POPULAR (podcasts/popular, of genreId): the shows, a page of them.
        server.route("GET", "/mapi/podcasts(/popular)?", (ex, path) -> {
            String genre = path.group(1) == null ? null : ex.param("genreId");
            List<JsonElement> found = new ArrayList<>();
            for (JsonElement album : shows(store)) {
                if (genre == null || genre.isEmpty() || genre.equals(Store.text(album.getAsJsonObject(), "genreId"))) found.add(album);
            }
            ex.ok(Store.page(found, ex.intParam("offset", 0), limit(ex, found)));
        });

        // The search service's podcast tab (lmsearch search/podcast): the shows' episodes whose names hold the keyword (any
        // case), a page of content as the other tabs' (CatalogueArea); SEARCH_KEYWORD_PODCAST (search/podcasts): the same
        // episodes, a MAPI page.
        server.route("GET", "/v2/services/lmsearch/api/search/podcast|/mapi/search/podcasts", (ex, path) -> {
            String keyword = String.valueOf(ex.param("keyword")).toLowerCase(java.util.Locale.ROOT);
            List<JsonElement> found = new ArrayList<>();
            for (JsonElement show : shows(store)) {
                for (JsonElement song : store.array("songs")) {
                    JsonObject episode = song.getAsJsonObject();
                    if (Store.text(show.getAsJsonObject(), "albumId").equals(Store.text(episode, "albumId"))
                            && Store.text(episode, "songName").toLowerCase(java.util.Locale.ROOT).contains(keyword)) found.add(song);
                }
            }
            ex.ok(ex.path.startsWith("/mapi/") ? Store.page(found, ex.intParam("offset", 0), ex.intParam("limit", 10))
                    : CatalogueArea.contentPage(found, ex));
        });

        // PODCAST_SIMILAR (podcasts/similar?albumId=): the other shows of the show's genre, a page of them.
        server.route("GET", "/mapi/podcasts/similar", (ex, path) -> {
            JsonObject show = store.item("albums", ex.intParam("albumId", -1));
            if (show == null || !isPodcast(show)) {
                ex.error(404, "EC404", "No such podcast");
                return;
            }
            List<JsonElement> found = new ArrayList<>();
            for (JsonElement album : shows(store)) {
                if (!album.equals(show) && Store.text(show, "genreId").equals(Store.text(album.getAsJsonObject(), "genreId"))) found.add(album);
            }
            ex.ok(Store.page(found, ex.intParam("offset", 0), limit(ex, found)));
        });

        // PODCAST_FOLLOW (users/{id}/podcasts/follow): the shows whose podcasters the user follows.
        server.route("GET", "/mapi/users/(\\d+)/podcasts/follow", (ex, path) -> {
            java.util.Set<Integer> followed = store.favourites(Integer.parseInt(path.group(1)), "artists");
            List<JsonElement> found = new ArrayList<>();
            for (JsonElement album : shows(store)) {
                if (followed.contains(album.getAsJsonObject().get("mainArtistId").getAsInt())) found.add(album);
            }
            ex.ok(Store.page(found, ex.intParam("offset", 0), limit(ex, found)));
        });
    }

    /** The seed's podcast shows, in their order. */
    static List<JsonElement> shows(Store store) {
        List<JsonElement> shows = new ArrayList<>();
        for (JsonElement album : store.array("albums")) {
            if (isPodcast(album)) shows.add(album);
        }
        return shows;
    }

    static boolean isPodcast(JsonElement album) {
        String genre = Store.text(album.getAsJsonObject(), "genreId");
        return genre != null && genre.length() > 2 && genre.startsWith("11");
    }

    private static int limit(Exchange ex, List<JsonElement> found) {
        int limit = ex.intParam("limit", 10);
        return limit < 0 ? found.size() : limit;
    }
}
