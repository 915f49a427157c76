/*
 * Fetches an artist's top hit songs through a request client and turns them into browsable media
 * items. getContent parses the string id and hands the int to fetchArtistTopHits, which builds the
 * request parameters and an anonymous listener; when a page arrives, the listener runs its data
 * list through convertSongs and passes the result to the callback. Failures on these paths, from a
 * bad id to a thrown exception, end in callback.onError with a short message rather than an
 * exception. The class holds no state and all its members are static.
 */
package unnamed;

import android.content.Context;
import android.support.v4.media.MediaBrowserCompat;
import android.text.TextUtils;

import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.SongBrief;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.data.RequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Content provider for MAPI artist-related data.
 * Handles artist top hit songs.
 */
public class ArtistContentProvider {
    public static final String TAG = "ArtistContentProvider";

    /**
     * Convert songs to MediaItems
     */
    public static List toMediaItems(List songs, Context context) {
        // Raw-list overload that delegates unchanged; the unchecked List is accepted where
        // List<Object> is expected, which the compiler allows with only a warning.
        return convertSongs(songs, context);
    }

    /**
     * Convert songs to MediaItems
     */
    public static List<MediaBrowserCompat.MediaItem> convertSongs(List<Object> songs, Context context) {
        // Elements that are not SongBrief are dropped silently, and so are songs with an empty
        // name, so the output can be shorter than the input; kept songs stay in their input order.
        List<MediaBrowserCompat.MediaItem> mediaItems = new ArrayList<>();

        for (Object song : songs) {
            if (song instanceof SongBrief) {
                SongBrief songObj = (SongBrief) song;

                // Validate required fields
                if (TextUtils.isEmpty(songObj.getSongName())) {
                    continue; // Skip invalid songs
                }

                // Ids get a "song_" prefix, so song 42 becomes "song_42".
                String mediaId = "song_" + songObj.getSongId();
                String title = songObj.getSongName();
                String artist = TextUtils.isEmpty(songObj.getArtistName()) ? "Unknown Artist" : songObj.getArtistName();

                // Add premium/exclusive indicator
                if ("Y".equals(songObj.getPremiumYN())) {
                    artist = "PREMIUM • " + artist;
                } else if ("E".equals(songObj.getPremiumYN())) {
                    artist = context.getString(R.string.exclusive).toUpperCase() + " • " + artist;
                }

                // The artwork URL is derived from the song id alone, not read from a field on the
                // song.
                String url = ImageUtils.getSongImageUrl(songObj.getSongId());

                mediaItems.add(MediaItemFactory.createMediaItem(mediaId, title, artist, url));
            }
        }

        // Both counts are logged so dropped entries show as a gap, for example 10 songs to 8 media
        // items.
        Logger.d(TAG, "Converted " + songs.size() + " songs to " + mediaItems.size() + " media items");
        return mediaItems;
    }

    /**
     * Fetch artist top hits asynchronously
     */
    public static void fetchArtistTopHits(int artistId, Context context, ResultCallback4 callback) {
        try {
            Logger.d(TAG, "Fetching artist top hit songs for artistId: " + artistId);

            // Only onPageLoaded and onFailure2 reach the callback; a response delivered through
            // onModelLoaded, onModelsLoaded or onMapLoaded is ignored and the callback is not
            // called from it.
            ModelResponseListener listener = new ModelResponseListener() {
                @Override
                public void onPageLoaded(ApiRequest.RequestType requestType, PagingList pagingList) {
                    // A null page or a null data list is reported as an error, while an empty but
                    // non-null list still goes through conversion and yields an empty result.
                    if (pagingList != null && pagingList.getDataList() != null) {
                        Logger.d(TAG, "Successfully fetched " + pagingList.getDataList().size() + " top hit songs for artist " + artistId);
                        List mediaItems = toMediaItems(pagingList.getDataList(), context);
                        callback.onResult(mediaItems);
                        return;
                    } else {
                        Logger.w(TAG, "Empty artist top hit songs response for artist " + artistId);
                        callback.onError("Empty response");
                    }
                }

                @Override
                public void onModelLoaded(ApiRequest.RequestType requestType, BaseModel baseModel) {
                    // Not used for list responses
                }

                @Override
                public void onModelsLoaded(ApiRequest.RequestType requestType, BaseModel[] baseModels) {
                    // Not used
                }

                @Override
                public void onFailure2(ApiRequest.RequestType requestType, ApiErrorResponse apiErrorResponse) {
                    Logger.e(TAG, "Failed to fetch artist top hit songs for artist " + artistId + ": " + apiErrorResponse.getMessage());
                    callback.onError("API error: " + apiErrorResponse.getMessage());
                }

                @Override
                public void onMapLoaded(ApiRequest.RequestType requestType, Map map) {

                }
            };

            RequestParams params = new MapiRequestParams();
            params.put("limit", Integer.valueOf(-1));
            params.put("artistId", Integer.valueOf(artistId));

            // Start the API request
            if (!MapiClient.startRequest(ApiRequest.RequestType.ARTIST_TOP_HIT_SONG, null, params, listener)) {
                Logger.e(TAG, "Failed to start MAPI request for artist " + artistId);
                callback.onError("Failed to start request");
            }

        } catch (Exception e) {
            // Any exception while building or starting the request is logged with its stack trace
            // and turned into an error callback instead of propagating to the caller.
            Logger.e(TAG, "Exception fetching artist top hit songs for artist " + artistId + ": " + e.getMessage(), e);
            callback.onError("Exception: " + e.getMessage());
        }
    }

    /**
     * Parses the artist id and fetches the artist's top hit songs.
     */
    public static void getContent(String artistId, Context context, ResultCallback4 callback) {
        Logger.d(TAG, "getContentAsync called for artistId: " + artistId);

        try {
            // Non-numeric or out-of-int-range strings such as "abc" throw NumberFormatException
            // and are reported as "Invalid artist ID"; a null id takes the same path, because
            // parseInt throws NumberFormatException for null too.
            int parsedArtistId = Integer.parseInt(artistId);
            fetchArtistTopHits(parsedArtistId, context, callback);
        } catch (NumberFormatException e) {
            Logger.e(TAG, "Invalid artist ID format: " + artistId);
            callback.onError("Invalid artist ID");
        }
    }
}
