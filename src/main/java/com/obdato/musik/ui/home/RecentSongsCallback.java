/*
 * Handles the Retrofit result for the home fragment's recently played songs. On success it fills
 * the fragment's recent song list only if that list is null or empty, then passes it to
 * SongGenreLoader.loadGenres. The loader's callback marks the section loaded, publishes the list
 * and calls showContentIfReady. A failure or an unsuccessful response marks the section loaded
 * with a null list, so showContentIfReady still runs.
 */
package com.obdato.musik.ui.home;

import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.SongBrief;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.ApiRequest;
import unnamed.SongGenreLoader;

public class RecentSongsCallback implements Callback<PagingList<SongBrief>> {

	public RecentSongsCallback(final HomeFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onFailure(Call<PagingList<SongBrief>> call, Throwable t) {
		// A null context means the fragment is no longer attached, so its state is left untouched.
		if (fragment.getContext() == null) {
			return;
		}

		HomeFragment.setRecentlyPlayedLoaded(fragment, true);
		HomeFragment.setRecentlyPlayedList(fragment, null);
		HomeFragment.showContentIfReady(fragment);
	}

	@Override
	public void onResponse(Call<PagingList<SongBrief>> call, Response<PagingList<SongBrief>> response) {
		if (fragment.getContext() == null) {
			return;
		}


		if (response.isSuccessful()) {

			// An existing non-empty list is kept and the response body is not added; with 3 songs
			// already held, the new page is ignored.
			if (HomeFragment.getRecentlySongs(fragment) == null || HomeFragment.getRecentlySongs(fragment).size() == 0){
				HomeFragment.setRecentlySongs(fragment, new ArrayList<>());
				HomeFragment.getRecentlySongs(fragment).addAll(response.body().getDataList());
			}

			new SongGenreLoader<>(HomeFragment.TAG, fragment.getHostActivity(), ApiRequest.RequestType.HOME_RECENTLY_SONG, HomeFragment.getRecentlySongs(fragment))
					.loadGenres((requestType, updatedSongs) -> {
						// The loader callback's own arguments go unused; the fragment's list is
						// what gets published.
						HomeFragment.setRecentlyPlayedLoaded(RecentSongsCallback.this.fragment, true);

						HomeFragment.setRecentlyPlayedList(RecentSongsCallback.this.fragment, HomeFragment.getRecentlySongs(RecentSongsCallback.this.fragment));
						HomeFragment.showContentIfReady(RecentSongsCallback.this.fragment);
					});
		} else {
			// Same steps as onFailure, so an HTTP error still reaches showContentIfReady with the
			// section marked loaded.
			HomeFragment.setRecentlyPlayedLoaded(fragment, true);
			HomeFragment.setRecentlyPlayedList(fragment, null);
			HomeFragment.showContentIfReady(fragment);
		}
	}

	public final HomeFragment fragment;
}
