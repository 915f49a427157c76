/*
 * Shows one home-screen section as a horizontal row of playlist cards, loaded from a dynamic
 * section endpoint and refreshed on a timer. setIndex, if used, must come before
 * setSectionContent, which sets up the header and adapter and starts the first loadContent. The
 * response is parsed as an event playlist (capped at 20 cards) or as a plain playlist page,
 * depending on the section's API object type. After a completed response the view sets loaded,
 * notifies the SectionCallback and schedules the next load through startAutoRefresh. The
 * autoRefreshStopped flag and the handler are shared by stop/restart and the window attach/detach
 * callbacks, which cancel or allow that next load.
 */
package com.obdato.musik.ui.section;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.obdato.musik.connection.retrofit.api.ApiInterface;
import com.obdato.musik.function.common.song.CommonHorizontalPlaylistAdapter;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.EventPlaylist;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.PlaylistBrief;
import com.obdato.musik.model.dynamicsection.SectionContent;
import com.obdato.musik.ui.MainActivity;
import com.obdato.musik.ui.playlist.PlaylistDetailFragment;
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
import unnamed.AppPreferences;
import unnamed.AppUtil;
import unnamed.GtmEvents;
import unnamed.ItemEventListener;
import unnamed.LayoutDetailType;
import unnamed.Logger;
import unnamed.NetworkClients;
import unnamed.Refreshable;
import unnamed.SectionApiType;
import unnamed.SectionCallback;
import unnamed.SectionHelper;
import unnamed.SpacingItemDecoration;

public class HomeSectionHorizontalPlaylistView extends LinearLayout implements Refreshable {

    public static final String TAG = "HomeSectionHorizontalPlaylistView";

    @BindView(R.id.layout_section_container)
    LinearLayout layoutSectionContainer;
    @BindView(R.id.layout_header)
    FrameLayout layoutHeader;
    @BindView(R.id.text_view_title)
    LMTextView textViewTitle;
    @BindView(R.id.image_view_arrow)
    ImageView imageViewArrow;
    @BindView(R.id.recycler_view_card_horizontal)
    RecyclerView recyclerViewCardHorizontal;

    public CommonHorizontalPlaylistAdapter adapter;
    public SectionCallback eventListener;
    public SectionContent sectionContent;
    public MainActivity activity;
    public Handler handler;
    /**
     * False from the start of each loadContent until its callback runs; it becomes true on
     * success, HTTP error and network failure alike.
     */
    public boolean loaded;
    /**
     * When true, startAutoRefresh posts nothing. stopAutoRefresh and detaching set it;
     * restartAutoRefresh and attaching clear it.
     */
    private boolean autoRefreshStopped;
    /**
     * Read only inside setSectionContent, so a later setIndex call does not change the title color
     * already applied.
     */
    public int index = 0;

    public HomeSectionHorizontalPlaylistView(Context context) {
        super(context);
        init(context);
    }

    public HomeSectionHorizontalPlaylistView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HomeSectionHorizontalPlaylistView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public HomeSectionHorizontalPlaylistView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    @Override
    public void onRefresh() {
        loadContent();
    }

    @Override
    public boolean isLoaded() {
        return loaded;
    }

    @Override
    public void restartAutoRefresh() {
        // RESET AUTO REFRESH TIME
        autoRefreshStopped = false;
        // Reloads at once only when a section is set and its refresh time is positive; that
        // reload's success path posts the next timed refresh.
        if (sectionContent != null && sectionContent.getRefreshTime() > 0) {
            onRefresh();
        }
    }

    @Override
    public void stopAutoRefresh() {
        // STOP AUTO REFRESH
        autoRefreshStopped = true;
        // A load already in flight still completes, but its startAutoRefresh call sees the flag
        // and posts nothing.
        handler.removeCallbacksAndMessages(null);
    }

    public void setEventListener(SectionCallback eventListener) {
        this.eventListener = eventListener;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The flag is set before clearing messages so a response arriving after detachment updates
        // the cards but posts no new refresh.
        autoRefreshStopped = true;
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Nothing is posted here; the cycle resumes with the next completed load or
        // restartAutoRefresh.
        autoRefreshStopped = false;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setSectionContent(final SectionContent sectionContent) {
        this.sectionContent = sectionContent;
        // The title is captured as final because the card callbacks below use it in their
        // analytics calls.
        final String title = SectionHelper.getHeaderTitle(activity, sectionContent.getHeaders());
        textViewTitle.setText(title);

        // Only the section at the first position (index 0) changes its title text color
        if (index == 0) {
            // With the dark header theme the first section's title is white; otherwise it uses the
            // day/night color resource.
            if (AppUtil.isDarkHeaderTheme()){
                textViewTitle.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
            }else {
                textViewTitle.setTextColor(ContextCompat.getColor(getContext(),R.color.color_day_212a3e_night_ffffff));
            }
        }

        // The layout-detail type is compared with the enum constant's name; NONE hides the arrow
        // and removes any earlier header click listener.
        if (sectionContent.getTypeLayoutDetail().equals(LayoutDetailType.NONE.name())) {
            imageViewArrow.setVisibility(GONE);
            layoutHeader.setOnClickListener(null);
        } else {
            imageViewArrow.setVisibility(VISIBLE);
            // The header opens the detail screen with the whole sectionContent; the static
            // loadCount is read and then incremented, so each opened fragment gets a distinct tag.
            layoutHeader.setOnClickListener(v ->
                    activity.showFragment(R.id.main_container, DetailSectionPlaylistFragment.newInstance(sectionContent),
                            DetailSectionPlaylistFragment.TAG + DetailSectionPlaylistFragment.loadCount++)
            );
        }

        adapter = new CommonHorizontalPlaylistAdapter<PlaylistBrief>(activity, new ItemEventListener() {
            @Override
            public void onItemVisible(BaseModel item, int position) {
                // Items that are not PlaylistBrief are skipped, so nothing is logged for them.
                if (item instanceof PlaylistBrief) {
                    PlaylistBrief playlist = (PlaylistBrief) item;
                    Logger.log("item visible "+title+" "+(position+1),playlist.getPlaylistName());
                    // The position is logged as a 1-based rank, so position 0 becomes "1".
                    AnalyticsLogger.logCardLoad(playlist.getPlaylistName(), playlist.getCreatorNickname(),
                            String.valueOf(position + 1), title, "Playlist");
                }
            }

            @Override
            public void onItemClick(RecyclerView.Adapter adapter, BaseModel item, int position) {
                // The click handler casts without the instanceof check that onItemVisible uses,
                // relying on the adapter holding only PlaylistBrief items.
                PlaylistBrief playlist = (PlaylistBrief) item;
                AnalyticsLogger.logCardClick(playlist.getPlaylistName(), playlist.getCreatorNickname(),
                        String.valueOf(position + 1), title, "Playlist");

                activity.showFragment(R.id.main_container,
                        PlaylistDetailFragment.newInstance(
                                playlist.getPlaylistId(),
                                playlist.getCreatorId(),
                                AppConstants2.HOMEPAGE_SESSION_TITLE),
                        PlaylistDetailFragment.TAG);

                // Both choice-tracking calls run after the navigation request, using the same
                // playlist that was opened.
                GtmEvents.trackPlaylistChoice(getContext(), playlist, "Daftar Putar Detail", AppConstants2.HOMEPAGE_SESSION_TITLE);
                AnalyticsLogger.logPlaylistChoice(playlist);
            }
        }, true);

        recyclerViewCardHorizontal.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));

        SpacingItemDecoration spacingItemDecoration = new SpacingItemDecoration(activity, R.dimen.size_4dp, R.dimen.size_12dp, R.dimen.size_4dp, R.dimen.size_12dp);
        recyclerViewCardHorizontal.addItemDecoration(spacingItemDecoration);
        // With no item animator, replacing the list through setItems redraws the cards without
        // change animations.
        recyclerViewCardHorizontal.setItemAnimator(null);
        recyclerViewCardHorizontal.setAdapter(adapter);
        loadContent();
    }

    private void init(Context context) {
        if (context instanceof MainActivity) {
            activity = (MainActivity) context;
        }
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater == null) inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.lm5_layout_home_section_card_horizontal, this, true);
        ButterKnife.bind(this);
        // The no-argument Handler uses the constructing thread's looper, so refresh runnables run
        // on that thread.
        handler = new Handler();
    }

    private void loadContent() {
        loaded = false;
        ApiInterface apiInterface = NetworkClients.createCachedService(ApiInterface.class, true);
        // The token is read on every load, so a changed token is used on the next refresh; with
        // none stored the header is just "Bearer ".
        String authorization = "Bearer " + AppPreferences.getInstance().getString(AppPreferences.PrefKey.BEARER_ACCESS_TOKEN, "");
        // Requests a first page of 25 items at offset 0; the plain playlist branch shows
        // everything returned.
        String apiPath = SectionHelper.buildApiPath(activity,
                sectionContent.getApiPath(),
                sectionContent.isApiPagingSupport(),
                25,
                0);
        Call<ResponseBody> getSectionItem = apiInterface.getDynamicSection(apiPath, authorization);
        getSectionItem.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Returns early without marking loaded or notifying when the view has no context.
                if (getContext() == null) return;

                // A non-2xx response skips parsing but still sets loaded, notifies and
                // reschedules.
                if (response.isSuccessful()) {
                    try {
                        // If reading or parsing throws, the exception is logged and the previous
                        // cards stay in place.
                        String responseData = response.body().string();
                        applyResponse(responseData);
                    } catch (Exception e) {
                        Logger.log(TAG, e.getMessage());
                    }
                }

                // loaded is set before the listener runs, so the listener sees isLoaded() return
                // true.
                loaded = true;
                if (eventListener != null) {
                    eventListener.onSectionLoaded();
                }
                startAutoRefresh();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (getContext() == null) return;

                Logger.log(TAG, t.getMessage());
                // The failure path does not reschedule, so a network failure ends the timed cycle
                // until restartAutoRefresh or another onRefresh.
                loaded = true;
                if (eventListener != null) {
                    eventListener.onSectionLoaded();
                }
            }
        });
    }

    private void applyResponse(String responseData) {
        // Event playlists arrive as an EventPlaylist whose nested brief list is copied into a
        // fresh list.
        if (sectionContent.getApiObject().equals(SectionApiType.PLAYLIST_EVENT.name())) {
            Gson gson = new GsonBuilder().create();
            EventPlaylist eventPlaylist = gson.fromJson(responseData, EventPlaylist.class);
            List<PlaylistBrief> dataList = new ArrayList<>();
            // At most the first 20 briefs are kept: 25 returned gives 20 cards and 7 returned
            // gives 7. add(i, ...) stays in range because the list grows one item per index from
            // 0.
            for (int i = 0; i < 20; i++) {
                if (eventPlaylist.getPlaylistBriefs().getDataList().size() > i) {
                    dataList.add(i, eventPlaylist.getPlaylistBriefs().getDataList().get(i));
                }
            }
            adapter.setItems(dataList);
            // The section is shown only when at least one card remains, and hidden when the list
            // is empty.
            if (!dataList.isEmpty()) {
                layoutSectionContainer.setVisibility(VISIBLE);
            } else {
                layoutSectionContainer.setVisibility(GONE);
            }
        } else if (sectionContent.getApiObject().equals(SectionApiType.PLAYLIST.name())) {
            // An anonymous TypeToken subclass keeps the generic PagingList<PlaylistBrief> type for
            // Gson, which erasure would otherwise lose.
            Type dataType = new TypeToken<PagingList<PlaylistBrief>>() {
            }.getType();
            Gson gson = new GsonBuilder().create();
            PagingList<PlaylistBrief> pagingList = gson.fromJson(responseData, dataType);
            // Unlike the event branch, the whole returned page goes to the adapter with no 20-item
            // cap.
            adapter.setItems(pagingList.getDataList());
            if (!pagingList.getDataList().isEmpty()) {
                layoutSectionContainer.setVisibility(VISIBLE);
            } else {
                layoutSectionContainer.setVisibility(GONE);
            }
        } else {
            // Any API object type other than the two playlist kinds hides the section.
            layoutSectionContainer.setVisibility(GONE);
        }

    }

    private void startAutoRefresh() {
        if (!autoRefreshStopped && sectionContent != null && sectionContent.getRefreshTime() > 0) {
            // Clearing the handler before posting keeps at most one refresh pending; a refresh
            // time of 30000 schedules the next load 30 seconds later.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onRefresh();
                }
            }, sectionContent.getRefreshTime());
        }
    }

}
