/*
 * A horizontal card row for one dynamic home section, filled from that section's API. Once
 * setSectionContent receives a SectionContent, it sets the header title and header click target,
 * builds a CommonHorizontalAdapter that handles impressions and clicks, and starts an asynchronous
 * Retrofit fetch. dispatchSectionJson parses the JSON body into songs, radios or albums by the
 * section's api object, replaces the adapter items and shows or hides the whole section. After
 * each fetch, dataLoaded becomes true and the SectionCallback is told; scheduleRefresh may then
 * post another fetch on refreshHandler, giving a reload loop that pauseAutoRefresh,
 * resumeAutoRefresh and window detach/attach control. The context is expected to be a
 * MainActivity, and setIndex and setScreenName must come before setSectionContent because it reads
 * both.
 */
package com.obdato.musik.ui.section;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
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
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.function.common.song.CommonHorizontalAdapter;
import com.obdato.musik.model.Album;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.PagingListV3;
import com.obdato.musik.model.RadioModel;
import com.obdato.musik.model.RadioRecommended;
import com.obdato.musik.model.SongBrief;
import com.obdato.musik.model.dynamicsection.SectionContent;
import com.obdato.musik.ui.MainActivity;
import com.obdato.musik.ui.album.AlbumFragment;
import com.obdato.musik.ui.podcast.PodcastPodcasterFragment;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;

import java.lang.reflect.Type;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.SpacingItemDecoration;
import unnamed.SectionHelper;
import unnamed.ItemEventListener;
import unnamed.LayoutDetailType;
import unnamed.Logger;
import unnamed.NetworkClients;
import unnamed.SectionApiType;
import unnamed.Refreshable;
import unnamed.SessionUtils;
import unnamed.AppUtil;
import unnamed.AppConstants2;
import unnamed.Analytics;
import unnamed.PreferenceManager;
import unnamed.AnalyticsTracker;
import unnamed.SectionCallback;

public class HomeSectionCardHorizontalView extends LinearLayout implements Refreshable
{
    /**
     * Tag passed to Logger for messages from the fetch callbacks.
     */
    public static final String tag = "HomeSectionCardHorizontalView";

    @BindView(R.id.text_view_title)
    LMTextView textViewTitle;
    @BindView(R.id.layout_header)
    FrameLayout layoutHeader;
    @BindView(R.id.image_view_arrow)
    ImageView imageViewArrow;
    @BindView(R.id.recycler_view_card_horizontal)
    RecyclerView recyclerViewCardHorizontal;
    @BindView(R.id.layout_section_container)
    LinearLayout layoutSectionContainer;

    /**
     * Header title resolved in setSectionContent; passed as the section name in every analytics
     * call.
     */
    public String screenTitle;
    /**
     * Rebuilt on each setSectionContent call; dispatchSectionJson swaps its items on each
     * response, and click handlers play its full item list.
     */
    public CommonHorizontalAdapter adapter;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the view. It carries
     * only the delayed ensureMusicPlayerFragment call.
     */
    public Handler mainHandler;
    /**
     * Carries only the delayed onRefresh runnable; pauseAutoRefresh and onDetachedFromWindow clear
     * it.
     */
    public Handler refreshHandler;

    /**
     * May be null. When set, it is called after every completed fetch, whether the HTTP call
     * succeeded, failed or returned an error status.
     */
    public SectionCallback eventListener;

    /**
     * Non-null only when the view was built with a MainActivity context. Inflation, adapter setup
     * and clicks use it without a null check.
     */
    public MainActivity mainActivity;

    /**
     * Null until setSectionContent. scheduleRefresh, resumeAutoRefresh and onAttachedToWindow test
     * for null before reading it.
     */
    public SectionContent sectionContent;

    /**
     * Analytics label chosen from the api object. It stays null, or keeps its last value, for api
     * objects outside the six handled names.
     */
    public String sectionKind;

    /**
     * Read once in setSectionContent to decide whether to recolor the title, so it must be set
     * before that call.
     */
    public String screenName = "";

    /**
     * Only index 0 triggers the title color override in setSectionContent.
     */
    public int index = 0;

    /**
     * False from the start of a fetch until either callback runs. onAttachedToWindow uses it to
     * detect a response that was dropped while detached.
     */
    public boolean dataLoaded;

    /**
     * When true, fetch callbacks return early without touching views or the listener.
     */
    private boolean detached;

    /**
     * All four constructors end in initViews, so inflation and view binding happen whichever one
     * is used.
     */
    public HomeSectionCardHorizontalView(Context context){
        super(context);
        initViews(context);
    }

    public HomeSectionCardHorizontalView(Context context, @Nullable AttributeSet attrs){
        super(context, attrs);
        initViews(context);
    }

    public HomeSectionCardHorizontalView(Context context, @Nullable AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public HomeSectionCardHorizontalView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes){
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    private void initViews(Context context){
        if(context instanceof MainActivity)
            mainActivity = (MainActivity)context;

        // getSystemService can return null. LayoutInflater.from then supplies the inflater.
        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater == null)
            inflater = LayoutInflater.from(context);
        // With attachToRoot true, the layout's views become children of this LinearLayout.
        // ButterKnife.bind must follow so the bound ids exist.
        inflater.inflate(R.layout.lm5_layout_home_section_card_horizontal, this,true);
        ButterKnife.bind(this);

        mainHandler = new Handler();
        refreshHandler = new Handler();

    }

    /**
     * Clears dataLoaded, then enqueues the request, so both callbacks run later on the main
     * thread. Calling it while a request is pending starts a second request; both responses are
     * handled.
     */
    private void fetchSectionContent(){
        dataLoaded = false;
        ApiInterface api = NetworkClients.createCachedService(ApiInterface.class, true);
        String bearerToken = "Bearer " + PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, "");
        // The URL comes from the section's apiPath and paging flag, passed through SectionHelper.
        // The access token from preferences is sent as a Bearer authorization value.
        api.getDynamicSection(SectionHelper.buildSectionUrl(mainActivity, sectionContent.getApiPath(), sectionContent.isApiPagingSupport(), 25, 0), bearerToken).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A response that arrives after detach is dropped and dataLoaded stays false.
                // Example: detach, response arrives and is ignored, reattach, then
                // onAttachedToWindow sees dataLoaded false and fetches again.
                if(getContext() == null || detached)
                    return;
                // A non-success status skips parsing, so the adapter keeps its old items. The code
                // below still marks the section loaded and schedules a refresh.
                if (response.isSuccessful()){
                    try{
                        // Any exception from reading the body or parsing it is logged, and the
                        // view stays as it was.
                        String json = response.body().string();
                        dispatchSectionJson(json);
                    }catch (Exception e){
                        Logger.log(tag, e.getMessage());
                    }
                }
                // The flag is set before the listener runs, so isDataLoaded already returns true
                // inside onSectionLoaded.
                setDataLoaded(true);
                if (eventListener != null)
                    eventListener.onSectionLoaded();
                // Reached after any non-dropped response, so a periodic section keeps reloading
                // even after error statuses.
                scheduleRefresh();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A dropped failure also leaves dataLoaded false, so reattaching retries the
                // fetch.
                if(getContext() == null || detached)
                    return;
                // Unlike onResponse, no refresh is scheduled here. Periodic reloading then waits
                // for onRefresh or resumeAutoRefresh.
                Logger.log(tag, t.getMessage());
                setDataLoaded(true);
                if (eventListener != null)
                    eventListener.onSectionLoaded();
            }
        });
    }

    public void setEventListener(SectionCallback eventListener){ this.eventListener = eventListener; }

    public void setIndex(int index){ this.index = index; }

    public void setScreenName(String name){ screenName = name; }

    /**
     * Does the full setup in a fixed order: title, analytics label, header click, adapter and
     * layout manager, and last the fetch. The adapter is attached before the fetch, so
     * replaceItems always has a target.
     */
    public void setSectionContent(final SectionContent section){
        sectionContent = section;
        String title = SectionHelper.getHeaderTitle(mainActivity, section.getHeaders());
        textViewTitle.setText(title);
        // True only when screenName equals one fixed screen name; an empty or unset name gives
        // false.
        boolean isLMLive = !TextUtils.isEmpty(screenName) && screenName.equals("Langit Musik Live");
        // Only the first section, on screens other than that one, gets its title recolored: white
        // when AppUtil.useWhiteSectionTitle, otherwise a day/night color. Other sections keep the
        // layout's color.
        if (index == 0 && !isLMLive) {
            if (AppUtil.useWhiteSectionTitle())
                textViewTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            else
                textViewTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.color_day_212a3e_night_ffffff));
        }
        screenTitle = title;
        // Maps the api object to the label sent with impressions and clicks. Album impressions use
        // their own literal label instead.
        if(section.getApiObject().equals(SectionApiType.SONG.name())) {
            sectionKind = "song";
        } else if(section.getApiObject().equals(SectionApiType.RECOMMENDATION_SONG.name())) {
            sectionKind = "recommendation song";
        } else if(section.getApiObject().equals(SectionApiType.UPCOMING_SCHEDULE_LIVE.name())) {
            sectionKind = "upcoming schedule live";
        } else if(section.getApiObject().equals(SectionApiType.LIST_LIVE.name())) {
            sectionKind = "list live";
        } else if(section.getApiObject().equals(SectionApiType.RECOMMENDATION_LIVE.name())) {
            sectionKind = "recommendation live";
        } else if(section.getApiObject().equals(SectionApiType.ALBUM.name())) {
            sectionKind = "album";
        }

        // A NONE detail layout hides the arrow and removes the header listener, so re-binding a
        // reused view clears any earlier listener.
        if(section.getTypeLayoutDetail().equals(LayoutDetailType.NONE.name())) {
            imageViewArrow.setVisibility(View.GONE);
            layoutHeader.setOnClickListener(null);
        } else {
            imageViewArrow.setVisibility(View.VISIBLE);
            // Opens a detail fragment chosen by api object; an api object outside the six handled
            // ones makes the click do nothing. Each tag adds a static counter that is incremented
            // after use, so repeated opens get distinct tags, such as TAG+0 and then TAG+1.
            layoutHeader.setOnClickListener(v -> {
                if(section.getApiObject().equals(SectionApiType.SONG.name())) {
                    mainActivity.showFragment(R.id.main_container, DetailSectionSongFragment.newInstance(section), DetailSectionSongFragment.TAG + DetailSectionSongFragment.loadCount++);
                } else if(section.getApiObject().equals(SectionApiType.RECOMMENDATION_SONG.name())) {
                    mainActivity.showFragment(R.id.main_container, DetailSectionSongFragment.newInstance(section), DetailSectionSongFragment.TAG + DetailSectionSongFragment.loadCount++);
                } else if(section.getApiObject().equals(SectionApiType.UPCOMING_SCHEDULE_LIVE.name())) {
                    mainActivity.showFragment(R.id.main_container, DetailSectionLiveFragment.newInstance(section), DetailSectionLiveFragment.TAG + DetailSectionLiveFragment.Instance++);
                } else if(section.getApiObject().equals(SectionApiType.LIST_LIVE.name())) {
                    mainActivity.showFragment(R.id.main_container, DetailSectionLiveFragment.newInstance(section), DetailSectionLiveFragment.TAG + DetailSectionLiveFragment.Instance++);
                } else if(section.getApiObject().equals(SectionApiType.RECOMMENDATION_LIVE.name())) {
                    mainActivity.showFragment(R.id.main_container, DetailSectionLiveFragment.newInstance(section), DetailSectionLiveFragment.TAG + DetailSectionLiveFragment.Instance++);
                } else if(section.getApiObject().equals(SectionApiType.ALBUM.name())) {
                    mainActivity.showFragment(R.id.main_container, DetailSectionAlbumFragment.newInstance(section), DetailSectionAlbumFragment.TAG + DetailSectionAlbumFragment.Instance++);
                }
            });
        }

        adapter = new CommonHorizontalAdapter<>(mainActivity, new ItemEventListener() {
            @Override
            public void onItemVisible(BaseModel data, int position) {
                // Positions are reported 1-based: the item at adapter position 0 is logged and
                // tracked as "1".
                if(data instanceof RadioModel) {
                    RadioModel radio = (RadioModel)data;
                    Logger.log("item visible " + getScreenTitle() + " "  + String.valueOf((position + 1)), radio.getName());
                    Analytics.trackSectionItemImpression(radio.getName(), radio.getDesc(), String.valueOf((position + 1)), getScreenTitle(), sectionKind);
                } else if(data instanceof SongBrief) {
                    SongBrief song = (SongBrief)data;
                    Logger.log("item visible " + getScreenTitle() + " "  + String.valueOf((position + 1)), song.getSongName());
                    Analytics.trackSectionItemImpression(song.getSongName(), song.getArtistName(), String.valueOf((position + 1)), getScreenTitle(), sectionKind);
                } else if(data instanceof Album) {
                    Album album = (Album)data;
                    Logger.log("item visible " + getScreenTitle() + " "  + String.valueOf((position + 1)), album.getAlbumName());
                    Analytics.trackSectionItemImpression(album.getAlbumName(), album.getMainArtistName(), String.valueOf((position + 1)), getScreenTitle(), "Album");
                }
            }

            @Override
            public void onItemClick(RecyclerView.Adapter adapter, BaseModel data, int position) {
                // Radio click: if showSmartShuffleDialog returns true, the click stops there.
                // Otherwise it tracks the click, with video podcast live radios on their own
                // event, then plays the adapter's whole list from the clicked position and opens
                // the radio player.
                if(data instanceof RadioModel) {
                    if(mainActivity.showSmartShuffleDialog(true, null, null, null, "Homepage"))
                        return;
                    RadioModel radio = (RadioModel)data;
                    if (radio.getRadioType().equalsIgnoreCase("VIDEO_PODCAST_LIVE")) {
                        Analytics.trackVideoPodcastLiveClick(radio.getName(), radio.getDesc(), getScreenTitle(), getScreenName());
                    } else {
                        Analytics.trackSectionItemClick(radio.getName(), radio.getDesc(), String.valueOf((position + 1)), getScreenTitle(), sectionKind);
                    }
                    mainActivity.playSongList(getAdapter().getItems(), position, "Homepage");
                    mainActivity.showRadioPlayer();
                } else if(data instanceof SongBrief) {
                    // Song click checks run in this order: the premium check, which shows the
                    // login dialog for guests and the payment screen for others; then
                    // isSmartShuffleAvailable, which opens the payment screen; then the smart
                    // shuffle dialog. Only when none of them returns does playback start.
                    SongBrief song = (SongBrief)data;
                    if (!AppUtil.canPlaySong(song.getPremiumYN())) {
                        if (UserOffline.isGuest()) {
                            SessionUtils.showLoginRequiredDialog(mainActivity, null);
                        } else {
                            SessionUtils.openPaymentScreen(mainActivity, mainActivity.getString(R.string.login_error_indihome_message5));
                        }
                        return;
                    }
                    if (mainActivity.isSmartShuffleAvailable()) {
                        SessionUtils.openPaymentScreen(mainActivity, mainActivity.getString(R.string.login_error_indihome_message5));
                        return;
                    }
                    if (mainActivity.showSmartShuffleDialog(false, null, getAdapter().getItems(), song.getGenreName(), "Homepage"))
                        return;
                    String bottomNavLabel = mainActivity.getString(R.string.bottom_navigation_home2);
                    // Branches on the section's header title in language ID, compared with two
                    // fixed strings. Only the first branch logs a recommendation play and
                    // schedules ensureMusicPlayerFragment; the second branch and the fallback do
                    // the same listen-again logging and playback.
                    if (SectionHelper.getHeaderTitleForLanguage(mainActivity, section.getHeaders(), "ID").equals("Rekomendasi untukmu")) {
                        Analytics.trackSectionItemClick(song.getSongName(), song.getArtistName(), String.valueOf((position + 1)), getScreenTitle(), sectionKind);
                        AnalyticsTracker.logRecommendationSongPlayed(getContext(), song, AppConstants2.HOMEPAGE_SESSION_TITLE, AppConstants2.HOMEPAGE_SESSION_TITLE, "Splash Screen");
                        Analytics.trackSongSource("recommendationSong", song);
                        mainActivity.playSongListWithInfo(getAdapter().getItems(), position, "Homepage", bottomNavLabel, title);
                        scheduleMainRefresh();
                    } else if (SectionHelper.getHeaderTitleForLanguage(mainActivity, section.getHeaders(), "ID").equals("Dengarkan kembali")) {
                        Analytics.trackSectionItemClick(song.getSongName(), song.getArtistName(), String.valueOf((position + 1)), getScreenTitle(), sectionKind);
                        AnalyticsTracker.logListenAgainSongPlayed(getContext(), song, AppConstants2.HOMEPAGE_SESSION_TITLE, AppConstants2.HOMEPAGE_SESSION_TITLE, "Splash Screen");
                        Analytics.trackSongSource("listenSongAgain", song);
                        mainActivity.playSongListWithInfo(getAdapter().getItems(), position, "Homepage", bottomNavLabel, title);
                    } else {
                        Analytics.trackSectionItemClick(song.getSongName(), song.getArtistName(), String.valueOf((position + 1)), getScreenTitle(), sectionKind);
                        AnalyticsTracker.logListenAgainSongPlayed(getContext(), song, AppConstants2.HOMEPAGE_SESSION_TITLE, AppConstants2.HOMEPAGE_SESSION_TITLE, "Splash Screen");
                        Analytics.trackSongSource("listenSongAgain", song);
                        mainActivity.playSongListWithInfo(getAdapter().getItems(), position, "Homepage", bottomNavLabel, title);
                    }
                } else if(data instanceof Album) {
                    // Podcast albums open the podcaster fragment under a counter-based tag. Other
                    // albums open AlbumFragment under its fixed TAG. Tracking runs after the
                    // fragment is shown.
                    Album album = (Album) data;
                    if (album.isPodcast())
                        mainActivity.showFragment(R.id.main_container, PodcastPodcasterFragment.newInstance(album.getAlbumId(), AppConstants2.HOMEPAGE_SESSION_TITLE), PodcastPodcasterFragment.TAG + PodcastPodcasterFragment.fragmentIndex++);
                    else
                        mainActivity.showFragment(R.id.main_container, AlbumFragment.newInstance(album.getAlbumId(), AppConstants2.HOMEPAGE_SESSION_TITLE), AlbumFragment.TAG);
                    Analytics.trackSectionItemClick(album.getAlbumName(), album.getMainArtistName(), String.valueOf((position + 1)), getScreenTitle(), sectionKind);
                    AnalyticsTracker.logAlbumOpened(HomeSectionCardHorizontalView.this.getContext(), album);
                    Analytics.trackAlbumClick(album);
                }
            }
        }, true);
        // Horizontal, not reversed. Removing the item animator stops change animations when
        // replaceItems swaps the whole list.
        recyclerViewCardHorizontal.setLayoutManager(new LinearLayoutManager(mainActivity, LinearLayoutManager.HORIZONTAL, false));
        SpacingItemDecoration itemDecoration = new SpacingItemDecoration(mainActivity, R.dimen.size_4dp, R.dimen.size_12dp, R.dimen.size_4dp, R.dimen.size_12dp);
        recyclerViewCardHorizontal.addItemDecoration(itemDecoration);
        recyclerViewCardHorizontal.setItemAnimator(null);
        recyclerViewCardHorizontal.setAdapter(adapter);

        fetchSectionContent();
    }

    private void setDataLoaded(boolean loaded){ dataLoaded = loaded; }

    private String getScreenTitle(){ return screenTitle; }

    private CommonHorizontalAdapter getAdapter(){ return adapter; }

    private MainActivity getActivity() { return mainActivity; }

    private String getScreenName(){ return screenName; }

    // Reloads the section again after its configured refresh time, if it has one.
    private void scheduleRefresh(){
        if (sectionContent == null)
            return;
        if (sectionContent.getRefreshTime() > 0) {
            refreshHandler.removeCallbacksAndMessages(null);
            refreshHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onRefresh();
                }
            }, sectionContent.getRefreshTime());
        }
    }

    // Parses the response according to the section's api object and shows or hides the section.
    private void dispatchSectionJson(String json){
        // Each api object expects a different JSON shape. SONG and ALBUM use PagingList,
        // RECOMMENDATION_SONG and UPCOMING_SCHEDULE_LIVE use a bare array, LIST_LIVE uses
        // PagingListV3, and RECOMMENDATION_LIVE uses a RadioRecommended object. In every branch,
        // an empty list hides the whole section.
        if(sectionContent.getApiObject().equals(SectionApiType.SONG.name())) {
            Type listType = new TypeToken<PagingList<SongBrief>>(){}.getType();
            GsonBuilder gsonBuilder = new GsonBuilder();
            Gson gson = gsonBuilder.create();
            PagingList<SongBrief> songBriefs = gson.fromJson(json, listType);
            adapter.replaceItems(songBriefs.getDataList());
            if(!songBriefs.getDataList().isEmpty())
                layoutSectionContainer.setVisibility(View.VISIBLE);
            else
                layoutSectionContainer.setVisibility(View.GONE);
        } else if(sectionContent.getApiObject().equals(SectionApiType.RECOMMENDATION_SONG.name())) {
            Type listType = new TypeToken<List<SongBrief>>(){}.getType();
            GsonBuilder gsonBuilder = new GsonBuilder();
            Gson gson = gsonBuilder.create();
            List<SongBrief> songBriefs = gson.fromJson(json, listType);
            adapter.replaceItems(songBriefs);
            if(!songBriefs.isEmpty())
                layoutSectionContainer.setVisibility(View.VISIBLE);
            else
                layoutSectionContainer.setVisibility(View.GONE);
        } else if(sectionContent.getApiObject().equals(SectionApiType.UPCOMING_SCHEDULE_LIVE.name())) {
            Type listType = new TypeToken<List<RadioModel>>(){}.getType();
            GsonBuilder gsonBuilder = new GsonBuilder();
            Gson gson = gsonBuilder.create();
            List<RadioModel> radioModels = gson.fromJson(json, listType);
            adapter.replaceItems(radioModels);
            if(!radioModels.isEmpty())
                layoutSectionContainer.setVisibility(View.VISIBLE);
            else
                layoutSectionContainer.setVisibility(View.GONE);
        } else if(sectionContent.getApiObject().equals(SectionApiType.LIST_LIVE.name())) {
            Type listType = new TypeToken<PagingListV3<RadioModel>>(){}.getType();
            GsonBuilder gsonBuilder = new GsonBuilder();
            Gson gson = gsonBuilder.create();
            PagingListV3<RadioModel> radioModels = gson.fromJson(json, listType);
            adapter.replaceItems(radioModels.getDataList());
            if(!radioModels.getDataList().isEmpty())
                layoutSectionContainer.setVisibility(View.VISIBLE);
            else
                layoutSectionContainer.setVisibility(View.GONE);
        } else if(sectionContent.getApiObject().equals(SectionApiType.RECOMMENDATION_LIVE.name())) {
            Gson gson = new GsonBuilder().create();
            RadioRecommended radioModels = gson.fromJson(json, RadioRecommended.class);
            adapter.replaceItems(radioModels.getRadios());
            if(!radioModels.getRadios().isEmpty())
                layoutSectionContainer.setVisibility(View.VISIBLE);
            else
                layoutSectionContainer.setVisibility(View.GONE);
        } else if(sectionContent.getApiObject().equals(SectionApiType.ALBUM.name())) {
            Type listType = new TypeToken<PagingList<Album>>(){}.getType();
            GsonBuilder gsonBuilder = new GsonBuilder();
            Gson gson = gsonBuilder.create();
            PagingList<Album> albums = gson.fromJson(json, listType);
            adapter.replaceItems(albums.getDataList());
            if(!albums.getDataList().isEmpty())
                layoutSectionContainer.setVisibility(View.VISIBLE);
            else
                layoutSectionContainer.setVisibility(View.GONE);
        } else {
            // An unrecognised api object hides the section without changing the adapter items.
            layoutSectionContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Debounces ensureMusicPlayerFragment to 500 ms after the latest call. Two song clicks 200 ms
     * apart produce one call, 500 ms after the second click.
     */
    private void scheduleMainRefresh() {
        mainHandler.removeCallbacksAndMessages(null);
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getActivity().ensureMusicPlayerFragment();
            }
        }, 500);
    }

    @Override
    public void resumeAutoRefresh() {
        if (sectionContent == null)
            return;
        if (sectionContent.getRefreshTime() > 0)
            onRefresh();
    }

    @Override
    public void pauseAutoRefresh() {
        refreshHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean isDataLoaded() {
        return dataLoaded;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        boolean wasDetached = detached;
        detached = false;
        if (wasDetached && sectionContent != null && !dataLoaded)
            fetchSectionContent();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        detached = true;
        refreshHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onRefresh() {
        fetchSectionContent();
    }
}
