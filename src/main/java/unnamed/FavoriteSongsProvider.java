package unnamed;

import android.content.Context;
import android.support.v4.media.MediaBrowserCompat.MediaItem;
import android.text.TextUtils;

import com.obdato.musik.LMApplication;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.SongBrief;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.data.RequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Favorite-song items are kept in a static cache shared by every caller; an entry counts as fresh
 * only while now minus cachedAt stays below CACHE_TTL_MS.
 */
public class FavoriteSongsProvider {

	public static final String LOG_TAG = "FavoriteSongsContentProvider";
	public static final int PAGE_LIMIT = 50;

	//Cache untuk menyimpan media items favorite songs dengan TTL
	public static List<MediaItem> cachedItems = null;
	/**
	 * A null cachedItems together with a zero cachedAt means nothing is cached. clearCache puts
	 * both fields back to that state.
	 */
	public static long cachedAt = 0;
	/**
	 * 10 * 60 * 1000 = 600000 ms. The freshness checks use a strict less-than against this value.
	 */
	public static final long CACHE_TTL_MS = 10 * 60 * 1000; // 10 minutes

	/**
	 * Set cache media items
	 */
	public static void setCachedItems(List<MediaItem> items) {
		cachedItems = items;
	}

	/**
	 * Set waktu cache
	 */
	public static void setCachedAt(long time) {
		cachedAt = time;
	}

	/**
	 * Convert SongBrief list ke MediaItems
	 */
	public static List<MediaItem> convertItems(List<SongBrief> songs, Context context) {
		return toMediaItems(songs, context);
	}

	/**
	 * Get empty items (fallback to kosong)
	 */
	public static List<MediaItem> emptyItems() {
		return newEmptyList();
	}

	/**
	 * Clear the cache to force refresh
	 */
	public static void clearCache() {
		cachedItems = null;
		cachedAt = 0;
		Logger.debug(LOG_TAG, "Favorite songs content cache cleared");
	}

	/**
	 * Konversi SongBrief list ke MediaItem list.
	 */
	public static List<MediaItem> toMediaItems(List<SongBrief> songs, Context context) {
		List<MediaItem> mediaItems = new ArrayList<>();

		// songs must not be null. An empty list gives an empty result.
		for (SongBrief song : songs) {
			// Null songs and songs without a name are dropped, so the result can be shorter than
			// the input.
			if (song != null && !TextUtils.isEmpty(song.getSongName())) {
				// Tambahkan prefix untuk identifikasi provider
				String mediaId = "song_" + song.getSongId() + "_provider_favorite_songs";
				String title = song.getSongName();
				String artist = TextUtils.isEmpty(song.getArtistName()) ? "Unknown Artist" : song.getArtistName();
				// A premium flag of "Y" adds a PREMIUM prefix, and "E" adds the localized
				// exclusive label in upper case. Any other flag leaves the artist text unchanged.
				if ("Y".equals(song.getPremiumYN())) artist = "PREMIUM \u2022 " + artist;
                else if ("E".equals(song.getPremiumYN())) artist = context.getString(R.string.exclusive).toUpperCase() + " \u2022 " + artist;
				String albumArtUri = ImageLoader3.getSongImageUrl(song.getSongId());

				MediaItem mediaItem = MediaItemFactory.createMediaItem(mediaId, title, artist, albumArtUri);
				mediaItems.add(mediaItem);
				
			}
		}

		Logger.debug(LOG_TAG, "Converted " + songs.size() + " songs to " + mediaItems.size() + " media items");
		return mediaItems;
	}

	/**
	 * Helper untuk membuat list kosong
	 */
	public static List<MediaItem> newEmptyList() {
		return new ArrayList<>();
	}

	/**
	 * Fetch lagu favorit dari MAPI API
	 */
	public static void fetchFavorites(final Context context, final ResultCallback4 callback) {
		try {
			int userId = LMApplication.getInstance().getUserId();
			Logger.debug(LOG_TAG, "Fetching favorite songs (non-podcasts) for userId: " + userId);

			// Buat response listener untuk MAPI
			ModelResponseListener responseListener = new ModelResponseListener() {
				@Override
				public void onFailure2(ApiRequest.RequestType requestType, ApiErrorResponse apiErrorResponse) {
					Logger.error(LOG_TAG, "Failed to fetch favorite songs: " + apiErrorResponse.getMessage());
					callback.onError("API error: " + apiErrorResponse.getMessage());
				}

				@Override
				public void onMapLoaded(ApiRequest.RequestType reqType, Map map) {
				}

				@Override
				public void onModelLoaded(ApiRequest.RequestType reqType, BaseModel model) {
				}

				@Override
				public void onModelsLoaded(ApiRequest.RequestType requestType, BaseModel[] songs) {
				}

				@Override
				public void onPageLoaded(ApiRequest.RequestType requestType, PagingList pagingList) {
					// A missing page or data list is reported as an error, not as an empty
					// success.
					if (pagingList == null || pagingList.getDataList() == null) {
						Logger.warn(LOG_TAG, "Empty favorite songs response");
						callback.onError("Empty response");
						return;
					}

					Logger.debug(LOG_TAG, "Successfully fetched " + pagingList.getDataList().size() + " liked items");

					List<SongBrief> allSongs = pagingList.getDataList();

					// Filter out podcasts
					List<SongBrief> favoriteSongsOnly = new ArrayList<SongBrief>();
					// Podcasts and null entries are removed before caching, so SongCache never
					// receives them from this path.
					for (SongBrief song : allSongs) {
                        if (song != null && !song.isPodcast()) {
                            favoriteSongsOnly.add(song);
                        }
					}

					Logger.debug(LOG_TAG, "Filtered to " + favoriteSongsOnly.size() + " favorite songs (non-podcasts)");

					// Simpan ke SongCache
					SongCache.cacheSongs(favoriteSongsOnly);
					SongCache.cacheProviderSongs("favorite_songs", favoriteSongsOnly);

					// Konversi ke MediaItems
					List<MediaItem> mediaItems = FavoriteSongsProvider.convertItems(favoriteSongsOnly, context);

					callback.onSuccess(mediaItems);
				}
			};

			// Request MAPI body parameters
			RequestParams requestParams = new DefaultRequestParams();
			requestParams.put("userId", Integer.valueOf(userId));
			// Only the first page is requested: at most PAGE_LIMIT (50) favorites, sorted by song
			// name in ascending order. Favorites past the 50th are not fetched.
			requestParams.put("offset", Integer.valueOf(0));
			requestParams.put("limit", Integer.valueOf(PAGE_LIMIT));
			requestParams.put("sortby", "song_name");
			requestParams.put("dir", "asc");

			// Start MAPI request
			boolean requestStarted = MapiClient.startRequest(
				ApiRequest.RequestType.SONG_FAV,
				new Object[0],
				requestParams,
				responseListener
			);

			// When the request does not start, the error is reported here directly.
			if (!requestStarted) {
				Logger.error(LOG_TAG, "Failed to start MAPI request");
				callback.onError("Failed to start request");
			}

		} catch (Exception e) {
			// Any exception during setup reaches the caller as onError and is not thrown.
			Logger.error(LOG_TAG, "Exception fetching favorite songs data: " + e.getMessage(), e);
			callback.onError("Exception: " + e.getMessage());
		}
	}

	/**
	 * Sync method untuk getContent (fallback tanpa cache cukup return kosong)
	 */
	public static List<MediaItem> getContent(Context context) {
		Logger.debug(LOG_TAG, "getContent called");

		// Check if cache exists and is not expired
		if (cachedItems != null && (System.currentTimeMillis() - cachedAt) < CACHE_TTL_MS) {
			Logger.debug(LOG_TAG, "Returning cached favorite songs: " + cachedItems.size());
			return cachedItems;
		}

		// Return empty items if no cache available for synchronous call
		Logger.debug(LOG_TAG, "No fresh cached data, returning fallback items");
		return newEmptyList();
	}

	/**
	 * Async method untuk mendapatkan konten lagu favorit
	 * Mengembalikan cached data dulu kalau ada, baru update dengan API call
	 */
	public static void getContentAsync(final Context context, final ResultCallback4 callback) {
		Logger.debug(LOG_TAG, "getContentAsync called");

		// Check if we have fresh cached data
		if (cachedItems != null && (System.currentTimeMillis() - cachedAt) < CACHE_TTL_MS) {
			Logger.debug(LOG_TAG, "Returning fresh cached items to callback");
			callback.onSuccess(cachedItems);
			return;
		}

		// If we have cached data (even if stale), return it first
		boolean hasCachedData = cachedItems != null && cachedAt != 0;
		if (hasCachedData) {
			Logger.debug(LOG_TAG, "Returning stale cached items to callback, then fetching fresh data");
			callback.onSuccess(cachedItems);
		}

		// Always fetch fresh data from API
		final boolean cachedDataSent = hasCachedData;
		fetchFavorites(context, new ResultCallback4() {
			@Override
			public void onSuccess(List<MediaItem> items) {
				// Update cache with fresh data
				setCachedItems(items);
				setCachedAt(System.currentTimeMillis());

				if (!cachedDataSent) {
					Logger.debug(LOG_TAG, "Sending fresh data to callback (no cached data was sent)");
					callback.onSuccess(items);
				} else {
					Logger.debug(LOG_TAG, "Fresh data received but cached data already sent to callback");
				}
			}

			@Override
			public void onError(String error) {
				if (!cachedDataSent) {
					Logger.warn(LOG_TAG, "API failed and no cached data sent, returning fallback: " + error);
					// No cache available, return fallback items
					List<MediaItem> fallbackItems = emptyItems();
					// cachedAt is not updated here, so this empty list usually counts as stale.
					// The next call does not send it and fetches again.
					setCachedItems(fallbackItems);
					callback.onSuccess(fallbackItems);
				} else {
					Logger.error(LOG_TAG, "Failed to refresh data (cached data already sent): " + error);
					// Cached data already sent, just log the error
				}
			}
		});
	}
}
