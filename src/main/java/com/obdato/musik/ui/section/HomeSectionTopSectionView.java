/*
 * Shows the home screen's top section: a title plus a paged, looping carousel of mini playlists
 * built from chart songs, recommended-playlist songs, recommended radios and playlist briefs
 * parsed from the section's dynamic API. setSectionContent starts loadSection, which clears four
 * loaded flags and sends the requests. Each request callback, whether it succeeds or fails, sets
 * its own flag and calls updateIfReady. Only when all four flags are set is the adapter rebuilt
 * and the parent notified. updateIfReady then schedules the next loadSection on the shared Handler
 * when the section has a positive refresh time, so the section keeps reloading while it is
 * attached.
 */
package com.obdato.musik.ui.section;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.GsonBuilder;
import com.obdato.musik.LMApplication;
import com.obdato.musik.connection.retrofit.api.ApiInterface;
import com.obdato.musik.database.AppConfigOffline;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.BaseSongModel;
import com.obdato.musik.model.EventPlaylist;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.PlaylistBrief;
import com.obdato.musik.model.RadioModel;
import com.obdato.musik.model.RadioRecommended;
import com.obdato.musik.model.dynamicsection.SectionContent;
import com.obdato.musik.ui.MainActivity;
import com.obdato.musik.ui.home.HomeMiniPlaylistFragment;
import com.obdato.musik.util.LMWrapContentViewpager;
import com.obdato.musik.view.IndicatorViewPager.ViewPagerIndicator;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.data.RequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.ApiErrorResponse;
import unnamed.ApiRequest;
import unnamed.AnalyticsLogger;
import unnamed.AppConstants2;
import unnamed.AppConfigCallback;
import unnamed.AppUtil;
import unnamed.DefaultRequestParams;
import unnamed.InfiniteViewPagerListener;
import unnamed.Logger;
import unnamed.MiniPlaylistPagerAdapter;
import unnamed.NetworkClients;
import unnamed.PreferenceManager;
import unnamed.Refreshable;
import unnamed.SectionApiType;
import unnamed.SectionCallback;
import unnamed.SectionHelper;
import unnamed.SongGenreLoader;

public class HomeSectionTopSectionView extends LinearLayout implements AppConfigCallback, Refreshable {

	public static final String TAG = HomeSectionTopSectionView.class.getSimpleName();

	public MainActivity activity;

	@BindView(R.id.layout_header)
	FrameLayout layoutHeader;
	@BindView(R.id.text_view_title)
	LMTextView textViewTitle;
	@BindView(R.id.home_mini_playlist_viewpager)
	LMWrapContentViewpager mViewpagerMiniPlaylist;
	@BindView(R.id.mini_playlist_indicator)
	ViewPagerIndicator mIndicatorMiniPlaylist;

	/**
	 * Set by setSectionContent; its refresh time drives scheduleRefresh and refreshIfNeeded, and
	 * its API object decides whether the dynamic response is parsed.
	 */
	public SectionContent sectionContent;
	public SectionCallback eventListener;
	public Handler handler;
	public FragmentManager fragmentManager;
	public MiniPlaylistPagerAdapter miniPlaylistAdapter;
	/**
	 * Kept so updateIfReady can remove the previous listener before adding a new one, which stops
	 * listeners piling up across refreshes.
	 */
	private InfiniteViewPagerListener viewPagerListener;
	/**
	 * True while the view is off the window, so scheduleRefresh stops re-arming the timer.
	 */
	private boolean detached;
	public List<PlaylistBrief> playlistBriefs = new ArrayList<>();
	public List<BaseSongModel> chartSongs = new ArrayList<>();
	public List<BaseSongModel> playlistRecommendSongs = new ArrayList<>();
	public List<BaseSongModel> radioSongs = new ArrayList<>();
	public List<RadioModel> radios = new ArrayList<>();
	/**
	 * One completion flag per request. loadSection clears them, and each callback sets its own
	 * even on failure, so updateIfReady can tell when every request has finished.
	 */
	public boolean dynamicSectionLoaded, chartSongsLoaded, playlistRecommendLoaded, radioLoaded;
	/**
	 * retryCount counts failed dynamic-section attempts in the current load; index is the
	 * section's position, read by setSectionContent.
	 */
	public int retryCount = 0, index = 0;

	public HomeSectionTopSectionView(Context context) {
		super(context);
		init(context);
	}

	public HomeSectionTopSectionView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public HomeSectionTopSectionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	public HomeSectionTopSectionView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init(context);
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		detached = true;
		// Dropping pending messages cancels any scheduled refresh, so no reload runs for a view
		// that has left the window.
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Clearing the flag does not re-arm the timer; the next refreshIfNeeded call or completed
		// load does.
		detached = false;
	}

	/**
	 * Fetches the most-listened radios for the device time zone and turns the first five into song
	 * items for the carousel.
	 */
	private void requestRecommendedRadio() {
		String timeZoneId = TimeZone.getDefault().getID();
		ApiInterface callService = NetworkClients.createCachedService(ApiInterface.class, true);
		String bearerToken = "Bearer " + PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, "");
		Call<RadioRecommended> call = callService.geRecommendedRadio(bearerToken, "MOST_LISTENED_RADIO", timeZoneId);
		call.enqueue(new Callback<RadioRecommended>() {
			@Override
			public void onFailure(Call<RadioRecommended> call, Throwable t) {
				if (getContext() == null) {
					return;
				}

				radioLoaded = true;
				updateIfReady();
			}

			@Override
			public void onResponse(Call<RadioRecommended> call, Response<RadioRecommended> response) {
				if (getContext() == null) {
					return;
				}

				if (response.isSuccessful()) {
					RadioRecommended model = response.body();
					radios = model.getRadios();
					// Caps the carousel at five, e.g. 8 radios give song items for radios 0 to 4,
					// while the full list stays in radios for playback.
					convertRadiosToSongs(radios.size() > 5 ? radios.subList(0, 5) : radios);
					radioLoaded = true;
					updateIfReady();
				} else {
					radioLoaded = true;
					updateIfReady();
				}
			}
		});
	}

	private void configureViewPager() {
		int pageMargin = getResources().getDimensionPixelSize(R.dimen._10sdp);
		mViewpagerMiniPlaylist.setPageMargin(pageMargin);
		mViewpagerMiniPlaylist.setClipToPadding(false);
		// This limit is replaced by the adapter's page count once updateIfReady builds the
		// adapter.
		mViewpagerMiniPlaylist.setOffscreenPageLimit(3);
	}

	/**
	 * Copies into a fresh list, stopping at the smaller of the reported size and the real data
	 * list, e.g. size 10 with 6 items adds 6. A null model or null brief page leaves the list
	 * empty.
	 */
	private void setPlaylistBriefs(EventPlaylist model) {
		try {
			playlistBriefs = new ArrayList<>();
			if (model != null && model.getPlaylistBriefs() != null) {
				for (int i = 0; i < model.getPlaylistBriefs().getSize(); i++) {
					if (model.getPlaylistBriefs().getDataList().size() > i) {
						playlistBriefs.add(i, model.getPlaylistBriefs().getDataList().get(i));
					}
				}
			}
		} catch (NullPointerException e) {
			Logger.log(TAG, e.getMessage());
		}
	}

	/**
	 * Wraps each radio in a song item flagged as radio; an empty or null input leaves radioSongs
	 * unchanged rather than clearing it.
	 */
	private void convertRadiosToSongs(List<RadioModel> models) {
		try {
			if (models != null && models.size() > 0) {
				radioSongs = new ArrayList<>();
				for (int i = 0; i < models.size(); i++) {
					BaseSongModel songModel = new BaseSongModel();
					songModel.setRadio(true);
					songModel.setRadio(models.get(i));
					radioSongs.add(i, songModel);
				}
			}
		} catch (NullPointerException e) {
			Logger.log(TAG, e.getMessage());
		}
	}

	/**
	 * For guests no request is sent and the flag is set at once; for signed-in users results
	 * arrive through onPageLoaded or onFailure2.
	 */
	private void requestPlaylistRecommend() {
		if (UserOffline.isGuest()) {
			playlistRecommendLoaded = true;
			return;
		}

		Object data[] = {LMApplication.getInstance().getUserId()};
		RequestParams params = new DefaultRequestParams();
		activity.requestApi(
				TAG,
				false,
				ApiRequest.RequestType.PLAYLIST_RECOMMEND,
				data,
				params,
				this
		);
	}

	/**
	 * The result comes back through onPageLoaded or onFailure2 under CHART_SONG.
	 */
	private void requestChartSongs() {
		RequestParams params = new DefaultRequestParams();
		params.put("offset", 0);
		params.put("limit", -1);
		activity.requestApi(
				TAG,
				false,
				ApiRequest.RequestType.CHART_SONG,
				null,
				params,
				this
		);
	}

	/**
	 * Runs after each request completes but does nothing until all four flags are set, so only the
	 * last request to finish builds the carousel.
	 */
	private void updateIfReady() {
		if (dynamicSectionLoaded && chartSongsLoaded && playlistRecommendLoaded && radioLoaded) {
			// A null list, such as a page with no data list, hides the carousel, but the parent is
			// still notified and the refresh is still scheduled.
			if (chartSongs != null && playlistBriefs != null && playlistRecommendSongs != null && radioSongs != null) {
				mViewpagerMiniPlaylist.setVisibility(View.VISIBLE);
				// Without a fragment manager the pager is made visible but gets no new adapter.
				if (fragmentManager != null) {
					miniPlaylistAdapter = new MiniPlaylistPagerAdapter(
							fragmentManager,
							chartSongs,
							playlistRecommendSongs,
							radioSongs,
							playlistBriefs
					);

					miniPlaylistAdapter.setOnSongClickListener(new HomeMiniPlaylistFragment.OnSongClickListener() {
						@Override
						public void onSongClick(int position, BaseSongModel model) {
							// Only radio items react to a tap; other songs are ignored here.
							if (model != null && model.isRadio() && model.getRadio() != null) {
								boolean smartShuffleActivated = activity.showSmartShuffleDialog(true, null, null, null, "Homepage");
								// When the smart shuffle dialog reports true, playback, the radio
								// player and the analytics event are all skipped.
								if (!smartShuffleActivated) {
									activity.playSongList(radios, position, "Podcast");
									activity.showRadioPlayer();
									AnalyticsLogger.logRadioButtonClick("Play Radio", AppConstants2.HOMEPAGE_SESSION_TITLE, model.getRadio().getName());
								}
							}
						}
					});

					// Keeping every page within the offscreen limit keeps all of the carousel's
					// pages alive while swiping.
					mViewpagerMiniPlaylist.setOffscreenPageLimit(miniPlaylistAdapter.getCount());
					mViewpagerMiniPlaylist.setAdapter(miniPlaylistAdapter);

					if (viewPagerListener != null) {
						mViewpagerMiniPlaylist.removeOnPageChangeListener(viewPagerListener);
					}
					viewPagerListener = new InfiniteViewPagerListener(mViewpagerMiniPlaylist);
					mViewpagerMiniPlaylist.addOnPageChangeListener(viewPagerListener);
					mIndicatorMiniPlaylist.setupViewPager(mViewpagerMiniPlaylist, miniPlaylistAdapter.getRealCount(), viewPagerListener);
				}
			} else {
				mViewpagerMiniPlaylist.setVisibility(View.GONE);
			}

			if (eventListener != null) {
				eventListener.onSectionLoaded();
			}

			// Re-arms the timer after each completed load, which is what makes the reload repeat.
			scheduleRefresh();
		}
	}

	@Override
	public void refreshIfNeeded() {
		// Reloads at once only for sections with a positive refresh time; other sections load only
		// from setSectionContent.
		if (sectionContent == null || sectionContent.getRefreshTime() <= 0) {
			return;
		}

		onRefresh();
	}

	@Override
	public void stopRefresh() {
		handler.removeCallbacksAndMessages(null);
	}

	/**
	 * Clears any pending refresh first so only one is queued, then posts onRefresh after the
	 * refresh time in milliseconds, e.g. 60000 waits one minute. Does nothing when detached or
	 * when the time is zero or negative.
	 */
	public final void scheduleRefresh() {
		if (detached || sectionContent == null || sectionContent.getRefreshTime() <= 0) {
			return;
		}

		handler.removeCallbacksAndMessages(null);
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				onRefresh();
			}
		}, sectionContent.getRefreshTime());
	}

	private void parseTopSection(String response) {
		// Only a TOP_SECTION section has its JSON parsed into briefs; for any other section
		// playlistBriefs keeps its previous contents.
		if (sectionContent.getApiObject().equals(SectionApiType.TOP_SECTION.name())) {
			setPlaylistBriefs(new GsonBuilder().create().fromJson(response, EventPlaylist.class));
		}
	}

	/**
	 * Shared by all constructors: keeps the hosting MainActivity, inflates the layout into this
	 * view and binds the fields. activity stays null when the context is not a MainActivity, yet
	 * the request methods call into it.
	 */
	private void init(Context context) {
		if (context instanceof MainActivity) {
			activity = (MainActivity) context;
		}

		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (inflater == null)
			inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.lm5_layout_home_section_top_section, this, true);
		ButterKnife.bind(this);
		// Gives each instance's pager its own id instead of the one from the layout, so several
		// instances do not share it.
		mViewpagerMiniPlaylist.setId(View.generateViewId());

		handler = new Handler();
	}

	/**
	 * Starts one full load. It resets the flags first so the completion check waits for this
	 * round, then sends only the requests the offline app config enables.
	 */
	private void loadSection() {
		boolean showTopHits = AppConfigOffline.isShowTopHitsTopSection();
		boolean showTopIndonesia = AppConfigOffline.isShowTopIndonesiaRadioTopSection();
		boolean showRecommended = AppConfigOffline.isShowRecommendedPlaylistTopSection();

		//...reset booleans
		dynamicSectionLoaded = false;
		chartSongsLoaded = false;
		playlistRecommendLoaded = false;
		radioLoaded = false;
		retryCount = 0;

		//...fetch top section data
		if (AppUtil.isSpecialThemeActive()) {
			textViewTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.white));

			chartSongsLoaded = true;
			playlistRecommendLoaded = true;
			radioLoaded = true;
		} else {
			textViewTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.color_day_212a3e_night_ffffff));

			if (showTopHits) {
				requestChartSongs();
			} else {
				chartSongsLoaded = true;
			}

			if (showTopIndonesia) {
				requestRecommendedRadio();
			} else {
				radioLoaded = true;
			}

			if (showRecommended) {
				requestPlaylistRecommend();
			} else {
				playlistRecommendLoaded = true;
			}
		}

		// Called last and in every branch. Its flag is set only inside the async callback, so
		// updateIfReady cannot finish before this response arrives, even when the other flags were
		// set synchronously.
		fetchDynamicSection();
	}

	private void fetchDynamicSection() {
		ApiInterface callService = NetworkClients.createCachedService(ApiInterface.class, true);
		String bearerToken = "Bearer " + PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, "");
		Call<ResponseBody> call = callService.getDynamicSection(
				SectionHelper.buildSectionUrl(
						activity,
						sectionContent.getApiPath(),
						sectionContent.isApiPagingSupport(),
						10,
						0
				),
				bearerToken
		);
		call.enqueue(new Callback<ResponseBody>() {
			@Override
			public void onFailure(Call<ResponseBody> call, Throwable t) {
				if (getContext() == null) {
					return;
				}

				// Retries up to three times: failures with retryCount 0, 1 and 2 retry, and the
				// fourth failure logs the error and marks the section loaded. The increment comes
				// after enqueueing but before the next callback can run.
				if (retryCount < 3) {
					fetchDynamicSection();
					retryCount++;
				} else {
					Logger.log(TAG, t.getMessage());
					dynamicSectionLoaded = true;
					updateIfReady();
				}
			}

			@Override
			public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
				if (getContext() == null) {
					return;
				}

				// A non-successful status is not retried; the section is marked loaded and the
				// briefs are left unchanged.
				if (response.isSuccessful()) {
					retryCount = 0;

					try {
						String jsonString = response.body().string();
						parseTopSection(jsonString);
					} catch (Exception e) {
						Logger.log(TAG, e.getMessage());
						// A failed read or parse empties the briefs rather than keeping the old
						// ones.
						setPlaylistBriefs(null);
					}
				}

				dynamicSectionLoaded = true;
				updateIfReady();
			}
		});
	}

	public void setEventListener(SectionCallback listener) {
		eventListener = listener;
	}

	public void setFragmentManager(FragmentManager fragmentManager) {
		this.fragmentManager = fragmentManager;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	/**
	 * Call setIndex first, because the title colour is chosen here only for the first section;
	 * this method also triggers the first load.
	 */
	public void setSectionContent(SectionContent section) {
		sectionContent = section;
		String title = SectionHelper.getSectionTitle(activity, section.getHeaders());
		textViewTitle.setText(title);

		if (index == 0) {
			if (AppUtil.isSpecialThemeActive()) {
				textViewTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
			} else {
				textViewTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.color_day_212a3e_night_ffffff));
			}
		}

		configureViewPager();
		loadSection();
	}

	@Override
	public void onRefresh() {
		loadSection();
	}

	@Override
	public boolean isLoaded() {
		// Same four-flag test that updateIfReady uses before building the carousel.
		return dynamicSectionLoaded && chartSongsLoaded && playlistRecommendLoaded && radioLoaded;
	}

	@Override
	public void onMapLoaded(ApiRequest.RequestType requestType, Map data) {
		// dummy function
	}

	@Override
	public void onModelLoaded(ApiRequest.RequestType requestType, BaseModel model) {
		// dummy function
	}

	@Override
	public void onModelsLoaded(ApiRequest.RequestType requestType, BaseModel[] model) {
		// dummy function
	}

	@Override
	public void onPageLoaded(ApiRequest.RequestType requestType, PagingList pagingList) {
		// Stores the page's songs and waits for the genre loader before marking the request done;
		// an empty or null page is marked done at once.
		switch (requestType) {
			case CHART_SONG:
				chartSongs = pagingList.getDataList();
				if (chartSongs != null && chartSongs.size() > 0) {
					new SongGenreLoader<>(TAG, activity, ApiRequest.RequestType.CHART_SONG, chartSongs).loadGenres(new SongGenreLoader.GenreLoadedListener<BaseSongModel>() {
						@Override
						public void onSongGenreLoaded(ApiRequest.RequestType loadedType, List<BaseSongModel> loadedSongs) {
							chartSongsLoaded = true;
							updateIfReady();
						}
					});
				} else {
					chartSongsLoaded = true;
					updateIfReady();
				}
				break;
			case PLAYLIST_RECOMMEND:
				playlistRecommendSongs = pagingList.getDataList();
				if (playlistRecommendSongs != null && playlistRecommendSongs.size() > 0) {
					new SongGenreLoader<>(TAG, activity, ApiRequest.RequestType.PLAYLIST_RECOMMEND, playlistRecommendSongs).loadGenres(new SongGenreLoader.GenreLoadedListener<BaseSongModel>() {
						@Override
						public void onSongGenreLoaded(ApiRequest.RequestType loadedType, List<BaseSongModel> loadedSongs) {
							playlistRecommendLoaded = true;
							updateIfReady();
						}
					});
				} else {
					playlistRecommendLoaded = true;
					updateIfReady();
				}
				break;
		}
	}

	@Override
	public void onFailure2(ApiRequest.RequestType requestType, ApiErrorResponse errorResponse) {
		// Marks a failed request as finished so the carousel can still build; the song list keeps
		// its earlier value.
		switch (requestType) {
			case CHART_SONG:
				chartSongsLoaded = true;
				updateIfReady();
				break;
			case PLAYLIST_RECOMMEND:
				playlistRecommendLoaded = true;
				updateIfReady();
				break;
		}
	}

}
