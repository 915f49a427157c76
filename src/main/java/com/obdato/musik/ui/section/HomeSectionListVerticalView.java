/*
 * Shows one home page section as a header and a vertical list of songs fetched from the section's
 * API path. setSectionContent sets the title, the header's click into the detail screen and the
 * song adapter, then starts the first load. loadSection enqueues the request, and bindSongList
 * parses the body into the adapter according to the section's API object type. After each
 * successful response a reload is posted after the section's refresh time; pauseRefresh or
 * detaching from the window cancels it. Tapping a playable song starts the list and, half a second
 * later, asks the activity for its player fragment.
 */
package com.obdato.musik.ui.section;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.obdato.musik.connection.retrofit.api.ApiInterface;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.function.common.song.CommonSongAdapter5;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.SongBrief;
import com.obdato.musik.model.dynamicsection.SectionContent;
import com.obdato.musik.ui.MainActivity;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.AnalyticsLogger;
import unnamed.AppConstants2;
import unnamed.AppUtil;
import unnamed.GtmEvents;
import unnamed.LayoutDetailType;
import unnamed.Logger;
import unnamed.SessionManager;
import unnamed.NetworkClients;
import unnamed.PreferenceManager;
import unnamed.Refreshable;
import unnamed.SectionApiType;
import unnamed.SectionCallback;
import unnamed.SectionHelper;
import unnamed.SessionUtils;
import unnamed.SongItemListener;

public class HomeSectionListVerticalView extends LinearLayout implements Refreshable {

    public static final String TAG = "HomeSectionListVerticalView";

    @BindView(R.id.layout_section_container)
    LinearLayout layoutSectionContainer;
    @BindView(R.id.layout_header)
    FrameLayout layoutHeader;
    @BindView(R.id.text_view_title)
    LMTextView textViewTitle;
    @BindView(R.id.image_view_arrow)
    ImageView imageViewArrow;
    @BindView(R.id.recycler_view_list_vertical)
    RecyclerView recyclerViewListVertical;

    /**
     * Set only when the view is created with a MainActivity context; titles, dialogs, navigation
     * and playback all go through it, so other contexts are not expected.
     */
    private MainActivity activity;

    private SectionContent sectionContent;
    private CommonSongAdapter5 songAdapter;
    private SectionCallback eventListener;
    /**
     * Two handlers keep the two kinds of pending work apart: removeCallbacksAndMessages(null) on
     * one never drops the other's posts.
     */
    private Handler uiHandler, refreshHandler;
    /**
     * False while a request is in flight and true once it has either answered or failed, so it
     * reports that loading finished, not that it succeeded.
     */
    private boolean dataLoaded;
    /**
     * Set while the view is off the window, so that a response arriving then does not post another
     * reload.
     */
    private boolean detached;

    public HomeSectionListVerticalView(Context context) {
        super(context);
        initView(context);
    }

    public HomeSectionListVerticalView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HomeSectionListVerticalView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public HomeSectionListVerticalView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        if (context instanceof MainActivity) this.activity = (MainActivity) context;
        LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (mInflater == null) mInflater = LayoutInflater.from(context);
        // Inflates into this view with attachToRoot true, so the section layout becomes this
        // view's child and ButterKnife can then find the bound ids under it.
        mInflater.inflate(R.layout.lm5_layout_home_section_list_vertical, this, true);
        ButterKnife.bind(this);
        // A Handler made with no arguments uses the looper of the constructing thread, normally
        // the main thread, so the posted work runs there.
        uiHandler = new Handler();
        refreshHandler = new Handler();
    }

    /**
     * setup data, adapter, and event listener in this class
     */
    public void setSectionContent(SectionContent sectionContent) {
        this.sectionContent = sectionContent;
        String sectionTitle = SectionHelper.getHeaderTitle(activity, sectionContent.getHeaders());
        textViewTitle.setText(sectionTitle);

        // Sections whose detail layout type is NONE get no arrow and no header click; any other
        // type opens the detail fragment.
        if (sectionContent.getTypeLayoutDetail().equals(LayoutDetailType.NONE.name())) {
            imageViewArrow.setVisibility(View.GONE);
            layoutHeader.setOnClickListener(null);
        } else {
            imageViewArrow.setVisibility(View.VISIBLE);
            layoutHeader.setOnClickListener(v -> {
                // The tag gets a new suffix on every click, for example the tag plus 0 and then
                // the tag plus 1, so repeated openings never share a fragment tag.
                activity.showFragment(R.id.main_container,
                        DetailSectionSongFragment.newInstance(sectionContent),
                        DetailSectionSongFragment.TAG + DetailSectionSongFragment.loadCount++);
            });
        }

        // Starts with an empty list that bindSongList later replaces; the third argument is passed
        // as null.
        songAdapter = new CommonSongAdapter5<>(activity, new ArrayList<>(), null, new SongItemListener<SongBrief>() {
            @Override
            public void onItemClick(RecyclerView.Adapter adapter, SongBrief item, int position) {
                // A song that may be played still passes two checks before playback: an available
                // smart shuffle shows a message instead, and a smart shuffle dialog that is shown
                // also stops here.
                if (AppUtil.canPlayPremium(item.getPremiumYN())) {
                    if (activity.isSmartShuffleAvailable()) {
                        SessionUtils.showMessageDialog(activity,
                                activity.getString(R.string.login_error_indihome_message5));
                        return;
                    }
                    if (activity.showSmartShuffleDialog(false,
                            null, songAdapter.getSongs(), item.getGenreName(),
                            "Homepage"))
                        return;
                    GtmEvents.trackListenAnotherSong(getContext(), item, AppConstants2.HOMEPAGE_SESSION_TITLE);
                    AnalyticsLogger.logSongModelEvent("listenToOtherSong", item);
                    String referrer = activity.getString(R.string.bottom_navigation_home2);
                    String referrerDetail = sectionTitle;
                    // Plays the adapter's whole list from the tapped position, labelled with the
                    // home referrer and this section's title.
                    activity.playSongListWithInfo(songAdapter.getSongs(), position,
                            "Homepage", referrer, referrerDetail);
                } else {
                    // A song that may not be played gets the offline dialog in offline mode and a
                    // message dialog otherwise, and returns before the player request.
                    if (SessionManager.isOfflineMode()) {
                        SessionUtils.showOfflineDialog(activity, null);
                    } else {
                        SessionUtils.showMessageDialog(activity,
                                activity.getString(R.string.login_error_indihome_message5));
                    }
                    return;
                }
                // Reached only after playback was started above.
                requestMainUpdate();
            }

            @Override
            public void onItemOptionClick(RecyclerView.Adapter adapter, SongBrief item, int position) {

            }

            @Override
            public void onItemLongClick(RecyclerView.Adapter adapter, SongBrief item, int position) {

            }
        });
        recyclerViewListVertical.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        // Nested scrolling is off, so the list does not scroll on its own inside the page that
        // holds it.
        recyclerViewListVertical.setNestedScrollingEnabled(false);
        recyclerViewListVertical.setAdapter(songAdapter);

        // The first load starts right away, so setSectionContent must come before onRefresh, which
        // reads sectionContent without a null check.
        loadSection();
    }

    /**
     * The listener is read only when a response or failure arrives, so setting it after
     * setSectionContent still works if it happens before the request finishes.
     */
    public void setEventListener(SectionCallback sectionCallback) {
        this.eventListener = sectionCallback;
    }

    @Override
    public void resumeRefresh() {
        // Reloads at once rather than waiting a full interval; a successful response then
        // schedules the next reload.
        if (sectionContent != null && sectionContent.getRefreshTime() > 0) {
            onRefresh();
        }
    }

    @Override
    public void pauseRefresh() {
        // Cancels only the pending reload; a request already in flight still completes and, on
        // success, schedules another.
        refreshHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean isLoaded() {
        return dataLoaded;
    }

    @Override
    public void onRefresh() {
        loadSection();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The flag stops scheduleRefresh from posting, and removing the callbacks drops a reload
        // already posted.
        detached = true;
        refreshHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        detached = false;
    }

    private void loadSection() {
        // isLoaded reports false until this request answers or fails.
        dataLoaded = false;
        ApiInterface apiInterface = NetworkClients
                .createCachedService(ApiInterface.class, true);
        String accessToken = PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, "");
        String authToken = "Bearer " + accessToken;
        String apiPath = sectionContent.getApiPath();
        boolean isApiPaging = sectionContent.isApiPagingSupport();
        // The query is built from the section's API path and paging flag, and the bearer token is
        // sent with it.
        Call<ResponseBody> call = apiInterface.getDynamicSection(
                SectionHelper.buildQueryParams(activity, apiPath, isApiPaging, 10, 0), authToken);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call,
                                   Response<ResponseBody> response) {
                if (getContext() == null) {
                    return;
                }
                // A response that is not successful leaves the list as it was but still counts as
                // loaded and still schedules the next reload.
                if (response.isSuccessful()) {
                    try {
                        // Any exception while reading or parsing the body, a missing body
                        // included, is logged, and the section still counts as loaded.
                        String bodyStr = response.body().string();
                        bindSongList(bodyStr);
                    } catch (Exception e) {
                        Logger.log(TAG, e.getMessage());
                    }
                }
                dataLoaded = true;
                if (eventListener != null) eventListener.onSectionLoaded();
                // Only this path schedules a reload; onFailure goes no further than the listener.
                scheduleRefresh();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (getContext() == null) {
                    return;
                }
                Logger.log(TAG, t.getMessage());
                dataLoaded = true;
                if (eventListener != null) eventListener.onSectionLoaded();
            }
        });
    }

    private void scheduleRefresh() {
        // A refresh time of zero or less turns periodic reloads off; otherwise the value is the
        // delay in milliseconds, so 30000 reloads 30 seconds after each successful response.
        if (detached || sectionContent == null || sectionContent.getRefreshTime() <= 0) return;
        // Clearing first keeps at most one reload pending, even when a manual refresh and a
        // scheduled one overlap.
        refreshHandler.removeCallbacksAndMessages(null);
        refreshHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onRefresh();
            }
        }, sectionContent.getRefreshTime());
    }

    private void bindSongList(String bodyStr) {
        // RECOMMENDATION_SONG bodies are a plain JSON array of songs, SONG bodies are a paging
        // object whose data list holds them, and any other type hides the section.
        if (sectionContent.getApiObject().equals(SectionApiType.RECOMMENDATION_SONG.name())) {
            Gson gson = new GsonBuilder().create();
            Type songsListType = new TypeToken<List<SongBrief>>() {
            }.getType();
            List<SongBrief> songsList = (List<SongBrief>) gson.fromJson(bodyStr, songsListType);
            songAdapter.replaceSongs(songsList, false);
            songAdapter.notifyDataSetChanged();
            // The total count is the number of songs loaded, not a server-side total, so the
            // adapter sees no further pages.
            songAdapter.setTotalCount(songsList.size());

            // An empty result hides the whole section, header included; a later non-empty reload
            // shows it again.
            if (songsList.isEmpty()) {
                layoutSectionContainer.setVisibility(View.GONE);
            } else {
                layoutSectionContainer.setVisibility(View.VISIBLE);
            }
        } else if (sectionContent.getApiObject().equals(SectionApiType.SONG.name())) {
            Gson gson = new GsonBuilder().create();
            Type songsListType = new TypeToken<PagingList<SongBrief>>() {
            }.getType();
            // The body must carry a data list; if it is absent, the resulting exception is caught
            // and logged in onResponse.
            PagingList<SongBrief> songsList = (PagingList<SongBrief>) gson.fromJson(bodyStr, songsListType);
            songAdapter.replaceSongs(songsList.getDataList(), false);
            songAdapter.notifyDataSetChanged();
            songAdapter.setTotalCount(songsList.getDataList().size());

            if (songsList.getDataList().isEmpty()) {
                layoutSectionContainer.setVisibility(View.GONE);
            } else {
                layoutSectionContainer.setVisibility(View.VISIBLE);
            }
        } else {
            // API object types not handled above are never shown, though the request still counts
            // as loaded.
            layoutSectionContainer.setVisibility(View.GONE);
        }
    }

    private void requestMainUpdate() {
        // Removing the pending post first means rapid taps lead to a single call, 500 ms after the
        // last one.
        uiHandler.removeCallbacksAndMessages(null);
        // delayed so the player state can settle first
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.ensureMusicPlayerFragment();
            }
        }, 500);
    }
}
