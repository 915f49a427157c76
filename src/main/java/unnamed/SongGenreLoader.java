/*
 * Fills in missing genre ids and names on a list of songs. loadGenres first checks whether any
 * song lacks either value; if none does, the listener gets the list at once. Otherwise it makes
 * one request through the activity for every song id and matches the response back by song id.
 * Failed requests go back through loadGenres for a bounded number of retries. retryCount and
 * delivered are fields of the loader, so all of its requests share them.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.BaseSongModel;
import com.obdato.musik.model.PagingList;
import com.lorvidor.sdk.data.RequestParams;

import core.base.BaseActivity;

import java.util.List;
import java.util.Map;

public class SongGenreLoader<T extends BaseSongModel> {
    public String requestKey;
    public ApiRequest.RequestType type;
    public List<T> songs;
    public BaseActivity activity;
    /**
     * Both counters persist across calls on this loader, including the retries that failures
     * start.
     */
    public int retryCount = 0;
    public boolean delivered = false;

    public SongGenreLoader(String requestKey, BaseActivity activity, ApiRequest.RequestType type, @NonNull List<T> songs) {
        this.requestKey = requestKey;
        this.activity = activity;
        this.type = type;
        this.songs = songs;
    }

    /**
     * Only forwards to loadGenres.
     */
    public void load(@NonNull GenreListener<T> listener) {
        loadGenres(listener);
    }

    public void loadGenres(@NonNull GenreListener<T> listener) {
        // The listener is checked first, then songs; either being null throws NullPointerException
        // before any request.
        if (listener == null) {
            throw new NullPointerException("listener cannot null");
        }

        if (songs == null) {
            throw new NullPointerException("song cannot null");
        }

        // The first song missing either value sends one request and returns, so later songs are
        // not checked. An empty list skips the loop and gets an immediate callback.
        for (T item: songs) {
            if (TextUtils.isEmpty(item.getGenreId()) || TextUtils.isEmpty(item.getGenreName())) {
                RequestParams params = new DefaultRequestParams();
                // Every song's id is sent, including songs that already have both values.
                for (T songItem: songs) {
                    params.add("songIdList", songItem.getSongId());
                }

                activity.makeRequest(requestKey, false, ApiRequest.RequestType.SONG_GENRE_LIST, null, params, new ModelResponseListener() {
                    @Override
                    public void onModelLoaded(ApiRequest.RequestType type, BaseModel response) {

                    }

                    @Override
                    public void onModelsLoaded(ApiRequest.RequestType type, BaseModel[] response) {
                        // An empty response leaves the songs unchanged but still delivers the list
                        // below.
                        if (response.length > 0) {
                            for (T songItem: songs){
                                // Only songs still missing a value are updated, each from the
                                // first response entry with a matching song id.
                                if (TextUtils.isEmpty(songItem.getGenreId()) || TextUtils.isEmpty(songItem.getGenreName())) {
                                    for (int i=0; i<response.length;i++){
                                        // Each response element is cast to BaseSongModel; any
                                        // other model type throws ClassCastException.
                                        BaseSongModel genreItem = (BaseSongModel) response[i];
                                        if (songItem.getSongId() == genreItem.getSongId()) {
                                            songItem.setGenreId(genreItem.getGenreId());
                                            songItem.setGenreName(genreItem.getGenreName());
                                            break;
                                        }
                                    }
                                }
                            }
                        }

                        // On the success path, delivered lets only the first response for this
                        // loader call the listener.
                        if (!delivered) {
                            // The type passed here is the type given to the constructor, not the
                            // callback's type.
                            listener.onGenresLoaded(SongGenreLoader.this.type, songs);
                            delivered = true;
                        }
                    }

                    @Override
                    public void onPageLoaded(ApiRequest.RequestType type, PagingList response) {

                    }

                    @Override
                    public void onMapLoaded(ApiRequest.RequestType requestType, Map object) {

                    }

                    @Override
                    public void onFailure2(ApiRequest.RequestType type, ApiErrorResponse error) {
                        // retryCount starts at 0, so failures at counts 0 and 1 start retries. The
                        // next failure hands the list over as it stands, with genres still
                        // missing.
                        if (retryCount < 2) {
                            loadGenres(listener);
                            retryCount++;
                        } else {
                            listener.onGenresLoaded(SongGenreLoader.this.type, songs);
                        }
                    }
                });
                return;
            }
        }

        // Reached when the list is empty or every song already has both values.
        listener.onGenresLoaded(type, songs);
    }

    /**
     * Receives the request type given to the loader's constructor and the loader's own list
     * instance, updated in place.
     */
    public interface GenreListener<T extends BaseSongModel> {
        void onGenresLoaded(ApiRequest.RequestType requestType, List<T> quantityLimitList);
    }

    /** A GenreListener under the names some screens give it. */
    public interface GenreLoadedListener<T extends BaseSongModel> extends GenreListener<T> {
        /**
         * Each default forwards to the next, ending in onSongGenreLoaded, which does nothing. An
         * implementer can override any one step of the chain.
         */
        @Override
        default void onGenresLoaded(ApiRequest.RequestType requestType, List<T> songs) {
            onGenreLoadComplete(requestType, songs);
        }

        default void onGenreLoadComplete(ApiRequest.RequestType requestType, List<T> songs) {
            onSongGenreLoaded(requestType, songs);
        }

        default void onSongGenreLoaded(ApiRequest.RequestType requestType, List<T> songs) {
        }
    }
}
