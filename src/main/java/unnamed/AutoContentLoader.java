/*
 * Starts the request through MapiClient with a listener that turns each kind of response into
 * media items for callback.onSuccess, or into a message for callback.onError. A single model, an
 * array of models and a page's data list all go through toMediaItems with the caller's provider,
 * while a map response gives an empty list. Nothing is cached or retried here.
 */
package unnamed;

import android.content.Context;
import android.support.v4.media.MediaBrowserCompat.MediaItem;

import com.lorvidor.sdk.data.RequestParams;
import com.obdato.musik.model.AlbumBrief;
import com.obdato.musik.model.ArtistBrief;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.MixContent;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.PlaylistBrief;
import com.obdato.musik.model.SongBrief;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Loads one page of a MAPI request for a car's media browser and turns it into media items:
 * songs become playable items, albums, artists and playlists become folders (album_, artist_ and
 * playlist_ ids) that AndroidAutoContent opens, as do a genre's mixed contents of those types ("al", "pl").
 */
public class AutoContentLoader {

    public static final String TAG = "AutoContentLoader";
    public static final int PAGE_SIZE = 50;

    public static void load(ApiRequest.RequestType requestType, Object[] args, RequestParams params,
                            final String provider, final Context context, final ContentCallback callback) {
        // Only a missing params gets the first-page defaults, offset 0 and limit PAGE_SIZE (50); a
        // caller's params are sent as they are, even without paging keys.
        if (params == null) {
            params = new DefaultRequestParams();
            params.put("offset", 0);
            params.put("limit", PAGE_SIZE);
        }
        ModelResponseListener listener = new ModelResponseListener() {
            @Override
            public void onModelLoaded(ApiRequest.RequestType type, BaseModel model) {
                // The single model is wrapped in a list so that it goes through the same
                // conversion as arrays and pages.
                callback.onSuccess(toMediaItems(listOf(model), provider));
            }

            @Override
            public void onModelsLoaded(ApiRequest.RequestType type, BaseModel[] models) {
                List<Object> items = new ArrayList<>();
                for (BaseModel model : models) items.add(model);
                callback.onSuccess(toMediaItems(items, provider));
            }

            @Override
            public void onMapLoaded(ApiRequest.RequestType type, Map map) {
                // A map carries nothing this loader converts, so the browser gets an empty folder
                // rather than no answer.
                callback.onSuccess(new ArrayList<>());
            }

            @Override
            public void onPageLoaded(ApiRequest.RequestType type, PagingList pagingList) {
                List<Object> items = new ArrayList<>();
                // A page without a data list yields an empty list of items.
                if (pagingList.getDataList() != null) items.addAll(pagingList.getDataList());
                callback.onSuccess(toMediaItems(items, provider));
            }

            @Override
            public void onFailure(ApiRequest.RequestType type, ApiErrorResponse error) {
                // A null error still reports, with an empty text after the prefix.
                callback.onError("API error: " + (error != null ? error.getMessage() : ""));
            }
        };
        // A false return means the request did not start, so the error is reported here through
        // the same callback.
        if (!MapiClient.request(requestType, args, params, listener)) {
            callback.onError("Failed to start request");
        }
    }

    public static List<Object> listOf(Object item) {
        List<Object> items = new ArrayList<>();
        items.add(item);
        return items;
    }

    public static List<MediaItem> toMediaItems(List<Object> models, String provider) {
        List<MediaItem> items = new ArrayList<>();
        // Models of any other class add nothing, so the result can be shorter than the input.
        for (Object model : models) {
            if (model instanceof SongBrief) {
                SongBrief song = (SongBrief) model;
                // Songs carry the provider in their id, so song 12 loaded with ArtistRepository's
                // "artists" provider becomes song_12_provider_artists.
                items.add(MediaItemFactory.createPlayableItem("song_" + song.getSongId() + "_provider_" + provider,
                        song.getSongName(), song.getArtistName(), null));
            } else if (model instanceof AlbumBrief) {
                AlbumBrief album = (AlbumBrief) model;
                items.add(MediaItemFactory.create("album_" + album.getAlbumId(), album.getAlbumName(),
                        album.getMainArtistName(), null));
            } else if (model instanceof ArtistBrief) {
                ArtistBrief artist = (ArtistBrief) model;
                items.add(MediaItemFactory.create("artist_" + artist.getArtistId(), artist.getArtistName(), null, null));
            } else if (model instanceof PlaylistBrief) {
                PlaylistBrief playlist = (PlaylistBrief) model;
                items.add(MediaItemFactory.create("playlist_" + playlist.getPlaylistId(), playlist.getPlaylistName(),
                        playlist.getNickName(), null));
            } else if (model instanceof MixContent) {
                MixContent content = (MixContent) model;
                // A mixed content of type "pl" opens as a playlist and one of type "al" as an
                // album; any other type, null included since equals is called on the literal, is
                // skipped.
                String folder = "pl".equals(content.getType()) ? "playlist_" : "al".equals(content.getType()) ? "album_" : null;
                if (folder != null) {
                    items.add(MediaItemFactory.create(folder + content.getId(), content.getName(), content.getCreatorName(), null));
                }
            }
        }
        return items;
    }

    public static List<MediaItem> emptyItems() {
        return new ArrayList<>();
    }
}
