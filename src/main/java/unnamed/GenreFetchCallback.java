/*
 * Receives the Retrofit reply to the genre-list request started in BrowseTabProvider.fetchGenres.
 * A non-empty genre list is passed on for conversion to media items. Empty lists, 401 replies,
 * other error codes and network failures all restart the token-refresh-and-fetch cycle with the
 * attempt count raised by one. The count is checked in fetchBrowseDataWithRetry, which stops at
 * MAX_RETRY_ATTEMPTS (3). The three fields are public so that GenreListResultCallback can retry or
 * report with the same state.
 */
package unnamed;

import android.content.Context;

import com.obdato.musik.model.Genre;
import com.obdato.musik.model.PagingList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GenreFetchCallback implements Callback<PagingList<Genre>> {
    /**
     * Zero-based attempt number, which is why logs print attempt + 1. After attempt 2 fails, the
     * retry is made with 3, which reaches the limit and ends the cycle.
     */
    public final int attempt;
    public final Context context;
    /**
     * May be null when the fetch was started by fetchBrowseData. The null is carried through every
     * retry, so the cache-only path is kept.
     */
    public final ResultCallback4 callback;

    public GenreFetchCallback(final int attempt, final Context context, final ResultCallback4 callback) {
        this.attempt = attempt;
        this.context = context;
        this.callback = callback;
    }

@Override
            public void onResponse(Call<PagingList<Genre>> call,
                                 Response<PagingList<Genre>> response) {
                // A successful status with a null body fails this test and is not a 401, so it
                // goes to the last branch and is retried.
                if (response.isSuccessful() && response.body() != null) {
                    PagingList<Genre> genreList = response.body();

                    // Validate response data
                    if (genreList.getDataList() == null || genreList.getDataList().isEmpty()) {

                        // An empty genre list is retried rather than accepted, so an empty reply
                        // can never reach the cache as a valid result.
                        Logger.w(BrowseTabProvider.TAG, "Empty browse content response (attempt " + (attempt + 1) + "), retrying...");
                        // Retry the fetch
                        BrowseTabProvider.retryFetchBrowseData(context, attempt + 1, callback);
                        return;
                    }

                    // Conversion finishes asynchronously in GenreListResultCallback, which reads
                    // this object's attempt, context and callback.
                    Logger.i(BrowseTabProvider.TAG, "Successfully fetched " + genreList.getDataList().size() + " genres");

                    // Convert to MediaItems asynchronously
                    BrowseTabProvider.convertGenreList(genreList, context, new GenreListResultCallback(
                            this));

                } else if (response.code() == 401) {
                    // Token expired, retry
                    Logger.w(BrowseTabProvider.TAG, "Got 401 Unauthorized for browse content (attempt " + (attempt + 1) + "), retrying...");
                    // The retry goes back through fetchBrowseDataWithRetry, so the access token is
                    // refreshed again before the next request.
                    BrowseTabProvider.retryFetchBrowseData(context, attempt + 1, callback);
                } else {
                    Logger.e(BrowseTabProvider.TAG, "Failed to fetch genres: " + response.code() + " (attempt " + (attempt + 1) + "), retrying...");
                    BrowseTabProvider.retryFetchBrowseData(context, attempt + 1, callback);
                }
            }

@Override
            public void onFailure(Call<PagingList<Genre>> call, Throwable t) {
                // Network failures use the same retry path and count against the same
                // three-attempt limit.
                Logger.e(BrowseTabProvider.TAG, "Network error fetching genres (attempt " + (attempt + 1) + "): " + t.getMessage() + ", retrying...");
                // Retry on network failure
                BrowseTabProvider.retryFetchBrowseData(context, attempt + 1, callback);
            }
}
