/*
 * Turns an Android Auto voice request into a single playable MediaItem, delivered asynchronously
 * through VoiceSearchCallback. handleVoiceSearch classifies the request from the MediaStore
 * extras, builds a search string from those extras, and dispatches it to one search method. Each
 * search calls a Retrofit endpoint; album, artist and playlist hits then need a second MapiClient
 * request for their songs, and those song lists are written into SongCache before the callback
 * fires. Requests with no usable structure fall back to a random playlist from the event playlist
 * feed. Failures in the search and fetch paths reach onError as the marker string RESUME_PLAYBACK.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.media.MediaBrowserCompat;
import android.text.TextUtils;

import com.obdato.musik.LMApplication;
import com.obdato.musik.connection.retrofit.api.ApiInterface;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.model.AlbumBrief;
import com.obdato.musik.model.ArtistBrief;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.EventPlaylist;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.PagingListV2;
import com.obdato.musik.model.PlaylistBrief;
import com.obdato.musik.model.SongBrief;
import com.obdato.musik.model.search_keyword.SearchKeywordResultV2;
import com.obdato.musik.model.search_keyword.SearchKeywordV2;
import com.lorvidor.sdk.data.RequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Android Auto Voice Search Handler
 * 
 * Handles all voice search operations in Android Auto.
 * 
 * Features:
 * - Query refinement from voice commands and extras
 * - Search type detection (song, artist, album, genre, playlist)
 * - Direct API search calls
 * - Random event playlist playback for empty or unstructured queries
 * - Cache management for playback providers
 */
public class VoiceSearchHandler {
    /**
     * Log tag passed to every Logger call in this class.
     */
    public static final String TAG = "VoiceSearchHandler";

    /**
     * Enum defining all possible voice search types in Android Auto
     */
    public enum SearchType {
        SONG,
        ARTIST,
        ALBUM,
        GENRE,
        PLAYLIST,
        /**
         * Chosen when the extras are absent, empty, or hold none of the five MediaStore keys that
         * detectSearchType checks; it leads to the random event playlist path.
         */
        UNSTRUCTURED,
        /**
         * Never returned by detectSearchType; it only appears as the type of results built by
         * fetchPlaylistSongs, and dispatchSearch handles it through its default branch like
         * UNSTRUCTURED.
         */
        RESUME;

        /**
         * Returns a new array on each call, listing the seven constants in declaration order, so a
         * caller that modifies it does not affect later calls.
         */
        public static SearchType[] allTypes() {
            return new SearchType[] {SONG, ARTIST, ALBUM, GENRE, PLAYLIST, UNSTRUCTURED, RESUME};
        }
    }

    /**
     * Callback interface for voice search results
     */
    public interface VoiceSearchCallback {
        /**
         * Each onResult call in this class sits inside a Retrofit or MapiClient callback, so it
         * runs after the search method has started its request rather than inline.
         */
        void onResult(PlaybackResult result);
        /**
         * Search and fetch failures send the literal RESUME_PLAYBACK, while the catch in
         * handleVoiceSearch sends a descriptive message, so a caller can tell the two apart by
         * comparing the string.
         */
        void onError(String error);
    }

    /**
     * Playback result containing all necessary information for starting playback
     */
    public static class PlaybackResult {
        /**
         * Every result built here holds a one-element list whose only entry is the same object as
         * item.
         */
        public List<MediaBrowserCompat.MediaItem> items;
        public MediaBrowserCompat.MediaItem item;
        /**
         * Holds the refined search string for song and genre results, and an empty string for
         * results built after an album, artist or playlist song fetch.
         */
        public String query;
        /**
         * SONG, GENRE, ALBUM and ARTIST results match the search that produced them, while every
         * playlist-based result carries RESUME, including those started from a playlist search.
         */
        public SearchType type;

        /**
         * Stores the references as given, with no null checks; the fields are public and can be
         * reassigned afterwards.
         */
        public PlaybackResult(List<MediaBrowserCompat.MediaItem> items, MediaBrowserCompat.MediaItem item,
                            String query, SearchType type) {
            this.items = items;
            this.item = item;
            this.query = query;
            this.type = type;
        }
    }

    /**
     * Main entry point for handling voice search queries
     * Orchestrates query refinement, search type detection, and playback
     */
    public static void handleVoiceSearch(String query, Bundle extras, Context context, VoiceSearchCallback callback) {
        Logger.debug(TAG, "handleVoiceSearch - query: " + query + ", extras: " + extras);

        // The try only guards synchronous work: classification, refinement and the start of a
        // request. Exceptions raised later inside network callbacks do not reach this catch.
        try {
            // Handle empty query
            if (TextUtils.isEmpty(query) && (extras == null || extras.isEmpty())) {
                Logger.debug(TAG, "Empty query - resuming playback");
                // This shortcut needs both a blank query and blank extras; a blank query with
                // non-empty extras still goes through classification, because the extras alone can
                // name a song, album or artist.
                handleEmptyQuery(context, callback);
                return;
            }

            // 1. Detect search type
            SearchType searchType = detectSearchType(query, extras);
            Logger.debug(TAG, "Determined search type: " + searchType);

            // 2. Refine the query
            String refinedQuery = refineQuery(query, extras, searchType);
            Logger.debug(TAG, "Refined query: " + refinedQuery);

            // 3. Route to appropriate search handler
            dispatchSearch(refinedQuery, searchType, extras, context, callback);

        } catch (Exception e) {
            Logger.error(TAG, "Error handling voice search: " + e.getMessage(), e);
            // The message carries the exception text, unlike the fixed RESUME_PLAYBACK string that
            // the search methods send.
            callback.onError("Failed to process voice search: " + e.getMessage());
        }
    }

    /**
     * Detect the type of search from query and extras
     */
    public static SearchType detectSearchType(String query, Bundle extras) {
        // Only the presence of keys is checked, not their values, so a title key holding an empty
        // string still yields SONG. The query text is never examined here, so a spoken query with
        // no extras is always UNSTRUCTURED.
        if (extras == null || extras.isEmpty()) {
            return SearchType.UNSTRUCTURED;
        }

        // Check for most specific intents first
        if (extras.containsKey(MediaStore.EXTRA_MEDIA_TITLE)) {
            // Title wins over every other key, so extras with a title, an artist and an album give
            // SONG, and refineQuery then joins the title and the artist.
            return SearchType.SONG;
        }
        // Album is tested before artist, since an album request usually carries its artist too.
        if (extras.containsKey(MediaStore.EXTRA_MEDIA_ALBUM)) {
            return SearchType.ALBUM;
        }
        // Reached only when neither the title key nor the album key is present.
        if (extras.containsKey(MediaStore.EXTRA_MEDIA_ARTIST)) {
            return SearchType.ARTIST;
        }
        if (extras.containsKey(MediaStore.EXTRA_MEDIA_GENRE)) {
            return SearchType.GENRE;
        }
        // Playlist is checked last, so a playlist key together with any of the four earlier keys
        // is classified by that other key.
        if (extras.containsKey(MediaStore.EXTRA_MEDIA_PLAYLIST)) {
            return SearchType.PLAYLIST;
        }

        // Also covers extras that hold only keys other than the five checked above.
        return SearchType.UNSTRUCTURED;
    }

    /**
     * Refine the query by combining query with relevant extras based on search type
     */
    public static String refineQuery(String query, Bundle extras, SearchType searchType) {
        // Never returns null: every path yields the refined string, the original query, or an
        // empty string.
        if (extras == null || extras.isEmpty()) {
            return query != null ? query : "";
        }

        // Only the fields that match searchType are read, so an artist key is used for SONG and
        // ALBUM but ignored for GENRE and PLAYLIST.
        StringBuilder refined = new StringBuilder();
        String title, artist, album, genre, playlist;

        switch (searchType) {
            case SONG:
                // Example: title "Song A" with artist "Band B" gives "Song A Band B"; the title
                // alone gives "Song A".
                title = extras.getString(MediaStore.EXTRA_MEDIA_TITLE);
                artist = extras.getString(MediaStore.EXTRA_MEDIA_ARTIST);

                if (!TextUtils.isEmpty(title)) refined.append(title);
                if (!TextUtils.isEmpty(artist)) {
                    // The separator is appended even when the title was empty, giving " Band B";
                    // the trim at the end removes the leading space.
                    refined.append(" ").append(artist);
                }
                break;

            case ARTIST:
                artist = extras.getString(MediaStore.EXTRA_MEDIA_ARTIST);
                if (!TextUtils.isEmpty(artist)) refined.append(artist);
                break;

            case ALBUM:
                // Album and artist are joined the same way as title and artist, so album "Record
                // C" by "Band B" searches for "Record C Band B".
                album = extras.getString(MediaStore.EXTRA_MEDIA_ALBUM);
                artist = extras.getString(MediaStore.EXTRA_MEDIA_ARTIST);

                if (!TextUtils.isEmpty(album)) refined.append(album);
                if (!TextUtils.isEmpty(artist)) {
                    refined.append(" ").append(artist);
                }
                break;

            case GENRE:
                genre = extras.getString(MediaStore.EXTRA_MEDIA_GENRE);
                if (!TextUtils.isEmpty(genre)) {
                    refined.append(genre);
                }
                break;

            case PLAYLIST:
                playlist = extras.getString(MediaStore.EXTRA_MEDIA_PLAYLIST);
                if (!TextUtils.isEmpty(playlist)) {
                    refined.append(playlist);
                }
                break;

            // UNSTRUCTURED and RESUME return early and skip the trim below, so their query keeps
            // any surrounding whitespace.
            default:
                // For unstructured or resume, use query as-is or empty
                return query != null ? query : "";
        }

        // Trimming removes the separator left over when only the second field was present.
        String result = refined.toString().trim();
        // When every relevant extra was empty, for example a title key holding an empty value and
        // no artist, the spoken query is used instead, and a null query becomes an empty string.
        return !TextUtils.isEmpty(result) ? result : (query != null ? query : "");
    }

    /**
     * Dispatch search to appropriate handler based on type
     */
    public static void dispatchSearch(String query, SearchType searchType, Bundle extras,
                                    Context context, VoiceSearchCallback callback) {
        Logger.debug(TAG, "Performing " + searchType + " search for: " + query);

        // The cases mirror the outcomes of detectSearchType; UNSTRUCTURED and RESUME both reach
        // the default branch, which drops the extras and does not search with the query text.
        switch (searchType) {
            case SONG:
                // Each target either reports a failure at once or starts an asynchronous request
                // and returns; the result arrives later through callback.
                searchSong(query, extras, context, callback);
                break;
            case ARTIST:
                searchArtist(query, extras, context, callback);
                break;
            case ALBUM:
                searchAlbum(query, extras, context, callback);
                break;
            case GENRE:
                searchGenre(query, extras, context, callback);
                break;
            case PLAYLIST:
                searchPlaylist(query, extras, context, callback);
                break;
            default:
                searchUnstructured(query, context, callback);
                break;
        }
    }

    /**
     * Handle empty query by playing a random playlist from the Home Tab
     */
    public static void handleEmptyQuery(Context context, VoiceSearchCallback callback) {
        Logger.debug(TAG, "handleEmptyQuery - playing default track from Home Tab");

        try {
            // The token is read from preferences on each call rather than kept in a field, and its
            // empty default lets the check below stop the request before any network call.
            String accessToken = PreferenceManager.getInstance()
                .getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, "");

            if (TextUtils.isEmpty(accessToken)) {
                Logger.warn(TAG, "No access token available for empty query");
                // A missing token is reported with the same marker as a failed fetch, so the
                // caller's fallback is the same in both cases.
                callback.onError("RESUME_PLAYBACK");
                return;
            }

            // The user id comes from the application singleton; zero or negative values are
            // treated as invalid and stop the request.
            int userId = LMApplication.getInstance().getUserId();
            if (userId <= 0) {
                Logger.warn(TAG, "Invalid user ID for empty query");
                callback.onError("RESUME_PLAYBACK");
                return;
            }

            // Get event playlist (Home Tab content)
            ApiInterface api = NetworkClients.createServiceNoCache(ApiInterface.class);
            // The "Bearer " prefix is added here, as in every search method, so the stored
            // preference holds the bare token.
            Call<EventPlaylist> eventCall = api.getEventPlaylist("Bearer " + accessToken, userId);

            // enqueue runs the call asynchronously and handleEmptyQuery returns before either
            // callback method runs, so the catch below only covers errors raised while setting up
            // the request.
            eventCall.enqueue(new Callback<EventPlaylist>() {
                @Override
                public void onResponse(Call<EventPlaylist> call, Response<EventPlaylist> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        EventPlaylist eventPlaylist = response.body();

                        // The wrapper and its list are each checked for null, and the list for
                        // emptiness; a gap at any level reports RESUME_PLAYBACK.
                        if (eventPlaylist.getPlaylistBriefs() != null &&
                            eventPlaylist.getPlaylistBriefs().getDataList() != null &&
                            !eventPlaylist.getPlaylistBriefs().getDataList().isEmpty()) {

                            // Get random playlist from the first 10 Home Tab playlists
                            List<PlaylistBrief> playlists = eventPlaylist.getPlaylistBriefs().getDataList();
                            // Math.random() lies in [0, 1), so the index runs from 0 to min(size,
                            // 10) minus 1. With 25 playlists and a random value of 0.73 the
                            // product is 7.3 and the cast gives 7; with 3 playlists only 0, 1 or 2
                            // are possible.
                            int randomIndex = (int) (Math.random() * Math.min(playlists.size(), 10));
                            PlaylistBrief randomPlaylist = playlists.get(randomIndex);

                            Logger.debug(TAG, "Selected random playlist: " + randomPlaylist.getPlaylistName() +
                                  " (index " + randomIndex + " of " + playlists.size() + ")");

                            // Play the selected playlist
                            playPlaylist(randomPlaylist, callback);
                        } else {
                            Logger.warn(TAG, "No playlists found in event playlist");
                            callback.onError("RESUME_PLAYBACK");
                        }
                    } else {
                        // A non-success response and a missing body both land here; the HTTP code
                        // is logged but not passed to the callback.
                        Logger.error(TAG, "Failed to fetch event playlist for empty query: " + response.code());
                        callback.onError("RESUME_PLAYBACK");
                    }
                }

                @Override
                public void onFailure(Call<EventPlaylist> call, Throwable t) {
                    // onFailure covers transport errors and failures while building the request or
                    // reading the reply, as distinct from HTTP error codes, which arrive in
                    // onResponse.
                    Logger.error(TAG, "Network error fetching event playlist for empty query: " + t.getMessage());
                    callback.onError("RESUME_PLAYBACK");
                }
            });

        } catch (Exception e) {
            // Only errors raised before enqueue returns land here.
            Logger.error(TAG, "Exception in handleEmptyQuery: " + e.getMessage(), e);
            callback.onError("RESUME_PLAYBACK");
        }
    }

    /**
     * Search for songs and play the first match
     */
    public static void searchSong(String query, Bundle extras, Context context, VoiceSearchCallback callback) {
        Logger.debug(TAG, "searchSong: " + query);

        try {
            // Get access token
            String accessToken = PreferenceManager.getInstance()
                .getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, "");

            if (TextUtils.isEmpty(accessToken)) {
                Logger.warn(TAG, "No access token available for song search");
                callback.onError("RESUME_PLAYBACK");
                return;
            }

            ApiInterface api = NetworkClients.createServiceNoCache(ApiInterface.class);
            // Passes 10 and 0 as the paging arguments; only the first song returned is used, so
            // the server's ordering decides which song plays.
            Call<PagingListV2<SongBrief>> call = api.getSearchSong("Bearer " + accessToken, query, 10, 0);

            call.enqueue(new Callback<PagingListV2<SongBrief>>() {
                @Override
                public void onResponse(Call<PagingListV2<SongBrief>> call, Response<PagingListV2<SongBrief>> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        List<SongBrief> songs = response.body().getDataList();
                        if (songs != null && !songs.isEmpty()) {
                            SongBrief firstSong = songs.get(0);
                            Logger.debug(TAG, "Found song: " + firstSong.getSongName() + " by " + firstSong.getArtistName() + " (ID: " + firstSong.getSongId() + ")");

                            // Cache song
                            SongCache.cacheSong(firstSong);

                            // Song 123 gives the item id "song_123". The song was cached just
                            // above, so it is already in SongCache when onResult runs. Unlike the
                            // genre and artist ids, this one carries no provider suffix.
                            String itemId = "song_" + firstSong.getSongId();

                            // Artwork URL for the song
                            String artworkUrl = ImageUtils.getSongImageUrl(firstSong.getSongId());

                            MediaBrowserCompat.MediaItem item = MediaItemFactory.createPlayableItem(itemId, firstSong.getSongName(), firstSong.getArtistName(), artworkUrl);

                            List<MediaBrowserCompat.MediaItem> items = new ArrayList<>();
                            items.add(item);
                            // query here is the refined search string, not the raw spoken text.
                            PlaybackResult result = new PlaybackResult(items, item, query, SearchType.SONG);
                            callback.onResult(result);
                        } else {
                            // An empty result page is reported with the same RESUME_PLAYBACK
                            // marker as an HTTP or network failure, so the caller cannot
                            // distinguish them.
                            Logger.warn(TAG, "No songs found for query: " + query);
                            callback.onError("RESUME_PLAYBACK");
                        }
                    } else {
                        Logger.error(TAG, "Failed to search songs: " + response.code());
                        callback.onError("RESUME_PLAYBACK");
                    }
                }

                @Override
                public void onFailure(Call<PagingListV2<SongBrief>> call, Throwable t) {
                    Logger.error(TAG, "Song search API failure: " + t.getMessage(), t);
                    callback.onError("RESUME_PLAYBACK");
                }
            });

        } catch (Exception e) {
            Logger.error(TAG, "Exception in searchSong: " + e.getMessage(), e);
            callback.onError("RESUME_PLAYBACK");
        }
    }

    /**
     * Search for artists and play the first artist's top hit song
     */
    public static void searchArtist(String query, Bundle extras, Context context, VoiceSearchCallback callback) {
        Logger.debug(TAG, "searchArtist: " + query);

        try {
            // Get access token
            String accessToken = PreferenceManager.getInstance()
                .getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, "");

            if (TextUtils.isEmpty(accessToken)) {
                Logger.warn(TAG, "No access token available for artist search");
                callback.onError("RESUME_PLAYBACK");
                return;
            }

            ApiInterface api = NetworkClients.createServiceNoCache(ApiInterface.class);
            // Same 10 and 0 paging arguments as the song search; the fully qualified ArtistBrief
            // is the same type that is imported at the top.
            Call<PagingListV2<com.obdato.musik.model.ArtistBrief>> call = api.getSearchArtist("Bearer " + accessToken, query, 10, 0);

            call.enqueue(new Callback<PagingListV2<com.obdato.musik.model.ArtistBrief>>() {
                @Override
                public void onResponse(Call<PagingListV2<com.obdato.musik.model.ArtistBrief>> call,
                                       Response<PagingListV2<com.obdato.musik.model.ArtistBrief>> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        List<com.obdato.musik.model.ArtistBrief> artists = response.body().getDataList();
                        if (artists != null && !artists.isEmpty()) {
                            // Only the first artist is used; playback needs a second request for
                            // that artist's songs, which playArtist starts.
                            com.obdato.musik.model.ArtistBrief firstArtist = artists.get(0);
                            Logger.debug(TAG, "Found artist: " + firstArtist.getArtistName() + " (ID: " + firstArtist.getArtistId() + ")");

                            // Play artist (fetches top hit songs)
                            playArtist(firstArtist, callback);
                        } else {
                            Logger.warn(TAG, "No artists found for query: " + query);
                            callback.onError("RESUME_PLAYBACK");
                        }
                    } else {
                        Logger.error(TAG, "Failed to search artists: " + response.code());
                        callback.onError("RESUME_PLAYBACK");
                    }
                }

                @Override
                public void onFailure(Call<PagingListV2<com.obdato.musik.model.ArtistBrief>> call, Throwable t) {
                    Logger.error(TAG, "Artist search API failure: " + t.getMessage(), t);
                    callback.onError("RESUME_PLAYBACK");
                }
            });

        } catch (Exception e) {
            Logger.error(TAG, "Exception in searchArtist: " + e.getMessage(), e);
            callback.onError("RESUME_PLAYBACK");
        }
    }

    /**
     * Search for albums and play the first matching album
     */
    public static void searchAlbum(String query, Bundle extras, Context context, VoiceSearchCallback callback) {
        Logger.debug(TAG, "searchAlbum: " + query);

        try {
            // Get access token
            String accessToken = PreferenceManager.getInstance()
                .getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, "");

            if (TextUtils.isEmpty(accessToken)) {
                Logger.warn(TAG, "No access token available for album search");
                callback.onError("RESUME_PLAYBACK");
                return;
            }

            ApiInterface api = NetworkClients.createServiceNoCache(ApiInterface.class);
            Call<PagingListV2<com.obdato.musik.model.AlbumBrief>> call = api.getSearchAlbum("Bearer " + accessToken, query, 10, 0);

            call.enqueue(new Callback<PagingListV2<com.obdato.musik.model.AlbumBrief>>() {
                @Override
                public void onResponse(Call<PagingListV2<com.obdato.musik.model.AlbumBrief>> call,
                                       Response<PagingListV2<com.obdato.musik.model.AlbumBrief>> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        List<com.obdato.musik.model.AlbumBrief> albums = response.body().getDataList();
                        if (albums != null && !albums.isEmpty()) {
                            // The first album goes to playAlbum, which starts a second request for
                            // its songs; this callback returns as soon as that request has been
                            // started.
                            com.obdato.musik.model.AlbumBrief firstAlbum = albums.get(0);
                            Logger.debug(TAG, "Found album: " + firstAlbum.getAlbumName() + " (ID: " + firstAlbum.getAlbumId() + ")");

                            // Play album (fetches all songs)
                            playAlbum(firstAlbum, callback);
                        } else {
                            Logger.warn(TAG, "No albums found for query: " + query);
                            callback.onError("RESUME_PLAYBACK");
                        }
                    } else {
                        Logger.error(TAG, "Failed to search albums: " + response.code());
                        callback.onError("RESUME_PLAYBACK");
                    }
                }

                @Override
                public void onFailure(Call<PagingListV2<com.obdato.musik.model.AlbumBrief>> call, Throwable t) {
                    Logger.error(TAG, "Album search API failure: " + t.getMessage(), t);
                    callback.onError("RESUME_PLAYBACK");
                }
            });

        } catch (Exception e) {
            Logger.error(TAG, "Exception in searchAlbum: " + e.getMessage(), e);
            callback.onError("RESUME_PLAYBACK");
        }
    }

    /**
     * Search for genre songs using the general search and play the first song
     */
    public static void searchGenre(String query, Bundle extras, Context context, VoiceSearchCallback callback) {
        Logger.debug(TAG, "searchGenre: " + query);

        try {
            // Get access token
            String accessToken = PreferenceManager.getInstance()
                .getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, "");

            if (TextUtils.isEmpty(accessToken)) {
                Logger.warn(TAG, "No access token available for genre search");
                callback.onError("RESUME_PLAYBACK");
                return;
            }

            ApiInterface api = NetworkClients.createServiceNoCache(ApiInterface.class);
            // Uses the combined search endpoint with an empty second argument and paging arguments
            // 20 and 0, then keeps only entries whose type is song, so albums, artists and
            // playlists in the reply are skipped.
            Call<SearchKeywordV2> call = api.getSearchAll("Bearer " + accessToken, query, "", 20, 0);

            call.enqueue(new Callback<SearchKeywordV2>() {
                @Override
                public void onResponse(Call<SearchKeywordV2> call,
                                       Response<SearchKeywordV2> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        SearchKeywordV2 searchResult = response.body();

                        // Collect all songs from all sources
                        List<SongBrief> allSongs = new ArrayList<>();

                        // Add best match if it's a song
                        if (searchResult.getBestMatch() != null &&
                            "song".equalsIgnoreCase(searchResult.getBestMatch().getType()) &&
                            searchResult.getBestMatch().getSongBrief() != null) {
                            // The best match, when it is a song, is added first, so it plays ahead
                            // of every song from the data list.
                            allSongs.add(searchResult.getBestMatch().getSongBrief());
                        }

                        // Add songs from data list
                        if (searchResult.getData() != null) {
                            for (SearchKeywordResultV2 data : searchResult.getData()) {
                                // The type comparison ignores case, so "Song" and "SONG" both
                                // count; null entries and song entries without a SongBrief are
                                // skipped.
                                if (data != null && "song".equalsIgnoreCase(data.getType()) &&
                                    data.getSongBrief() != null) {
                                    SongBrief song = data.getSongBrief();
                                    // Avoid duplicates
                                    boolean isDuplicate = false;
                                    for (SongBrief existing : allSongs) {
                                        // Each new song is compared with every song already
                                        // collected, including the best match, so a song that
                                        // appears both as the best match and in the list is kept
                                        // once.
                                        if (existing.getSongId() == song.getSongId()) {
                                            isDuplicate = true;
                                            break;
                                        }
                                    }
                                    if (!isDuplicate) {
                                        allSongs.add(song);
                                    }
                                }
                            }
                        }

                        if (!allSongs.isEmpty()) {
                            // Play first song found
                            SongBrief firstSong = allSongs.get(0);
                            Logger.debug(TAG, "Found " + allSongs.size() + " genre songs, playing: " + firstSong.getSongName());

                            // Cache all genre songs
                            SongCache.cacheSongs(allSongs);
                            // The provider id is derived from the refined query, so the same words
                            // give the same id. If the hash were -5, the id would be "search_5",
                            // and a first song with id 9 would get the item id
                            // "song_9_provider_search_5".
                            String providerId = "search_" + Math.abs(query.hashCode());
                            // All collected songs, not only the first, are stored under this
                            // provider id, which the item id below carries as its suffix.
                            SongCache.cacheProviderSongs(providerId, allSongs);

                            // Create playable item for first song
                            String itemId = "song_" + firstSong.getSongId() + "_provider_" + providerId;
                            String artworkUrl = ImageUtils.getSongImageUrl(firstSong.getSongId());
                            MediaBrowserCompat.MediaItem item = MediaItemFactory.createPlayableItem(itemId, firstSong.getSongName(), firstSong.getArtistName(), artworkUrl);

                            List<MediaBrowserCompat.MediaItem> items = new ArrayList<>();
                            items.add(item);
                            // Only the first song becomes a MediaItem; the other songs are held
                            // only in the cached provider list.
                            PlaybackResult playbackResult = new PlaybackResult(items, item, query, SearchType.GENRE);
                            callback.onResult(playbackResult);
                        } else {
                            Logger.warn(TAG, "No songs found in genre search results for: " + query);
                            callback.onError("RESUME_PLAYBACK");
                        }
                    } else {
                        Logger.error(TAG, "Failed to search genre: " + response.code());
                        callback.onError("RESUME_PLAYBACK");
                    }
                }

                @Override
                public void onFailure(Call<SearchKeywordV2> call, Throwable t) {
                    Logger.error(TAG, "Genre search API failure: " + t.getMessage(), t);
                    callback.onError("RESUME_PLAYBACK");
                }
            });

        } catch (Exception e) {
            Logger.error(TAG, "Exception in searchGenre: " + e.getMessage(), e);
            callback.onError("RESUME_PLAYBACK");
        }
    }

    /**
     * Search for playlists and play the first matching playlist
     */
    public static void searchPlaylist(String query, Bundle extras, Context context, VoiceSearchCallback callback) {
        Logger.debug(TAG, "searchPlaylist: " + query);

        try {
            // Get access token
            String accessToken = PreferenceManager.getInstance()
                .getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, "");

            if (TextUtils.isEmpty(accessToken)) {
                Logger.warn(TAG, "No access token available for playlist search");
                callback.onError("RESUME_PLAYBACK");
                return;
            }

            ApiInterface api = NetworkClients.createServiceNoCache(ApiInterface.class);
            Call<PagingListV2<PlaylistBrief>> call = api.getSearchPlaylist("Bearer " + accessToken, query, 10, 0);

            call.enqueue(new Callback<PagingListV2<PlaylistBrief>>() {
                @Override
                public void onResponse(Call<PagingListV2<PlaylistBrief>> call,
                                       Response<PagingListV2<PlaylistBrief>> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        List<PlaylistBrief> playlists = response.body().getDataList();
                        if (playlists != null && !playlists.isEmpty()) {
                            // The first playlist goes through playPlaylist, the same path the
                            // random event playlist uses, so its result is typed RESUME rather
                            // than PLAYLIST.
                            PlaylistBrief firstPlaylist = playlists.get(0);
                            Logger.debug(TAG, "Found playlist: " + firstPlaylist.getPlaylistName() + " (ID: " + firstPlaylist.getPlaylistId() + ")");

                            // Play playlist (fetches songs)
                            playPlaylist(firstPlaylist, callback);
                        } else {
                            Logger.warn(TAG, "No playlists found for query: " + query);
                            callback.onError("RESUME_PLAYBACK");
                        }
                    } else {
                        Logger.error(TAG, "Failed to search playlists: " + response.code());
                        callback.onError("RESUME_PLAYBACK");
                    }
                }

                @Override
                public void onFailure(Call<PagingListV2<PlaylistBrief>> call, Throwable t) {
                    Logger.error(TAG, "Playlist search API failure: " + t.getMessage(), t);
                    callback.onError("RESUME_PLAYBACK");
                }
            });

        } catch (Exception e) {
            Logger.error(TAG, "Exception in searchPlaylist: " + e.getMessage(), e);
            callback.onError("RESUME_PLAYBACK");
        }
    }

    /**
     * Search for unstructured queries (play default track)
     */
    public static void searchUnstructured(String query, Context context, VoiceSearchCallback callback) {
        // The query is only logged; playback comes from a random event playlist whatever was said.
        Logger.debug(TAG, "searchUnstructured: " + query + " - playing default track");

        // For unstructured searches, play default track from Home Tab
        handleEmptyQuery(context, callback);
    }

    // ========================================================================
    // PLAYBACK HELPER METHODS
    // ========================================================================

    /**
     * Fetch album songs and play all
     */
    public static void playAlbum(AlbumBrief albumBrief, VoiceSearchCallback callback) {
        // Delegates unchanged to fetchAlbumSongs; the same callback receives the eventual result
        // or error.
        fetchAlbumSongs(albumBrief, callback);
    }

    /**
     * Fetch artist top songs and play first song directly
     */
    public static void playArtist(ArtistBrief artistBrief, VoiceSearchCallback callback) {
        // Delegates to fetchArtistTopSongs, so an artist plays through its first top-hit song
        // rather than through a collection action key.
        fetchArtistTopSongs(artistBrief, callback);
    }

    /**
     * Fetch playlist songs and play with proper action key
     */
    public static void playPlaylist(PlaylistBrief playlistBrief, VoiceSearchCallback callback) {
        // Used both by searchPlaylist and by the random event playlist path, so both produce the
        // same result shape for a given playlist.
        fetchPlaylistSongs(playlistBrief, callback);
    }

    /**
     * Build artwork URL from album brief
     */
    public static String albumArtUrl(AlbumBrief albumBrief) {
        // Returns null when the album has neither image path, so callers must accept a null
        // artwork URL.
        return buildAlbumArtUrl(albumBrief);
    }

    /**
     * Build artwork URL from playlist brief
     */
    public static String playlistArtUrl(PlaylistBrief playlistBrief) {
        // Delegates to buildPlaylistArtUrl; the result is null when the playlist has no image
        // path.
        return buildPlaylistArtUrl(playlistBrief);
    }

    /**
     * Fetch all songs for an album from MAPI API
     */
    public static void fetchAlbumSongs(AlbumBrief albumBrief, VoiceSearchCallback callback) {
        try {
            // Read once here and captured by the anonymous callback below, which uses it for
            // logging, the provider id and the action key.
            int albumId = albumBrief.getAlbumId();
            Logger.debug(TAG, "Fetching songs for album: " + albumId);

            // Only onPageLoaded and onFailure2 report to the VoiceSearchCallback; the other three
            // overrides do nothing.
            AppConfigCallback mapiCallback = new AppConfigCallback() {
                @Override
                public void onPageLoaded(ApiRequest.RequestType requestType, PagingList pages) {
                    // A null page or list is an error, but a non-null empty list is not: it goes
                    // on and still produces a playable album item.
                    if (pages == null || pages.getDataList() == null) {
                        Logger.warn(TAG, "Empty album song response for album " + albumId);
                        callback.onError("RESUME_PLAYBACK");
                        return;
                    }

                    // Cast items to SongBrief
                    List<SongBrief> songs = new ArrayList<>();
                    // The page list is untyped, so entries that are not SongBrief are dropped
                    // rather than cast.
                    for (Object item : pages.getDataList()) {
                        if (item instanceof SongBrief) {
                            songs.add((SongBrief) item);
                        }
                    }

                    Logger.debug(TAG, "Successfully fetched " + songs.size() + " songs for album " + albumId);

                    // Cache songs
                    SongCache.cacheSongs(songs);
                    
                    // Also cache songs under the provider key
                    String providerId = "album_" + albumId;
                    // Album 42 is cached under "album_42"; the songs are cached before the item is
                    // built, so they are present when onResult runs.
                    SongCache.cacheProviderSongs(providerId, songs);
                    Logger.debug(TAG, "Cached " + songs.size() + " songs with provider key: " + providerId);

                    // Action key depends on premium status:
                    // Premium: "_action_play_all", otherwise "_action_shuffle"
                    String baseActionKey = "album_" + albumId;
                    // The suffix depends on UserOffline.isPremiumNotExpired(): true gives "_action_play_all", false
                    // gives "_action_shuffle". For album 42 that is "album_42_action_play_all" or
                    // "album_42_action_shuffle".
                    boolean isPremium = UserOffline.isPremiumNotExpired();
                    String actionKey = baseActionKey + (isPremium ? "_action_play_all" : "_action_shuffle");
                    Logger.debug(TAG, "Playing album with action: " + actionKey + " (user is " + (isPremium ? "premium" : "freemium") + ")");
                    String artworkUrl = albumArtUrl(albumBrief);

                    // Unlike the song paths, the item id here is the action key rather than a song
                    // id, and the subtitle is the album's main artist.
                    MediaBrowserCompat.MediaItem item = MediaItemFactory.createPlayableItem(actionKey, albumBrief.getAlbumName(), albumBrief.getMainArtistName(), artworkUrl);

                    List<MediaBrowserCompat.MediaItem> items = new ArrayList<>();
                    items.add(item);

                    // The query is empty because this method never receives the search string.
                    PlaybackResult result = new PlaybackResult(items, item, "", SearchType.ALBUM);
                    callback.onResult(result);
                }
                @Override public void onModelLoaded(ApiRequest.RequestType requestType, BaseModel item) {}
                @Override public void onModelsLoaded(ApiRequest.RequestType requestType, BaseModel[] items) {}
                @Override public void onMapLoaded(ApiRequest.RequestType requestType, Map map) {}
                @Override
                public void onFailure2(ApiRequest.RequestType requestType, ApiError error) {
                    Logger.error(TAG, "Failed to fetch album songs: " + error.getMessage());
                    callback.onError("RESUME_PLAYBACK");
                }
            };

            // Request all songs of the album
            RequestParams params = new AlbumSongsParams();
            // The album id travels in the parameters, while the path-arguments slot of sendRequest
            // is null; the playlist request below does the reverse.
            params.put("albumId", albumId);
            params.put("offset", 0);
            // The artist request sends the same -1 limit, while the playlist request sends 100.
            params.put("limit", -1);

            // A false return means the request was not started, and the error is then reported at
            // once on the calling thread.
            if (!MapiClient.sendRequest(
                    ApiRequest.RequestType.ALBUM_SONGS,
                    null,
                    params,
                    mapiCallback)) {
                Logger.error(TAG, "Failed to start MAPI request for album songs");
                callback.onError("RESUME_PLAYBACK");
            }

        } catch (Exception e) {
            // Catches setup errors, such as a null albumBrief or an exception thrown by
            // sendRequest.
            Logger.error(TAG, "Exception fetching album songs: " + e.getMessage(), e);
            callback.onError("RESUME_PLAYBACK");
        }
    }

    /**
     * Fetch top hit songs for an artist and play first song directly
     */
    public static void fetchArtistTopSongs(ArtistBrief artistBrief, VoiceSearchCallback callback) {
        try {
            int artistId = artistBrief.getArtistId();
            Logger.debug(TAG, "Fetching top hit songs for artist: " + artistId);

            AppConfigCallback mapiCallback = new AppConfigCallback() {
                @Override
                public void onPageLoaded(ApiRequest.RequestType requestType, PagingList pages) {
                    if (pages == null || pages.getDataList() == null) {
                        Logger.warn(TAG, "Empty artist top hit song response for artist " + artistId);
                        callback.onError("RESUME_PLAYBACK");
                        return;
                    }

                    List<SongBrief> songs = new ArrayList<>();
                    for (Object item : pages.getDataList()) {
                        if (item instanceof SongBrief) {
                            songs.add((SongBrief) item);
                        }
                    }

                    Logger.debug(TAG, "Successfully fetched " + songs.size() + " top hit songs for artist " + artistId);

                    // Unlike the album and playlist paths, an empty list after filtering is an
                    // error here, because the result needs a concrete first song.
                    if (songs.isEmpty()) {
                        Logger.warn(TAG, "No songs found for artist " + artistId);
                        callback.onError("RESUME_PLAYBACK");
                        return;
                    }
                    
                    // Cache songs
                    SongCache.cacheSongs(songs);
                    
                    // Also cache songs under the provider key
                    String providerId = "artist_" + artistId;
                    // Artist 17 is cached under "artist_17".
                    SongCache.cacheProviderSongs(providerId, songs);
                    Logger.debug(TAG, "Cached " + songs.size() + " songs with provider key: " + providerId);

                    // Play first song directly
                    SongBrief song = songs.get(0);
                    // Song 55 from artist 17 gives "song_55_provider_artist_17", which ties the
                    // played song to the cached top-hit list.
                    String itemId = "song_" + song.getSongId() + "_provider_" + providerId;
                    Logger.debug(TAG, "Playing first song from artist: " + song.getSongName() + " (ID: " + song.getSongId() + ")");
                    // The artwork comes from the song's image, not from an artist image.
                    String artistArtworkUrl = ImageUtils.getSongImageUrl(song.getSongId());

                    MediaBrowserCompat.MediaItem item = MediaItemFactory.createPlayableItem(itemId, song.getSongName(), song.getArtistName(), artistArtworkUrl);

                    List<MediaBrowserCompat.MediaItem> items = new ArrayList<>();
                    items.add(item);

                    PlaybackResult result = new PlaybackResult(items, item, "", SearchType.ARTIST);
                    callback.onResult(result);
                }
                @Override public void onModelLoaded(ApiRequest.RequestType requestType, BaseModel item) {}
                @Override public void onModelsLoaded(ApiRequest.RequestType requestType, BaseModel[] items) {}
                @Override public void onMapLoaded(ApiRequest.RequestType requestType, Map map) {}
                @Override
                public void onFailure2(ApiRequest.RequestType requestType, ApiError error) {
                    Logger.error(TAG, "Failed to fetch artist top hit songs: " + error.getMessage());
                    callback.onError("RESUME_PLAYBACK");
                }
            };

            // Get top hit songs using MAPI (ARTIST_TOP_HIT_SONG)
            RequestParams params2 = new ArtistTopHitSongParams();
            // The artist id goes in the parameters and sendRequest receives no path arguments, as
            // in the album request.
            params2.put("limit", -1);
            params2.put("artistId", artistId);

            if (!MapiClient.sendRequest(
                    ApiRequest.RequestType.ARTIST_TOP_HIT_SONG,
                    null,
                    params2,
                    mapiCallback)) {
                Logger.error(TAG, "Failed to start MAPI request for artist top hit songs");
                callback.onError("RESUME_PLAYBACK");
            }

        } catch (Exception e) {
            Logger.error(TAG, "Exception fetching artist top hit songs: " + e.getMessage(), e);
            callback.onError("RESUME_PLAYBACK");
        }
    }

    /**
     * Fetch songs for a playlist and play with proper action key
     */
    public static void fetchPlaylistSongs(PlaylistBrief playlistBrief, VoiceSearchCallback callback) {
        int playlistId = playlistBrief.getPlaylistId();
        Logger.debug(TAG, "Fetching songs for playlist: " + playlistId);

        try {
            AppConfigCallback mapiCallback = new AppConfigCallback() {
                @Override
                public void onPageLoaded(ApiRequest.RequestType requestType, PagingList pages) {
                    if (pages == null || pages.getDataList() == null) {
                        Logger.warn(TAG, "Empty playlist song response for playlist " + playlistId);
                        callback.onError("RESUME_PLAYBACK");
                        return;
                    }

                    // The list is used as returned, with no per-item type filter and no emptiness
                    // check, so an empty playlist still yields a playable item.
                    List<SongBrief> songs = pages.getDataList();
                    Logger.debug(TAG, "Successfully fetched " + songs.size() + " songs for playlist " + playlistId);

                    // Cache songs
                    SongCache.cacheSongs(songs);
                    
                    // Also cache songs under the provider key
                    String providerId = "playlist_" + playlistId;
                    // Playlist 7 is cached under "playlist_7", which is also the base of the
                    // action key built below.
                    SongCache.cacheProviderSongs(providerId, songs);
                    Logger.debug(TAG, "Cached " + songs.size() + " songs with provider key: " + providerId);

                    // Action key depends on premium status:
                    // Premium: "_action_play_all", otherwise "_action_shuffle"
                    String baseActionKey = "playlist_" + playlistId;
                    // This uses the same UserOffline.isPremiumNotExpired() branch as albums, for example
                    // "playlist_7_action_play_all".
                    boolean isPremium = UserOffline.isPremiumNotExpired();
                    String actionKey = baseActionKey + (isPremium ? "_action_play_all" : "_action_shuffle");
                    Logger.debug(TAG, "Playing playlist with action: " + actionKey + " (user is " + (isPremium ? "premium" : "freemium") + ")");
                    String artworkUrl = playlistArtUrl(playlistBrief);

                    // The subtitle is the fixed text given here, not an artist name, unlike the
                    // album and song items.
                    MediaBrowserCompat.MediaItem item = MediaItemFactory.createPlayableItem(actionKey, playlistBrief.getPlaylistName(), "Play Media Default Track", artworkUrl);

                    List<MediaBrowserCompat.MediaItem> items = new ArrayList<>();
                    items.add(item);

                    // RESUME marks every playlist result, whether it came from a spoken playlist
                    // name or from the random event playlist.
                    PlaybackResult result = new PlaybackResult(items, item, "", SearchType.RESUME);
                    callback.onResult(result);
                }
                @Override public void onModelLoaded(ApiRequest.RequestType requestType, BaseModel item) {}
                @Override public void onModelsLoaded(ApiRequest.RequestType requestType, BaseModel[] items) {}
                @Override public void onMapLoaded(ApiRequest.RequestType requestType, Map map) {}
                @Override
                public void onFailure2(ApiRequest.RequestType requestType, ApiError error) {
                    Logger.error(TAG, "Failed to fetch playlist songs: " + error.getMessage());
                    callback.onError("RESUME_PLAYBACK");
                }
            };

            // These parameters carry only paging; the playlist id goes separately as the single
            // path argument of PLAYLIST_SONGS_SHARED.
            RequestParams requestParams = new DefaultRequestParams();
            requestParams.put("offset", 0);
            requestParams.put("limit", 100); // Max songs to fetch

            if (!MapiClient.sendRequest(
                    ApiRequest.RequestType.PLAYLIST_SONGS_SHARED,
                    new Object[]{playlistId},
                    requestParams,
                    mapiCallback)) {
                Logger.error(TAG, "Failed to start MAPI request for playlist songs");
                callback.onError("RESUME_PLAYBACK");
            }

        } catch (Exception e) {
            Logger.error(TAG, "Exception fetching playlist songs: " + e.getMessage(), e);
            callback.onError("RESUME_PLAYBACK");
        }
    }

    /**
     * Build album artwork URL from the large or, failing that, the small image path
     */
    public static String buildAlbumArtUrl(AlbumBrief albumBrief) {
        // The large path comes first and the small path is the fallback; a null or empty large
        // path falls through to the small one.
        String imgPath = !TextUtils.isEmpty(albumBrief.getAlbumLImgPath()) ?
            albumBrief.getAlbumLImgPath() :
            (!TextUtils.isEmpty(albumBrief.getAlbumSImgPath()) ? albumBrief.getAlbumSImgPath() : null);

        // Checks again because the fallback chain can yield null; when neither path is set, the
        // method returns null rather than a URL with no file id.
        if (!TextUtils.isEmpty(imgPath)) {
            // The image path is substituted as the fileuid query parameter of a fixed image host.
            return String.format("https://media.example/image.do?fileuid=%s", imgPath);
        }
        return null;
    }

    /**
     * Build playlist artwork URL from the large or, failing that, the small image path
     */
    public static String buildPlaylistArtUrl(PlaylistBrief playlistBrief) {
        // Same large-then-small rule as buildAlbumArtUrl, applied to the playlist's image paths.
        String imgPath = !TextUtils.isEmpty(playlistBrief.getPlaylistLImgPath()) ?
            playlistBrief.getPlaylistLImgPath() :
            (!TextUtils.isEmpty(playlistBrief.getPlaylistSImgPath()) ? playlistBrief.getPlaylistSImgPath() : null);

        if (!TextUtils.isEmpty(imgPath)) {
            // Uses the same host and fileuid parameter as album artwork, so both kinds of artwork
            // share one URL form.
            return String.format("https://media.example/image.do?fileuid=%s", imgPath);
        }
        return null;
    }
}
