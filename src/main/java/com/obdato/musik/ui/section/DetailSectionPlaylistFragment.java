/*
 * Shows a paged, scrollable list of playlists for one dynamic section passed in through the
 * fragment arguments. initViews reads the header title, builds the adapter with its click and
 * load-more listener, then starts the first load. loadPage requests a page from the dynamic
 * section endpoint, and parseResponse turns the body into PlaylistBrief items for the adapter. The
 * shared playlistBriefs list collects the items parsed so far and decides whether a failed request
 * hides the whole screen or leaves earlier pages in place. Three helpers switch between the
 * loading view, the content view and an empty screen.
 */
package com.obdato.musik.ui.section;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.obdato.musik.connection.retrofit.api.ApiInterface;
import com.obdato.musik.model.EventPlaylist;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.PlaylistBrief;
import com.obdato.musik.model.dynamicsection.SectionContent;
import com.obdato.musik.ui.playlist.PlaylistDetailFragment;
import com.obdato.musik.ui.section.adapter.SectionPlaylistAdapter;
import com.lorvidor.langitmusik.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.AppConstants2;
import unnamed.Logger;
import unnamed.NetworkClients;
import unnamed.PlaylistMenuDialog;
import unnamed.PreferenceManager;
import unnamed.SectionApiType;
import unnamed.SectionHelper;
import unnamed.SongStateActivity;

public class DetailSectionPlaylistFragment extends SongStateActivity {

	public static final String TAG = DetailSectionPlaylistFragment.class.getSimpleName();
	/**
	 * Bundle key under which newInstance stores the section and readArguments reads it back.
	 */
	public static final String SECTION_CONTENT_KEY		= "section_content_key";
	public static final int INITIAL_OFFSET = 0;
	/**
	 * The first request asks for 25 items from offset 0. Each later load-more request asks for 10.
	 */
	public static final int PAGE_SIZE = 25;
	public static final int LOAD_MORE_SIZE = 10;
	public static int loadCount = INITIAL_OFFSET;


	@BindView(R.id.image_view_back)				ImageView imageViewBack;
	@BindView(R.id.text_view_title)				TextView textViewTitle;
	@BindView(R.id.layout_loading)				FrameLayout layoutLoading;
	@BindView(R.id.nested_scroll_view_container) NestedScrollView nestedScrollViewContainer;
	@BindView(R.id.recycler_view_playlist)		RecyclerView recyclerViewPlaylist;


	public SectionContent sectionContent;
	public SectionPlaylistAdapter adapter;
	public List<PlaylistBrief> playlistBriefs;

	public DetailSectionPlaylistFragment() {
	}

	/**
	 * Stores the section in the arguments Bundle, which readArguments later reads into
	 * sectionContent.
	 */
	public static DetailSectionPlaylistFragment newInstance(SectionContent sectionContentModel) {
		DetailSectionPlaylistFragment detailSectionPlaylistFragment = new DetailSectionPlaylistFragment();
		Bundle args = new Bundle();
		args.putParcelable(SECTION_CONTENT_KEY, sectionContentModel);
		detailSectionPlaylistFragment.setArguments(args);
		return detailSectionPlaylistFragment;
	}

	@Override
	public int getLayoutResId() {
		return R.layout.lm5_fragment_section_playlist;
	}

	@Override
	public void readArguments() {
		// Without arguments sectionContent stays null, yet initViews and loadPage both read it
		// unconditionally.
		if (getArguments() != null) {
			sectionContent = getArguments().getParcelable(SECTION_CONTENT_KEY);
		}
	}

	@Override
	public void initViews() {
		registerSingleClick(imageViewBack);

		// Relies on readArguments having already set sectionContent.
		String title = SectionHelper.getHeaderTitle(getBaseActivity(), sectionContent.getHeaders());
		textViewTitle.setText(title);
		playlistBriefs = new ArrayList<>();
		List<PlaylistBrief> loadMorePlaylistBriefs = new ArrayList<>();
		recyclerViewPlaylist.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
		// The adapter starts from its own empty list. playlistBriefs only records parsed
		// playlists and decides whether an error should hide the whole screen.
		adapter = new SectionPlaylistAdapter(loadMorePlaylistBriefs,
	recyclerViewPlaylist, nestedScrollViewContainer);
		recyclerViewPlaylist.setAdapter(adapter);
		adapter.setListener(new SectionPlaylistAdapter.PlaylistClickListener() {
	@Override
	public void onLoadMore(int totalItemCount) {
		loadPage(LOAD_MORE_SIZE, totalItemCount);
	}

	@Override
	public void onItemClick(int position, PlaylistBrief playlistBrief) {
		int playlistId = playlistBrief.getPlaylistId();
		int ownerId = playlistBrief.getCreatorId();
		// Opens the playlist detail over the main container, identified by the playlist id and its
		// creator id.
		PlaylistDetailFragment playlistDetailFragment = PlaylistDetailFragment.newInstance(playlistId, ownerId, AppConstants2.HOMEPAGE_SESSION_TITLE);
		addChildFragment(R.id.main_container, playlistDetailFragment, PlaylistDetailFragment.TAG);
	}

	@Override
	public void onMoreClick(int position, PlaylistBrief playlistBrief, View view) {
		openPlaylistMenu(playlistBrief, view);
	}
		});
		loadFirstPage();
	}

	@Override
	public void onReset() {
		// Nothing to reset
	}

	@Override
	public void onReload() {
		// Nothing to do
	}

	private void openPlaylistMenu(PlaylistBrief playlistBrief, View view) {
		// Anchors the menu dialog to the tapped view and hands it the playlist's id, creator, name
		// and image path.
		PlaylistMenuDialog playlistMenuDialog = new PlaylistMenuDialog(getBaseActivity(),
	view, playlistBrief.getPlaylistId(), playlistBrief.getCreatorId(), 
	playlistBrief.getPlaylistName(), playlistBrief.getPlaylistLImgPath());
		playlistMenuDialog.show();
	}
	
	@Override
	public void onLeftButtonClick() {
		// Nothing to do
	}

	@Override
	public void onRightButtonClick() {
		// Nothing to do
	}

	@Override
	public void onPause3() {

	}

	@Override
	public void onSingleClick(View v) {
		// Only the back arrow is registered for single clicks in initViews. Its press is handed to
		// the hosting activity.
		switch (v.getId()) {
			case R.id.image_view_back:
				getBaseActivity().onBackPressed();
				break;
			default:
				break;
		}
	}

	/**
	 * Shows the loading layout first, then issues the first request 500 ms later through a Handler
	 * on the calling thread's looper.
	 */
	private void loadFirstPage() {
		showScreenLoading();

		new Handler().postDelayed(new Runnable() {
			@Override public void run() {
				loadPage(PAGE_SIZE, INITIAL_OFFSET);
			}
		}, 500);
	}

	/**
	 * Builds a non-cached service, a bearer header from the stored access token, and a path from
	 * the section's API path, paging flag, page size and offset. It then sends the request
	 * asynchronously.
	 */
	private void loadPage(int pageSize, int offset) {
		Call<ResponseBody> call;

		ApiInterface apiInterface = NetworkClients.createServiceNoCache(ApiInterface.class);

		String accessToken = "Bearer "
	+ PreferenceManager.getInstance().getString(
	PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, "");

		String commandParams = SectionHelper.buildApiPath(getBaseActivity(),
	sectionContent.getApiPath(),
	sectionContent.isApiPagingSupport(),
	pageSize, offset);

		call = apiInterface.getDynamicSection(commandParams, accessToken);

		call.enqueue(new Callback<ResponseBody>() {
			@Override
			public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
				// A null context means the fragment is no longer attached, so the response is
				// dropped without touching views.
				if (getContext() != null) {
					if (response.isSuccessful()) {
						// Any exception from reading the body or from parseResponse lands in this
						// catch, including a null value from Gson that is dereferenced while
						// parsing.
						try {
							String responseBodyString = response.body().string();
							parseResponse(responseBodyString);
						} catch (Exception e) {
							Logger.log(TAG, e.getMessage());
							// On any error the adapter gets a null list with zero offset and
							// total. The screen is hidden only when no playlist has been parsed
							// yet, so earlier pages stay visible after a failed load-more.
							adapter.appendPlaylists(null, 0, 0);
							if (playlistBriefs.isEmpty()) {
								hideContent();
							}
						}
					} else {
						adapter.appendPlaylists(null, 0, 0);
						if (playlistBriefs.isEmpty()) {
							hideContent();
						}
					}
				}
			}

			@Override
			public void onFailure(Call<ResponseBody> call, Throwable t) {
				if (getContext() != null) {
					Logger.log(TAG, t.getMessage());
					adapter.appendPlaylists(null, 0, 0);
					if (playlistBriefs.isEmpty()) {
						hideContent();
					}
				}
			}
		});
	}

	private void parseResponse(String responseBodyString) {
		// The section's API object string is matched against enum names to choose the response
		// shape. An unknown value gets the same handling as an error.
		if (sectionContent.getApiObject().equals(SectionApiType.PLAYLIST_EVENT.name())) {
			Gson gObj = new GsonBuilder().create();
			EventPlaylist eventPlaylist;
			eventPlaylist = gObj.fromJson(responseBodyString, EventPlaylist.class);

			if (eventPlaylist != null && eventPlaylist.getPlaylistBriefs() != null
		&& eventPlaylist.getPlaylistBriefs().getDataList().size() > 0) {
				for (int i = 0; i < eventPlaylist.getPlaylistBriefs().getDataList().size(); i++) {
		// Items are appended after earlier entries. The adapter then receives only this page,
		// with the accumulated size as both offset and total.
		if (eventPlaylist.getPlaylistBriefs().getDataList().size() > i)
			playlistBriefs.add(eventPlaylist.getPlaylistBriefs().getDataList().get(i));
				}

				// Example: a first page of 25 gives appendPlaylists(page, 25, 25). A following
				// page of 10 then gives (page, 35, 35).
				adapter.appendPlaylists(eventPlaylist.getPlaylistBriefs().getDataList(), playlistBriefs.size(), playlistBriefs.size());
				showScreenContent();
			} else {
				adapter.appendPlaylists(null, 0, 0);
				if (playlistBriefs.isEmpty()) {
					hideContent();
				}
			}
		} else if (sectionContent.getApiObject().equals(SectionApiType.PLAYLIST.name())) {
			Gson gObj = new GsonBuilder().create();
			Type type = new TypeToken<PagingList<PlaylistBrief>>() {
			}.getType();
			// This shape carries its own offset and total size, which go to the adapter unchanged.
			PagingList<PlaylistBrief> playlistBriefPagingList = gObj.fromJson(responseBodyString, type);

			// This branch also records its items in playlistBriefs, so a later failure keeps
			// pages of plain playlists that were already shown.
			if (playlistBriefPagingList.getDataList() != null) {
				playlistBriefs.addAll(playlistBriefPagingList.getDataList());
			}
			// A null data list still reaches the adapter with the server's offset and total, and
			// the content view is shown.
			adapter.appendPlaylists(playlistBriefPagingList.getDataList(),
		playlistBriefPagingList.getOffset(), playlistBriefPagingList.getTotalSize());

			showScreenContent();
		} else {
			adapter.appendPlaylists(null, 0, 0);
			if (playlistBriefs.isEmpty()) {
	hideContent();
			}
		}
	}

	private void showScreenLoading() {
		layoutLoading.setVisibility(View.VISIBLE);
		nestedScrollViewContainer.setVisibility(View.GONE);
	}

	private void showScreenContent() {
		layoutLoading.setVisibility(View.GONE);
		nestedScrollViewContainer.setVisibility(View.VISIBLE);
	}

	/**
	 * Used for the empty state: neither the loading layout nor the list is visible.
	 */
	private void hideContent() {
		layoutLoading.setVisibility(View.GONE);
		nestedScrollViewContainer.setVisibility(View.GONE);
	}
}
