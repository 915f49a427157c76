/*
 * Shows one home-screen section as a horizontal row of genre playlist cards, loaded from a dynamic
 * section endpoint and refreshed on a timer. setSectionContent has to run before any load, because
 * loadContent reads sectionContent with no null check. setSectionContent sets up the header and
 * adapter and starts the first loadContent. A successful or HTTP-error response goes through
 * applyResponse, sets loaded, notifies the SectionCallback and schedules the next load through
 * startAutoRefresh. The autoRefreshStopped flag and the handler are shared by stop/restart and the
 * window attach/detach callbacks, which cancel or allow that next load.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.obdato.musik.connection.retrofit.api.ApiInterface;
import com.obdato.musik.model.Genre;
import com.obdato.musik.model.MixContent;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.dynamicsection.SectionContent;
import com.obdato.musik.ui.MainActivity;
import com.obdato.musik.ui.playlist.PlaylistDetailFragment;
import com.obdato.musik.ui.search.SearchGenreDetailFragment;
import com.obdato.musik.ui.search.adapter.SearchGenreDetailPlaylistAdapter;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.AnalyticsLogger;
import unnamed.AppPreferences;
import unnamed.NetworkClients;
import unnamed.LayoutDetailType;
import unnamed.Logger;
import unnamed.Refreshable;
import unnamed.SectionApiType;
import unnamed.SectionCallback;
import unnamed.SectionHelper;
import unnamed.SpacingItemDecoration;

public class HomeSectionGenreContentView extends LinearLayout implements Refreshable {

    public static final String TAG = "HomeSectionGenreContentView";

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

    public SearchGenreDetailPlaylistAdapter adapter;
    /**
     * applyResponse clears and refills this same list in place rather than assigning a new one,
     * then calls notifyDataSetChanged on the adapter built from it.
     */
    public List<MixContent> mixContents;

    public SectionCallback eventListener;

    public SectionContent sectionContent;
    public MainActivity activity;
    public Handler handler;
    /**
     * False from the start of each loadContent until its callback runs; it becomes true on
     * success, HTTP error and network failure alike, so it means "finished", not "succeeded".
     */
    public boolean loaded;
    /**
     * When true, startAutoRefresh posts nothing. stopAutoRefresh and detaching set it;
     * restartAutoRefresh and attaching clear it.
     */
    private boolean autoRefreshStopped;

    public HomeSectionGenreContentView(Context context) {
        super(context);
        init(context);
    }

    public HomeSectionGenreContentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HomeSectionGenreContentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public HomeSectionGenreContentView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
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
        // An immediate reload happens only when a section is set and its refresh time is positive;
        // that reload's success path then posts the next timed refresh.
        if (sectionContent != null && sectionContent.getRefreshTime() > 0) {
            onRefresh();
        }
    }

    /**
     * Drops every pending message on the handler, which here is only the scheduled refresh. A load
     * already in flight still completes but schedules no new refresh until restartAutoRefresh.
     */
    @Override
    public void stopAutoRefresh() {
        // STOP AUTO REFRESH
        autoRefreshStopped = true;
        handler.removeCallbacksAndMessages(null);
    }

    public void setEventListener(SectionCallback eventListener) {
        this.eventListener = eventListener;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Setting the flag before removing messages means a response that arrives after detachment
        // still updates the list but posts no new refresh.
        autoRefreshStopped = true;
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Attaching only clears the flag and posts nothing, so the refresh cycle resumes only
        // after the next completed load or a restartAutoRefresh call.
        autoRefreshStopped = false;
    }



    public void setSectionContent(final SectionContent sectionContent) {
        this.sectionContent = sectionContent;
        // The title is captured as final because the header click and both card callbacks below
        // reuse it for analytics and as the genre name.
        final String title = SectionHelper.getHeaderTitle(activity, sectionContent.getHeaders());
        textViewTitle.setText(title);

        // The layout-detail type is compared with the enum constant's name; NONE hides the arrow
        // and removes any header click listener left from an earlier call.
        if (sectionContent.getTypeLayoutDetail().equals(LayoutDetailType.NONE.name())) {
            imageViewArrow.setVisibility(GONE);
            layoutHeader.setOnClickListener(null);
        } else {
            imageViewArrow.setVisibility(VISIBLE);
            layoutHeader.setOnClickListener(v -> {
                // The genre code comes from the API path built with the same page size 10 and
                // offset 0 that loadContent uses, so it matches the list on screen.
                String genreCode = SectionHelper.getGenreCode(SectionHelper.buildApiPath(activity, sectionContent.getApiPath(), sectionContent.isApiPagingSupport(), 10, 0));
                // Only the code and title are filled in; the numeric field is 0 and the text
                // fields are empty strings.
                Genre genre = new Genre(genreCode,0,title,"","","","","");

                // The static counter is read and then incremented, so each opened fragment gets a
                // distinct tag; with counter at 3 the tag is TAG + "3" and counter becomes 4.
                activity.showFragment(R.id.main_container, SearchGenreDetailFragment.newInstance(genre),
                        SearchGenreDetailFragment.TAG + SearchGenreDetailFragment.counter++);
            });
        }

        mixContents = new ArrayList<>();
        adapter = new SearchGenreDetailPlaylistAdapter(mixContents, true);
        adapter.setListener(new SearchGenreDetailPlaylistAdapter.PlaylistClickListener() {
            @Override
            public void onItemClick(int position, MixContent mixContent) {
                String genreCode = SectionHelper.getGenreCode(SectionHelper.buildApiPath(activity, sectionContent.getApiPath(), sectionContent.isApiPagingSupport(), 10, 0));
                AnalyticsLogger.logCardClick(mixContent.getName(), mixContent.getCreatorName(),
                        String.valueOf(position + 1), title, "Genre Content");
                Genre genre = new Genre(genreCode,0,title,"","","","","");

                String screen = String.format("Search Song by Genre - %s", genre.getGenreName());
                PlaylistDetailFragment playlistDetailFragment = PlaylistDetailFragment.newInstance(mixContent.getId(), mixContent.getCreatorId(), screen);
                playlistDetailFragment.setSearchText(genre.getGenreName());
                activity.showFragment(R.id.main_container, playlistDetailFragment, PlaylistDetailFragment.TAG);
            }

            @Override
            public void onItemVisible(MixContent mixContent, int position) {
                // Null items are skipped, so nothing is logged for them.
                if (Objects.nonNull(mixContent)){
                    Logger.log("item visible "+title+" "+(position+1),mixContent.getName());
                    // Unlike the click log, the creator argument is an empty string here.
                    AnalyticsLogger.logCardLoad(mixContent.getName(), "",
                            String.valueOf(position + 1), title, "Genre Content");
                }
            }
        });
        recyclerViewCardHorizontal.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        SpacingItemDecoration spacingItemDecoration = new SpacingItemDecoration(activity, R.dimen.size_4dp, R.dimen.size_12dp, R.dimen.size_4dp, R.dimen.size_12dp);
        recyclerViewCardHorizontal.addItemDecoration(spacingItemDecoration);
        recyclerViewCardHorizontal.setAdapter(adapter);
        // The first load starts as soon as the list is wired; later loads come from onRefresh or
        // the timer.
        loadContent();
    }

    private void init(Context context) {
        // activity stays null for any other context, and the header and card click handlers call
        // it without a check.
        if (context instanceof MainActivity) {
            activity = (MainActivity) context;
        }
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // If the system-service lookup gives null, LayoutInflater.from is used instead.
        if (inflater == null) inflater = LayoutInflater.from(context);
        // Inflating with attachToRoot true adds the layout's views as children of this
        // LinearLayout.
        inflater.inflate(R.layout.lm5_layout_home_section_card_horizontal, this, true);
        // Binding fills the @BindView fields, so it must come after inflation and before
        // setSectionContent touches any of them.
        ButterKnife.bind(this);
        // The no-argument Handler uses the constructing thread's looper, so refresh runnables run
        // on that thread.
        handler = new Handler();
    }

    private void loadContent() {
        loaded = false;
        ApiInterface apiInterface = NetworkClients.createCachedService(ApiInterface.class, true);
        // The token is read again on every load, so a changed token is used on the next refresh;
        // with no stored token the header is just "Bearer ".
        String authorization = "Bearer " + AppPreferences.getInstance().getString(AppPreferences.PrefKey.BEARER_ACCESS_TOKEN, "");
        String apiPath = SectionHelper.buildApiPath(activity,
                sectionContent.getApiPath(),
                sectionContent.isApiPagingSupport(),
                10,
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
                        // If reading or parsing the body throws, the exception is logged and the
                        // previously shown cards stay in place.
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
                // The failure path does not call startAutoRefresh, so a network failure ends the
                // timed cycle until restartAutoRefresh or another onRefresh.
                loaded = true;
                if (eventListener != null) {
                    eventListener.onSectionLoaded();
                }
            }
        });
    }

    private void applyResponse(String responseData) {
        // Only the GENRE_CONTENT object type is parsed; any other type hides the whole section.
        if (sectionContent.getApiObject().equals(SectionApiType.GENRE_CONTENT.name())) {
            // An anonymous TypeToken subclass keeps the generic PagingList<MixContent> type for
            // Gson, which erasure would otherwise lose.
            Type dataType = new TypeToken<PagingList<MixContent>>() {
            }.getType();
            Gson gson = new GsonBuilder().create();
            PagingList<MixContent> pagingList = gson.fromJson(responseData, dataType);
            mixContents.clear();
            mixContents.addAll(pagingList.getDataList());
            adapter.notifyDataSetChanged();
            // The section is shown only when at least one card came back, and hidden for an empty
            // page.
            if (!mixContents.isEmpty()) {
                layoutSectionContainer.setVisibility(VISIBLE);
            } else {
                layoutSectionContainer.setVisibility(GONE);
            }
        } else {
            layoutSectionContainer.setVisibility(GONE);
        }

    }

    private void startAutoRefresh() {
        if (!autoRefreshStopped && sectionContent != null && sectionContent.getRefreshTime() > 0) {
            // Clearing the handler before posting keeps at most one refresh pending; for example,
            // a refresh time of 60000 schedules the next load 60 seconds later.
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
