/*
 * Shows a paged list of songs for one dynamic section passed in through the fragment arguments.
 * Tapping a song plays from the list, and each song has its own menu. initViews builds the adapter
 * and listener and starts a delayed first request. loadPage calls the dynamic section endpoint,
 * and parseResponse decodes the body according to the section's API object, appends it to the
 * adapter and loads an ad placement. songBriefs collects the parsed songs: it is the list handed
 * to playback and the smart shuffle dialog, and its emptiness decides whether an error hides the
 * screen.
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
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.model.BaseSongModel;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.Song;
import com.obdato.musik.model.SongBrief;
import com.obdato.musik.model.dynamicsection.SectionContent;
import com.obdato.musik.ui.MainActivity;
import com.obdato.musik.ui.playlist.PlaylistAddToFragment;
import com.obdato.musik.ui.section.adapter.SectionSongAdapter;
import com.lorvidor.langitmusik.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.AdsPlacement;
import unnamed.AppUtil;
import unnamed.DefaultMethodStubs;
import unnamed.Logger;
import unnamed.MenuItem;
import unnamed.NetworkClients;
import unnamed.PreferenceManager;
import unnamed.SectionApiType;
import unnamed.SectionHelper;
import unnamed.SessionUtils;
import unnamed.SongMenuDialog;
import unnamed.SongStateActivity;

public class DetailSectionSongFragment extends SongStateActivity {

	public static final String TAG = DetailSectionSongFragment.class.getSimpleName();
	public static final String SECTION_CONTENT_KEY		= "section_content_key";
	public static final int INITIAL_OFFSET = 0;
	public static final int PAGE_SIZE = 25;
	public static final int LOAD_MORE_SIZE = 10;
	public static int loadCount = INITIAL_OFFSET;


	@BindView(R.id.image_view_back)				ImageView imageViewBack;
	@BindView(R.id.text_view_title)				TextView textViewTitle;
	@BindView(R.id.layout_loading)				FrameLayout layoutLoading;
	@BindView(R.id.nested_scroll_view_container) NestedScrollView nestedScrollViewContainer;
	@BindView(R.id.recycler_view_song)			RecyclerView recyclerViewSong;


	public SectionContent sectionContent;
	public SectionSongAdapter adapter;
	public List<SongBrief> songBriefs;

	public DetailSectionSongFragment() {
	}

	/**
	 * Stores the section in the arguments Bundle under SECTION_CONTENT_KEY for readArguments.
	 */
	public static DetailSectionSongFragment newInstance(SectionContent sectionContentModel) {
		DetailSectionSongFragment detailSectionSongFragment = new DetailSectionSongFragment();
		Bundle args = new Bundle();
		args.putParcelable(SECTION_CONTENT_KEY, sectionContentModel);
		detailSectionSongFragment.setArguments(args);
		return detailSectionSongFragment;
	}

	@Override
	public int getLayoutResId() {
		return R.layout.lm5_fragment_search_genre_detail_all_song;
	}

	@Override
	public void readArguments() {
		// initViews and loadPage read sectionContent unconditionally, so the fragment needs these
		// arguments.
		if (getArguments() != null) {
			sectionContent = getArguments().getParcelable(SECTION_CONTENT_KEY);
		}
	}

	@Override
	public void initViews() {
		registerSingleClick(imageViewBack);

		String title = SectionHelper.getHeaderTitle(getBaseActivity(), sectionContent.getHeaders());
		textViewTitle.setText(title);
		songBriefs = new ArrayList<>();
		List<SongBrief> loadMoreSongBriefs = new ArrayList<>();
		recyclerViewSong.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
		// The adapter starts from its own empty list. songBriefs separately collects parsed songs
		// for playback and for the empty-screen check.
		adapter = new SectionSongAdapter(loadMoreSongBriefs, recyclerViewSong, nestedScrollViewContainer);
		recyclerViewSong.setAdapter(adapter);
		adapter.setListener(new SectionSongAdapter.OnSongListener() {
	@Override
	public void onLoadMore(int totalItemCount) {
		loadPage(LOAD_MORE_SIZE, totalItemCount);
	}

	@Override
	public void onMoreClick(int position, SongBrief songBrief, View anchorView) {
		showSongMenu(songBrief, anchorView);
	}

	@Override
	public void onItemClick(int position, SongBrief songBrief) {
		playSongFromList(position, songBrief);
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

	private void playSongFromList(int position, SongBrief songBrief) {
        // Premium-accessible songs go to smart shuffle or playback. For other songs, guests see
        // the login dialog and signed-in users see the payment screen.
        if (AppUtil.isPremiumAccessible(songBrief.getPremiumYN())) {
            // When smart shuffle is available, the payment screen opens instead of playback.
            if (((MainActivity) getBaseActivity()).isSmartShuffleAvailable()) {
                SessionUtils.openPaymentScreen(getBaseActivity(), getString(R.string.login_error_indihome_message5));
            } else {
                // showSmartShuffleDialog returns whether it showed a dialog. Playback starts
                // directly only when it did not.
                boolean isShowingSmartShuffle = ((MainActivity) getBaseActivity()).showSmartShuffleDialog(false, null, songBriefs,
	songBrief.getGenreName(), "Search Song");

                if (!isShowingSmartShuffle) {
	((MainActivity) getBaseActivity()).playSongList(songBriefs, position, "Search Song");
                }
            }
        } else {
	if (UserOffline.isGuest()) {
		SessionUtils.showLoginRequiredDialog(getBaseActivity(), null);
	} else {
		SessionUtils.openPaymentScreen(getBaseActivity(), getString(R.string.login_error_indihome_message5));
	}
        }
    }

	/**
	 * Only onAddToPlaylist and onMarkListened do anything here. The other menu callbacks are left
	 * empty.
	 */
	private void showSongMenu(final BaseSongModel songModel, View anchorView) {
		SongMenuDialog songMenuDialog = new SongMenuDialog(getBaseActivity(),
	songModel, "Search Song", anchorView, "Search Song");
		songMenuDialog.setMenuActionListener(new SongMenuDialog.MenuActionListener() {
	@Override
	public void onQueueChanged(int songId, boolean isAdded) {

	}

	@Override
	public void onSongSaved(int songId) {

	}

	@Override
	public void onShowLyrics() {
	}

	@Override
	public void onOfflineRemoved(int songId) {
	}

	@Override
	public void onMenuItemSelected(MenuItem menuItem) {
	}

	@Override
	public void onPlaylistUpdated() {
	}

	@Override
	public void onAddToPlaylist() {
		// Opens the add-to-playlist screen for this song with the section title, and shows a
		// check-mark message once it reports done.
		PlaylistAddToFragment playlistAddToFragment = PlaylistAddToFragment
	.newInstance(songModel.getSongId(), songModel, SectionHelper.getSectionTitle(getBaseActivity(), sectionContent.getHeaders()));
		playlistAddToFragment.setOnDoneListener(new PlaylistAddToFragment.OnDoneListener() {
	@Override
	public void onDone() {
		((MainActivity) getBaseActivity()).showIconMessage(R.drawable.ic_check_notification, getSafeString(R.string.added_to_playlist));
	}
		});
		addChildFragment(R.id.main_container, playlistAddToFragment, PlaylistAddToFragment.TAG);
	}

	@Override
	public void onMarkListened(Song song) {
		DefaultMethodStubs.logDefaultCall(this, song);
	}

	@Override
	public void onSongRemoved(int songId) {
	}
		});
		songMenuDialog.show();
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
		switch (v.getId()) {
			case R.id.image_view_back:
				getBaseActivity().onBackPressed();
				break;
			default:
				break;
		}
	}

	/**
	 * Shows the loading layout, then sends the first request for 25 songs from offset 0 after 500
	 * ms.
	 */
	private void loadFirstPage() {
		showScreenLoading();

		new Handler().postDelayed(new Runnable() {
			@Override public void run() {
				loadPage(PAGE_SIZE, INITIAL_OFFSET);
			}
		}, 500);
	}

	private void loadPage(int pageSize, int offset) {
		Call<ResponseBody> call;

		// Builds a non-cached service, a bearer header from the stored token and the section path
		// with its paging flag, page size and offset, then enqueues the call.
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
				// Responses that arrive after the fragment has detached, seen as a null context,
				// are ignored.
				if (getContext() != null) {
					if (response.isSuccessful()) {
						// Exceptions from reading the body or from parseResponse land in this
						// catch, such as a null list dereferenced there.
						try {
							String responseBodyString = response.body().string();
							parseResponse(responseBodyString);
						} catch (Exception e) {
							Logger.log(TAG, e.getMessage());
							// Errors hand the adapter a null list with zeros. The screen is hidden
							// only if no song has been parsed yet, so earlier pages stay after a
							// failed load-more.
							adapter.appendSongs(null, 0, 0);
							if (songBriefs.isEmpty()) {
								hideContent();
							}
						}
					} else {
						adapter.appendSongs(null, 0, 0);
						if (songBriefs.isEmpty()) {
							hideContent();
						}
					}
				}
			}

			@Override
			public void onFailure(Call<ResponseBody> call, Throwable t) {
				if (getContext() != null) {
					Logger.log(TAG, t.getMessage());
					adapter.appendSongs(null, 0, 0);
					if (songBriefs.isEmpty()) {
						hideContent();
					}
				}
			}
		});
	}

	private void parseResponse(String responseBodyString) {
		List<SongBrief> dataList;

		// The API object string, compared with enum names, picks the response shape. Any other
		// value is handled as an error.
		if (sectionContent.getApiObject().equals(SectionApiType.RECOMMENDATION_SONG.name())) {
			Gson gObj = new GsonBuilder().create();
			Type type = new TypeToken<List<SongBrief>>() {}.getType();
			// This shape is a bare JSON array, so it carries no server offset or total.
			dataList = gObj.fromJson(responseBodyString, type);
			// The page's own size is both offset and total, not the accumulated count: 25 songs
			// give appendSongs(list, 25, 25).
			adapter.appendSongs(dataList, dataList.size(), dataList.size());
			// Ads load after the songs are appended, with a placement used only for
			// recommendations.
			adapter.loadAds(AdsPlacement.REKOMENDASI_UNTUKMU);
			songBriefs.addAll(dataList);
			showScreenContent();
		} else if (sectionContent.getApiObject().equals(SectionApiType.SONG.name())) {
			Gson gObj = new GsonBuilder().create();
			Type type = new TypeToken<PagingList<SongBrief>>() {
			}.getType();
			// The paging wrapper supplies an offset and total size, which go to the adapter
			// unchanged.
			PagingList<SongBrief> songBriefPagingList = gObj.fromJson(responseBodyString, type);

			adapter.appendSongs(songBriefPagingList.getDataList(),
		songBriefPagingList.getOffset(), songBriefPagingList.getTotalSize());
			adapter.loadAds(AdsPlacement.DENGARKAN_KEMBALI);
			// A null data list reaches the adapter first, then makes addAll throw, which sends
			// control to the catch in onResponse.
			songBriefs.addAll(songBriefPagingList.getDataList());
			showScreenContent();
		} else {
			adapter.appendSongs(null, 0, 0);
			if (songBriefs.isEmpty()) {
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
	 * Empty state: both the loading layout and the list are hidden.
	 */
	private void hideContent() {
		layoutLoading.setVisibility(View.GONE);
		nestedScrollViewContainer.setVisibility(View.GONE);
	}
}
