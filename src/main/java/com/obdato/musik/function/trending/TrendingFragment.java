/*
 * Shows a map of trending content per location. A trending request fills a TrendingMap, and the
 * content behind every location is then loaded through a ContentLoader; once the loaded count
 * equals the number of locations, the map, the quote text and an animated info panel appear.
 * Tapping a marker while the map is fully zoomed tints the marker graphics and loads that one
 * location's content. The loader callback then fills a popup that can play a song or open a
 * per-location trending screen. The busy flag links the info panel to the popup, and several steps
 * run from delayed Handler posts that return early if the fragment's view is already gone.
 */
package com.obdato.musik.function.trending;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.BindView;

import com.obdato.musik.LMApplication;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.function.LMHomeActivity;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.Song;
import com.obdato.musik.model.TrendingMap;
import com.obdato.musik.model.TrendingProvince;
import com.obdato.musik.view.LMTextView;
import com.obdato.musik.view.LMZoomableImageView;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.data.RequestParams;

import java.util.Map;

import unnamed.ApiRequest;
import unnamed.DefaultRequestParams;
import unnamed.DeviceUtils;
import unnamed.SessionManager;
import unnamed.Logger;
import unnamed.ContentLoader;
import unnamed.SessionUtils;
import unnamed.AppUtil;
import unnamed.BaseFragment;
import unnamed.ApiErrorResponse;
import unnamed.GtmEvents;
import unnamed.ModelResponseListener;
import unnamed.ImageUtils;

/**
 * Registered as its own response listener for the trending request; of the listener callbacks,
 * only onModelLoaded with the TRENDING tag does any work.
 */
public class TrendingFragment extends BaseFragment implements ModelResponseListener {

	public static final String TAG = "TrendingFragment";
	@BindView(R.id.trending_iv_map)
	LMZoomableImageView mIvMap;
	@BindView(R.id.trending_ll_info)
	LinearLayout mLlTrendingInfo;
	@BindView(R.id.trending_ll_popup_info)
	LinearLayout mLlTrendingPopupInfo;
	@BindView(R.id.trending_ll_infor_bottom)
	View mLLTrendingInforBottom;
	@BindView(R.id.trending_ll_infor_bottom_child)
	View mLLTrendingInforBottomChild;
	@BindView(R.id.trending_rl_image)
	View mLLTrendingImage;
	@BindView(R.id.trending_ll_see_trending)
	RelativeLayout mLlSeeTrending;
	@BindView(R.id.trending_iv_play)
	ImageView mIvTrendingPlay;
	@BindView(R.id.trending_iv_loading_grid)
	ImageView mIvLoadingGrid;
	@BindView(R.id.trending_iv_outer_circle)
	ImageView mIvOuterCircle;
	@BindView(R.id.trending_iv_inner_dot)
	ImageView mIvInnerDot;
	@BindView(R.id.trending_iv_stroke)
	ImageView mIvStroke;
	@BindView(R.id.trending_iv_border)
	ImageView mIvBorder;
	@BindView(R.id.trending_popup_icon_header)
	ImageView mTvPopUpIconHeader;
	@BindView(R.id.trending_pop_up_rl_plays)
	View mTvPopUpRLPlays;
	@BindView(R.id.trending_pop_up_tv_header)
	LMTextView mTvPopUpHeader;
	@BindView(R.id.trending_pop_up_tv_song_name)
	LMTextView mTvPopUpSongName;
	@BindView(R.id.trending_pop_up_tv_play_number)
	LMTextView mTvPlayNumber;
	@BindView(R.id.trending_pop_up_tv_artist)
	LMTextView mTvPopUpArtistName;
	@BindView(R.id.trending_pop_up_tv_see_trending)
	LMTextView mTvPopUpSeeTrending;
	@BindView(io.hansel.R.id.scrollView)
	ScrollView scrollView;
	@BindView(R.id.trending_tv_header)
	LMTextView mTvHeader;
	@BindView(R.id.trending_tv_body)
	LMTextView mTvBody;
	@BindView(R.id.trending_iv_song_art)
	ImageView mIvSongArt;
	@BindView(R.id.trending_rl_popup_marker)
	RelativeLayout mRlPopupMarker;

	/**
	 * Set when the info panel is animated in and cleared after a marker popup runs; while it is
	 * true, updateInfoVisibility will not make the panel visible again.
	 */
	public boolean busy = false;
	/**
	 * Starts as an empty map so the loader's count callback has a list to compare against before
	 * any response; onModelLoaded replaces it with the server's map.
	 */
	public TrendingMap trendingMap;
	public ContentLoader contentLoader;
	/**
	 * Location name and play count of the last popup bound to a song, read later by the play
	 * button's click listener for its tracking events.
	 */
	public String locationName;
	public int playCount;
	/**
	 * Both animations are loaded on first use in showTrendingInfo and reused for every later
	 * reveal of the info panel.
	 */
	public Animation slideInAnimation;
	public Animation scaleAnimation;

	@Override
	public int getLayoutResId() {
		return R.layout.lm_fragment_trending;
	}

	@Override
	public String getTitle() {
		return getString(R.string.menu_trending).toUpperCase();
	}

	@Override
	public void initHelpers() {
		trendingMap = new TrendingMap();
		contentLoader = new ContentLoader(this, TAG, new ContentLoader.Listener() {

			@Override
			public void onContentLoaded(ApiRequest.RequestType tag, BaseModel model, int index) {
				// Fills the popup with the loaded model, using the index passed to load: the
				// marker position for single loads and 0 for the bulk load.
				showPopupForItem(model, index);
			}

			@Override
			public void onLoadedCountChanged(int loaded) {
				Logger.debug(TAG, "TrendingMap count: " + loaded);
				// Reveals the map once the number of finished loads reaches the size of the
				// location list; with three locations, the reveal happens when the count becomes
				// 3.
				if (trendingMap != null && loaded == trendingMap.getMapLocList().size()) {
					onMarkersLoaded();
				}
			}

			@Override
			public void onContentFailed(ApiRequest.RequestType failedTag, ApiErrorResponse errorResponse) {
				// A failed load shows the empty popup instead of leaving earlier content in it.
				showPopupForItem(null, -1);
			}
		});
	}

	/** The screen's first load, which initData starts after the enter animation. */
	public void loadTrendingData() {
		requestTrendingData();
	}

	@Override
	public void onLeftButtonClick() {
		((LMHomeActivity) getHostActivity()).openDrawer();
	}

	@Override
	public void initListeners() {
		setClickListeners(mLlTrendingInfo, mIvMap, mIvTrendingPlay, mLlSeeTrending);
		// Any pan or zoom of the map hides the marker popup, and marker taps are routed to
		// handleMarkerTap.
		mIvMap.setOnTouchImageViewListener(new LMZoomableImageView.OnTouchImageViewListener() {
			@Override
			public void onMove() {
				hidePopupInfo();
			}

			@Override
			public void onMarkerClicked(int markerPosition) {
				handleMarkerTap(markerPosition);
			}
		});
		// A confirmed single tap, meaning one not followed by a second tap, hides the info panel;
		// every callback returns false, so the event is not reported as consumed.
		mIvMap.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				hideInfoPanel();
				return false;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				return false;
			}

			@Override
			public boolean onDoubleTapEvent(MotionEvent e) {
				return false;
			}
		});
		// Consumes every touch on these popup parts so taps on them do not fall through to the map
		// and fire its move or marker callbacks.
		View.OnTouchListener consumeTouch = new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				return true;
			}
		};
		mLLTrendingInforBottomChild.setOnTouchListener(consumeTouch);
		mIvSongArt.setOnTouchListener(consumeTouch);
		mIvInnerDot.setOnTouchListener(consumeTouch);
		mIvStroke.setOnTouchListener(consumeTouch);
		super.setObservedGroup(scrollView);
	}

	@Override
	public int getEnterAnim() {
		return R.anim.fade_in;
	}

	public final void hideInfoPanel() {
		if (mLlTrendingInfo.getVisibility() == View.VISIBLE) {
			mLlTrendingInfo.setVisibility(View.GONE);
		}
	}

	public final void handleMarkerTap(int markerPosition) {
		// Refreshes the info panel first, then acts by zoom level. At maximum zoom it opens the
		// marker popup; at minimum zoom it hides the popup and reapplies the minimum zoom. At any
		// zoom in between, nothing further happens.
		updateInfoVisibility();
		if (mIvMap != null && mIvMap.getCurrentZoom() == mIvMap.getMaxZoom()) {
			showMarkerPopup(markerPosition);
		} else if (mIvMap != null && mIvMap.getCurrentZoom() == mIvMap.getMinZoom()) {
			mLlTrendingPopupInfo.setVisibility(View.GONE);
			mIvMap.setZoom(mIvMap.getMinZoom());
		}
	}

	public final void hidePopupInfo() {
		if (mLlTrendingPopupInfo != null) {
			mLlTrendingPopupInfo.setVisibility(View.GONE);
		}
	}

	@Override
	public void onSingleClick(View view) {
		if (view.getId() == R.id.trending_ll_info) {
			mLlTrendingInfo.setVisibility(View.GONE);
		}
	}

	public final void showTrendingInfo() {

		if (slideInAnimation == null) {
			slideInAnimation = AnimationUtils.loadAnimation(getHostActivity(), R.anim.slide_in_bottom);
		}

		if (scaleAnimation == null) {
			scaleAnimation = AnimationUtils.loadAnimation(getHostActivity(), R.anim.trending_scale_up);
		}

		// Passing false keeps each animation's own interpolator; the slide and the scale run at
		// the same time on the panel.
		AnimationSet set = new AnimationSet(false);
		set.addAnimation(slideInAnimation);
		set.addAnimation(scaleAnimation);
		if (mLlTrendingInfo != null) {
			mLlTrendingInfo.setVisibility(View.VISIBLE);
			mLlTrendingInfo.startAnimation(set);
		}
		// Marks the panel as shown by this reveal so marker taps will not force it visible until a
		// marker popup clears the flag.
		busy = true;
	}

	@Override
	public void initData() {
		// With no network, or in offline mode, no request is made and the offline state is shown
		// instead.
		if (DeviceUtils.hasNetworkConnection() && !SessionManager.isOfflineMode()) {
			showLoading();
			// Delays the request by the platform's long animation time so it starts after the
			// fade-in; the view check skips the load if the fragment's view was destroyed
			// meanwhile.
			new Handler().postDelayed(() -> {
				if (getView() == null) {
					return;
				}
				loadTrendingData();
			}, getResources().getInteger(android.R.integer.config_longAnimTime));
		} else {
			showOfflineState(getTitle());
		}

		// Forwards each touch on the info panel to the map so gestures started over the panel
		// still pan or zoom it; returning false lets the panel's own handling run as well.
		mLlTrendingInfo.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				mIvMap.dispatchTouchEvent(motionEvent);
				return false;
			}
		});
	}

	@Override
	public void onModelLoaded(ApiRequest.RequestType requestTag, BaseModel baseModel) {
		// Responses that arrive after the view is destroyed are ignored.
		if (getView() == null) {
			return;
		}
		switch (requestTag) {
			case TRENDING:
				// If the model is not a TrendingMap, or starting the marker loads throws, the
				// error is only logged.
				try {
					trendingMap = (TrendingMap) baseModel;
					loadMarkerContent();
				} catch (Exception e) {
					Logger.debug(TAG, e.toString());
				}
				break;
		}
	}

	@Override
	public void onFailure2(ApiRequest.RequestType requestTag, ApiErrorResponse apiErrorResponse) {
	}

	@Override
	public void onPageLoaded(ApiRequest.RequestType requestTag, PagingList pagingList) {
	}

	@Override
	public void onModelsLoaded(ApiRequest.RequestType requestTag, BaseModel[] baseModels) {
	}

	@Override
	public void onMapLoaded(ApiRequest.RequestType requestTag, Map map) {

	}

	@Override
	public void onRightButtonClick() {
		// Opens the province screen as a child fragment in the main container under the fixed
		// request tag.
		addChildFragment(R.id.main_container, TrendingProvinceFragment.newInstanceWithFlags(true, false), TrendingProvinceFragment.requestTag);
	}

	@Override
	public void updatePlayerPanel() {
		try {
			// Collapses the playback panel only when the queue holds at least one item; any
			// exception, such as a host of another type, is only logged.
			if (((LMHomeActivity) getHostActivity()).getQueueSize() > 0)
				((LMHomeActivity) getHostActivity()).collapsePlaybackPanel(false);
		} catch (Exception e) {
			Logger.debug(TAG, e.toString());
		}
	}

	public Bitmap buildMapBitmap(Context context, int drawableResId) {
		if (mIvMap != null) {
			// Resets the map to minimum zoom before the marker bitmap is drawn.
			mIvMap.setZoom(mIvMap.getMinZoom());
		}
		try {
			Bitmap source = BitmapFactory.decodeResource(context.getResources(), drawableResId);

			Bitmap.Config config = source.getConfig();
			if (config == null) {
				config = Bitmap.Config.ARGB_8888;
			}

			final int baseWidth = 960, baseHeight = 378;
			// Scales the source to a fixed 960x378 and copies it as mutable so the canvas can draw
			// markers onto it.
			Bitmap background = Bitmap.createScaledBitmap(source, baseWidth, baseHeight, true).copy(config, true);
			Canvas canvas = new Canvas(background);

			Paint paint = new Paint();
			paint.setAntiAlias(true);

			// Map coordinates are given on a 320x127 grid
			float zoomY = (float) baseHeight / 127f;
			float zoomX = (float) baseWidth / 320f;

			for (TrendingProvince mapLoc : trendingMap.getMapLocList()) {
				paint.setColor(Color.parseColor(ensureHashPrefix(mapLoc.getRgb())));
				// The circle radius grows with ranking, three pixels per step, so a ranking of 4
				// gives a 12-pixel radius.
				canvas.drawCircle(mapLoc.getMapX() * zoomX, mapLoc.getMapY() * zoomY, (mapLoc.getRanking()) * 3f, paint);

				// Coordinates are overwritten in place and shifted by the padding that padBitmap
				// adds, so they end up in pixels of the padded bitmap; the example above becomes
				// (780, 526) after the int cast.
				mapLoc.setMapX((int) ((mapLoc.getMapX() * zoomX) + baseWidth / 2f));
				mapLoc.setMapY((int) ((baseHeight + mapLoc.getMapY() * zoomY)));
			}

			// With padx 480 and pady 378, the result is 1920x1134 with the map drawn at (480,
			// 378), which matches the offsets applied to the coordinates.
			return padBitmap(background, baseWidth / 2, baseHeight);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public final String ensureHashPrefix(String hexColor) {
		// Looks for a hash anywhere in the string: "ff0000" becomes "#ff0000", while "#ff0000" is
		// returned unchanged.
		return hexColor.contains("#") ? hexColor : "#" + hexColor;
	}

	public Bitmap padBitmap(Bitmap bitmap, int padx, int pady) {
		// The border around the drawn bitmap stays transparent, because a new ARGB_8888 bitmap
		// starts with every pixel transparent.
		Bitmap paddedBitmap = Bitmap.createBitmap(
				padx * 2 + bitmap.getWidth(),
				pady * 2 + bitmap.getHeight(),
				Bitmap.Config.ARGB_8888
		);
		Canvas canvas = new Canvas(paddedBitmap);
		canvas.drawBitmap(bitmap, padx, pady, null);
		return paddedBitmap;
	}

	public final void onMarkersLoaded() {
		try {
			// Called once all location loads finish; it removes the loading grid and the map's
			// placeholder background, then shows the map.
			if (mIvLoadingGrid != null) {
				mIvLoadingGrid.setVisibility(View.GONE);
			}
			if (mIvMap != null) {
				mIvMap.setBackgroundDrawable(null);
			}
			showTrendingMap();
		} catch (Exception e) {
			Logger.debug(TAG, e.toString());
		}
	}

	private void showTrendingMap() {
		if (trendingMap == null) {
			return;
		}
		// Runs inside onMarkersLoaded's try block, so an exception thrown here is logged there.
		mTvHeader.setText(trendingMap.getQuoteHeadLine().trim());
		mTvBody.setText(trendingMap.getQuoteBody().trim());
		mIvMap.setTrendingModel(trendingMap);

		// The info panel slides in one second after the model is handed to the map.
		new Handler().postDelayed(() -> {
			if (getView() == null) {
				return;
			}
			showTrendingInfo();
		}, 1000);
	}

	public final void updateInfoVisibility() {
		// A map zoomed to its maximum hides the info panel; at any other zoom the panel is shown
		// again, but only while busy is false.
		if (mIvMap != null && mIvMap.isZoomed() && mIvMap.getCurrentZoom() == mIvMap.getMaxZoom()) {
			if (mLlTrendingInfo != null && mLlTrendingInfo.getVisibility() == View.VISIBLE) {
				mLlTrendingInfo.setVisibility(View.GONE);
			}
		} else {
			if (mLlTrendingInfo != null && !busy) {
				mLlTrendingInfo.setVisibility(View.VISIBLE);
			}
		}
	}

	public final void requestTrendingData() {
		Logger.debug(TAG, "trending test send trending");
		RequestParams requestParams = new DefaultRequestParams();
		requestParams.put("userId", LMApplication.getInstance().getUserId());
		// The response comes back to this fragment through onModelLoaded under the TRENDING tag.
		sendRequest(TAG, false, ApiRequest.RequestType.TRENDING, new Object[0], requestParams, this);
	}

	public final void loadMarkerContent() {
		if (trendingMap != null) {
			// Bulk mode issues one load per location, each with index 0; the loader's loaded count
			// then drives the reveal in onLoadedCountChanged.
			contentLoader.setSingleLoad(false);
			for (TrendingProvince mapLoc : trendingMap.getMapLocList()) {
				contentLoader.load(mapLoc.getContentType(), mapLoc.getContentId(), mapLoc.getLocId(), 0);
			}
		}
	}

	public final void loadProvinceContent(final int markerPosition) {
		// Expects a position inside the location list; showMarkerPopup checks the range before
		// calling.
		TrendingProvince trendingProvince = trendingMap.getMapLocList().get(markerPosition);

		if (trendingProvince != null && trendingProvince.getContentType() != null && trendingProvince.getContentId() != null) {
			// Single-load mode with the marker position as index, so onContentLoaded can map the
			// result back to this location.
			contentLoader.setSingleLoad(true);
			contentLoader.load(trendingProvince.getContentType(), trendingProvince.getContentId(), trendingProvince.getLocId(), markerPosition);
		} else {
			// A location missing its content type or id gets the empty popup.
			showPopupForItem(null, -1);
		}
	}

	public final void showPopupForItem(BaseModel baseModel, final int index) {
		// Failure calls pass index -1, which passes the size check, but their model is null, so
		// the empty branch is taken anyway.
		if (baseModel == null || trendingMap == null || trendingMap.getMapLocList().size() <= index) {
			mTvPopUpSeeTrending.setText("");
			mTvPopUpArtistName.setText("");
			mTvPopUpSongName.setText("");
			mTvPlayNumber.setText("");
			mTvPopUpHeader.setText("");
			mIvTrendingPlay.setOnClickListener(null);
			mIvSongArt.setImageResource(R.drawable.placeholder_s);
			// INVISIBLE hides the bottom section but keeps its space, while the popup frame itself
			// is shown with placeholder art.
			mLLTrendingInforBottom.setVisibility(View.INVISIBLE);
			mLlTrendingPopupInfo.setVisibility(View.VISIBLE);
			return;
		}

		TrendingProvince trendingProvince = trendingMap.getMapLocList().get(index);
		locationName = trendingProvince.getLocName();
		playCount = trendingProvince.getPlayCnt();
		if (baseModel instanceof Song) {
			Song song = (Song) baseModel;
			bindPopupContent(song.getSongId(), song.getSongName().trim(), song.getArtistName().trim(), trendingProvince.getLocName().trim().toUpperCase(), trendingProvince.getLocId(), trendingProvince.getPlayCnt());
			mTvPopUpRLPlays.setVisibility(View.VISIBLE);
			mLlSeeTrending.setVisibility(View.VISIBLE);

			mIvStroke.setVisibility(View.VISIBLE);
			mLLTrendingImage.setVisibility(View.VISIBLE);
			mLLTrendingInforBottom.setVisibility(View.VISIBLE);

			mIvTrendingPlay.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// A premium-flagged song needs an unexpired premium account. Guests are asked
					// to log in; other users go to the payment screen with a tracking event marked
					// false. Otherwise the play is tracked as true and the song starts.
					if (!UserOffline.isPremiumNotExpired() && AppUtil.isYes(song.getPremiumYN())) {
						if (UserOffline.isGuest()) {
							SessionUtils.showLoginRequiredDialog(getHostActivity(), null);
						} else {
							SessionUtils.openPaymentScreen(getHostActivity(), getString(R.string.subscription_upgrade_to_play_exclusive_song));
							GtmEvents.trackTrendingSong(getHostActivity(), (Song) baseModel, locationName, playCount, ((LMHomeActivity) getHostActivity()).isPlaying(), false);
						}
					} else {
						GtmEvents.trackTrendingSong(getHostActivity(), (Song) baseModel, locationName, playCount, ((LMHomeActivity) getHostActivity()).isPlaying(), true);
						((LMHomeActivity) getHostActivity()).playSong(baseModel, false, "Trending Menu");
					}
				}
			});

		} else {
			// Content that is not a song shows only the header area with a location icon; the play
			// button gets no listener.
			mLLTrendingInforBottom.setVisibility(View.INVISIBLE);
			mTvPopUpRLPlays.setVisibility(View.GONE);
			mLlSeeTrending.setVisibility(View.GONE);
			mTvPopUpIconHeader.setImageDrawable(AppUtil.getDrawable(getSafeContext(), R.drawable.common_ic_location));
			mIvStroke.setVisibility(View.GONE);
			mLLTrendingImage.setVisibility(View.GONE);
			mIvTrendingPlay.setOnClickListener(null);
		}

		mIvTrendingPlay.setVisibility(View.VISIBLE);

		mLlTrendingPopupInfo.setVisibility(View.VISIBLE);

	}

	public final void bindPopupContent(final int songId, String songName, String artistName, final String locationLabel, final int locationId, int playCount) {
		SpannableStringBuilder headerBuilder = new SpannableStringBuilder();
		headerBuilder.append(getString(R.string.top_song_in));
		headerBuilder.append(" ");
		headerBuilder.append(locationLabel);
		// Bolds only the trailing location label: for a label of seven characters, the span covers
		// the last seven characters of the header.
		headerBuilder.setSpan(new StyleSpan(Typeface.BOLD), headerBuilder.length() - locationLabel.length(), headerBuilder.length(), 0);
		mTvPopUpHeader.setText(headerBuilder);
		mTvPopUpSongName.setText(songName);
		// A negative play count is shown as 0.
		mTvPlayNumber.setText(getString(R.string.top_song_play_number, playCount < 0 ? 0 : playCount));
		mTvPopUpArtistName.setText(artistName);
		mTvPopUpSeeTrending.setText(getString(R.string.see_trending_in).toUpperCase() + " " + locationLabel);

		ImageUtils.loadSongImage(songId, mIvSongArt);

		mLlSeeTrending.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The post-increment of fragmentCount gives each added province fragment its own
				// tag: the request tag plus 0, then plus 1, and so on.
				addChildFragment(R.id.main_container, TrendingProvinceFragment.newInstance(locationId, locationLabel), TrendingProvinceFragment.requestTag + (TrendingProvinceFragment.fragmentCount++));
			}
		});
	}

	public final void showMarkerPopup(final int markerPosition) {
		// Runs 200 ms after the tap; an out-of-range position skips tinting and loading but still
		// clears busy.
		new Handler().postDelayed(() -> {
			if (getView() == null) {
				return;
			}
			try {
				if (markerPosition >= 0 && markerPosition < trendingMap.getMapLocList().size()) {
					// All four marker images take the location's color so the popup marker matches
					// its circle on the map.
					int color = Color.parseColor(ensureHashPrefix(trendingMap.getMapLocList().get(markerPosition).getRgb()));
					mIvOuterCircle.setColorFilter(color);
					mIvInnerDot.setColorFilter(color);
					mIvStroke.setColorFilter(color);
					mIvBorder.setColorFilter(color);

					loadProvinceContent(markerPosition);
				}
				busy = false;
			} catch (Exception e) {
				Logger.debug(TAG, e.toString());
			}
		}, 200);
	}
}
