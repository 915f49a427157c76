/*
 * Shows an artist's detail screen: name, image and follower count, a follow toggle, up to five top
 * songs, album sections built from a map response, and related artists. initialize reads the
 * artist id from the arguments and builds the song and related adapters, initViews binds them to
 * the lists, and loadData either shows an empty state or sends the detail, top-song,
 * similar-artist and album-section requests. Results come back through the ModelResponseListener
 * callbacks, keyed by request type, which fill the shared fields artist, songs and following and
 * redraw views. The detail request, whether it succeeds or fails, leads to a follow check whose
 * result hides the loading indicator.
 */
package com.obdato.musik.ui.artist;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obdato.musik.LMApplication;
import com.obdato.musik.connection.retrofit.api.ApiInterface;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.function.explore.adapter.ExploreTrendingArtistAdapter;
import com.obdato.musik.model.AlbumBrief;
import com.obdato.musik.model.Artist;
import com.obdato.musik.model.ArtistBrief;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.BaseSongModel;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.SongBrief;
import com.obdato.musik.ui.MainActivity;
import com.obdato.musik.ui.album.AlbumFragment;
import com.obdato.musik.ui.artist.adapter.ArtistAlbumAdapter;
import com.obdato.musik.ui.playlist.PlaylistAddToFragment;
import com.obdato.musik.ui.podcast.PodcastPodcasterFragment;
import com.obdato.musik.util.menudialog.MenuDialogHelper;
import com.obdato.musik.view.LMButton;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.data.RequestParams;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.ApiRequest;
import unnamed.ArtistDetailParams;
import unnamed.ArtistTopHitSongParams;
import unnamed.BaseFragment;
import unnamed.DefaultBase;
import unnamed.DefaultRequestParams;
import unnamed.DeviceUtils;
import unnamed.ExtendedRequestParams;
import unnamed.ImageOptionsBuilder;
import unnamed.ImageUtils;
import unnamed.DrawableResult;
import unnamed.SessionManager;
import unnamed.ToastUtils;
import unnamed.Logger;
import unnamed.CenterCropTransform;
import unnamed.RoundedCornersTransform;
import unnamed.NetworkClients;
import unnamed.ScreenNames;
import unnamed.SessionUtils;
import unnamed.AppUtil;
import unnamed.ApiErrorResponse;
import unnamed.PreferenceManager;
import unnamed.AnalyticsTracker;
import unnamed.SmartechTracker;
import unnamed.ModelResponseListener;
import unnamed.MenuItem;
import unnamed.SongActionListener;
import unnamed.SongListAdapter;
import unnamed.SongMenuDialog;
import unnamed.SpacingItemDecoration;

/**
 * Acts as its own listener for API results, song row taps and album taps, so every sendRequest
 * call below passes this as the callback and each result is routed by its RequestType in
 * onModelLoaded, onPageLoaded or onRequestFailed.
 */
public class ArtistFragment extends BaseFragment implements ModelResponseListener, SongActionListener, ArtistAlbumAdapter.OnAlbumClickListener {

    public static final String TAG = ArtistFragment.class.getSimpleName();
    /**
     * Bundle keys read in initScreenData: ARG_ARTIST holds a Parcelable Artist, ARG_ARTIST_ID an
     * int, and ARG_PREVIOUS_SCREEN the screen name that trackScreen sends to analytics.
     */
    public static final String ARG_ARTIST = "artist";
    public static final String ARG_ARTIST_ID = "artist_id";
    public static final String ARG_ARTIST_ID_DEEPLINK = "artistId";
    public static final String ARG_PREVIOUS_SCREEN = "previous_screen";
    public static int count;
    @BindView(R.id.button_follow)
    LinearLayout mBtnFollow;
    @BindView(R.id.recycler_view_song_artist)
    RecyclerView mRvSongartist;
    @BindView(R.id.img_artist)
    ImageView mImgartist;
    @BindView(R.id.text_follow)
    LMTextView mTvFollow;
    @BindView(R.id.linear_play_all)
    LinearLayout mBtnPlayAll;
    @BindView(R.id.rv_artist_album)
    RecyclerView mRcvAlbum;
    @BindView(R.id.rv_artist_single_ep)
    RecyclerView mRcvSingleEp;
    @BindView(R.id.rv_artist_related)
    RecyclerView mRcvRelatedArtist;
    @BindView(R.id.textview_artist_name)
    LMTextView mTvartistName;
    @BindView(R.id.artist_section_album)
    LinearLayout mSectionAlbum;
    @BindView(R.id.artist_section_single_ep)
    LinearLayout mSectionSingleEp;
    @BindView(R.id.artist_section_related)
    LinearLayout mSectionRelatedArtist;
    @BindView(R.id.text_album)
    LMTextView mTextAlbum;
    @BindView(R.id.text_related_artis)
    LMTextView mTextArtistRelated;
    @BindView(R.id.text_most_popular)
    LMTextView mTextMostPopular;
    @BindView(R.id.text_play_song)
    LMTextView mTextPlaySong;
    @BindView(R.id.image_play_song)
    ImageView mImgPlaySong;
    @BindView(R.id.tv_count_follow_artist)
    TextView mTvCountFollow;
    @BindView(R.id.button_show_all)
    LMButton mBtnShowAll;
    @BindView(R.id.layout_section_album_type)
    LinearLayout layoutSectionAlbumType;
    /**
     * Set only by setArtistModel from the ARTIST_DETAIL result, so it is null until that arrives
     * and stays null if it fails; the Artist passed to newInstance is not stored here, only its id
     * is used.
     */
    public Artist artist;
    /**
     * Bound to both mRcvAlbum and mRcvSingleEp by the setup methods, so both lists read the same
     * albums list.
     */
    public ArtistAlbumAdapter albumAdapter;
    public ExploreTrendingArtistAdapter relatedAdapter;
    public SongListAdapter songAdapter;
    /**
     * Holds the whole top-hit result while the adapter shows at most five of it; onSongClick and
     * playAllSongs pass this full list to playback, so a tapped row's position indexes straight
     * into it.
     */
    public List<SongBrief> songs;
    public List<AlbumBrief> albums;
    public List<ArtistBrief> artistBriefs;
    /**
     * Stays -1 only when there are no arguments, which loadArtistData treats as nothing to load;
     * Bundle.getInt returns 0 for an absent key, so arguments carrying neither an id nor an artist
     * give 0, not -1.
     */
    public int artistId;
    /**
     * Local follow state: set from the ARTIST_CHECK_FOLLOW result, flipped just before each follow
     * or unfollow request is sent, and set back by onRequestFailed when that request fails.
     */
    public boolean following;
    /**
     * Stays null for fragments made by newInstance(Artist), since only newInstanceById stores a
     * previous screen.
     */
    public String previousScreen;

    /**
     * The detail is fetched from the server again later; only getArtistId of this Parcelable is
     * read back in initScreenData.
     */
    public static ArtistFragment newInstance(Artist artist) {
        ArtistFragment fragment = new ArtistFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_ARTIST, artist);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Used by related-artist taps, which pass this screen's name so the new screen's analytics
     * record where it was opened from.
     */
    public static ArtistFragment newInstanceById(int artistId, String screenName) {
        ArtistFragment fragment = new ArtistFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_ARTIST_ID, artistId);
        args.putString(ARG_PREVIOUS_SCREEN, screenName);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * artistId stays -1 only when there are no arguments at all. A fragment built with
     * newInstance(Artist) takes its artistId from the artist argument.
     */
    private void initScreenData() {
        artistId = -1;
        songs = new ArrayList<>();
        if (getArguments() != null) {
            artistId = getArguments().getInt(ARG_ARTIST_ID);
            previousScreen = getArguments().getString(ARG_PREVIOUS_SCREEN);
            Artist argArtist = getArguments().getParcelable(ARG_ARTIST);
            if (argArtist != null) {
                // When both an artist and an id are present, the artist's id wins because it is
                // read last.
                artistId = argArtist.getArtistId();
            }
        }

        // Created here so that setupSongList, which runs later in initViews, has an adapter to
        // bind; it starts empty and is filled by setTopSongs.
        songAdapter = new SongListAdapter(getHostActivity(), new ArrayList<>(), null, this);
        // Tapping a related artist stacks a new ArtistFragment for that id, tagged with the
        // artist's name, with this screen's name as its previous screen.
        relatedAdapter = new ExploreTrendingArtistAdapter(getHostActivity(), (artist) -> {
            addChildFragment(R.id.main_container,
                    ArtistFragment.newInstanceById(artist.getArtistId(), getScreenName()),
                    artist.getArtistName());
        });
    }

    private void loadArtistData() {
        // No request is sent without an id, so no callback would ever hide the loading indicator;
        // it is hidden here instead.
        if (artistId == -1) {
            hideLoading();
            return;
        }

        // Sent one after another without waiting for results; loading is hidden by the top-hit and
        // follow-check results rather than by counting finished requests.
        requestArtistDetail();
        requestTopHitSongs();
        requestSimilarArtists();
        loadAlbumSections(artistId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_artist;
    }

    @Override
    public void initialize() {
        initScreenData();
    }

    @Override
    public void trackScreen() {
        super.trackScreen();
        AnalyticsTracker.trackOpenScreen(getContext(), "Detail Artist", previousScreen);
    }

    @Override
    public void initViews() {
        setupSongList();
        setupAlbumList();
        setupSingleEpList();
        setupRelatedList();

        // Taps on these three views arrive in onSingleClick, which switches on their ids.
        setClickListeners(mBtnFollow, mBtnShowAll, mBtnPlayAll);
        updatePlayAllStyle();
    }

    @Override
    public void loadData() {
        // The empty state is shown when there is no network or when SessionManager.isLoggedIn()
        // returns true; only when neither holds does loadArtistData send the requests.
        if (!DeviceUtils.hasNetworkConnection() || SessionManager.isLoggedIn()) {
            hideLoading();
            showEmptyState(getTitle());
        } else {
            loadArtistData();
        }
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public void onRightButtonClick() {
        // Item ids 0 and 1 are the switch cases in onSelect below; the first item's icon and label
        // follow the current following flag.
        ArrayList<MenuItem> items = new ArrayList<>();
        items.add(new MenuItem(0, following ? R.drawable.ic_unfollow : R.drawable.ic_save_album,
                getString(following ? R.string.unfollow : R.string.follow)));
        items.add(new MenuItem(1, R.drawable.ic_share_2, getString(R.string.share)));

        new MenuDialogHelper().showBottomDialog(getFragmentManager(), items, new MenuDialogHelper.MenuSelectListener() {
            @Override
            public void onSelect(MenuItem item) {
                switch (item.getId()) {
                    case 0: {
                        if (!following) {
                            followArtist();
                        } else {
                            unfollowArtist();
                        }
                        break;
                    }
                    case 1: {
                        // Sharing needs the loaded artist for its name and image path, so this
                        // item does nothing before the detail result arrives.
                        if (artist == null) {
                            return;
                        }
                        shareArtist("https://www.music-app.example/shareArtist.do?artistId=" + artistId);
                        break;
                    }
                }
            }
        });
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.button_follow:
                // Guests get the login dialog and no follow request is sent.
                if (UserOffline.isGuest()) {
                    SessionUtils.showLoginRequiredDialog(getHostActivity(), null);
                    return;
                }

                if (!following) {
                    followArtist();
                } else {
                    unfollowArtist();
                }
                break;
            case R.id.linear_play_all:
                playAllSongs();
                break;
            case R.id.button_show_all:
                // ArtistAllSongFragment receives the artist field, which is still null if the
                // detail has not loaded.
                if (DeviceUtils.hasNetworkConnection()) {
                    addChildFragment(R.id.main_container, ArtistAllSongFragment.newInstance(artist),
                            ArtistAllSongFragment.TAG);
                } else {
                    showNoNetworkMessage();
                }
                break;
        }
    }

    public final void refreshArtistViews() {
        // Returns early until the detail has loaded or while the fragment has no view, because
        // every step below writes to bound views.
        if (artist == null || getView() == null) {
            return;
        }
        String imageUrl = AppUtil.getImageUrl(artist.getArtistLImgPath());

        // The placeholder is picked by night mode; the image is center-cropped and then rounded
        // with the size_4dp dimension converted to pixels.
        ImageOptionsBuilder imageOptions = ImageUtils.buildRequestOptions(
                (AppUtil.isNightMode() ? R.drawable.placeholder_artist_profile_night : R.drawable.placeholder_artist_profile));
        int dpCornerRadius = getContext().getResources().getDimensionPixelSize(R.dimen.size_4dp);

        DrawableResult options = (DrawableResult) imageOptions.transform(new CenterCropTransform(), new RoundedCornersTransform(dpCornerRadius));

        ImageUtils.loadImageDirect(imageUrl, mImgartist, options);

        mTvartistName.setText(artist.getArtistName().trim());
        String follower = getFormattedString(R.string.artist_followers, AppUtil.formatFollowerCount(artist.getFollowerCnt()));
        mTvCountFollow.setText(follower);
        // The button is drawn from the following field, not from the artist's followYn value.
        updateFollowButton(following);

        // Users with unexpired premium get song or podcast labels chosen by isPodcaster and a play
        // icon; others get a shuffle label and icon, matching playAllSongs, which starts at a
        // random song for them.
        if (UserOffline.isPremiumNotExpired()) {
            if (artist.isPodcaster()) {
                mTextMostPopular.setText(getLocalizedString(R.string.most_popular_podcast));
                mTextAlbum.setText(getLocalizedString(R.string.podcast_album));
                mTextArtistRelated.setText(getLocalizedString(R.string.related_podcaster));
                mTextPlaySong.setText(R.string.play_podcast);
            } else {
                mTextMostPopular.setText(getLocalizedString(R.string.most_popular_song));
                mTextAlbum.setText(getLocalizedString(R.string.album));
                mTextArtistRelated.setText(getLocalizedString(R.string.artist_related));
                mTextPlaySong.setText(R.string.play_song);
            }
            mImgPlaySong.setImageResource(AppUtil.isDangdutMode()
                    ? R.drawable.ic_play_white_dangdut : R.drawable.ic_play_white);

        } else {
            mTextPlaySong.setText(R.string.explore_shuffle_play);
            mImgPlaySong.setImageResource(AppUtil.isDangdutMode()
                    ? R.drawable.ic_suffle_white_dangdut : R.drawable.ic_suffle_white);
        }
    }

    /**
     * Called only after the server confirms a follow or unfollow. For example, 120 followers
     * becomes 121 on follow and 119 on unfollow, and followYn becomes "Y" or "N". refreshArtistViews
     * then redraws the button from the current following flag.
     */
    private void changeFollowerCount(boolean status) {
        if (status) {
            if (artist != null) {
                artist.setFollowerCnt(artist.getFollowerCnt() + 1);
                artist.setFollowYn("Y");
            }

        } else {
            if (artist != null) {
                artist.setFollowerCnt(artist.getFollowerCnt() - 1);
                artist.setFollowYn("N");
            }
        }
        refreshArtistViews();
    }

    private void setAlbumList(PagingList data) {
        albums.clear();
        albums.addAll(data.getDataList());
        Collections.sort(albums, (value, nextValue) -> nextValue.getIssueDate().compareTo(value.getIssueDate()));
    }

    private void updateAlbumSection() {
        if (mRcvAlbum != null && !albums.isEmpty()) {
            mSectionAlbum.setVisibility(View.VISIBLE);
            albumAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Example: with 12 songs, songs keeps all 12 and setSongs gets subList(0, 5), a view backed by
     * songs; with 3 songs it gets songs itself, so the list passed is always songs or a view of
     * it.
     */
    public final void setTopSongs(PagingList data) {
        if (data == null || data.getDataList() == null) {
            return;
        }

        songs.clear();
        songs.addAll(data.getDataList());
        int subCount = Math.min(songs.size(), 5);
        List<SongBrief> dataTest = songs.size() >= 5 ? songs.subList(0, subCount) : songs;
        songAdapter.setSongs(dataTest, false);
        songAdapter.notifyDataSetChanged();
    }

    /**
     * Null or empty input hides both the section and its title; a NullPointerException from any of
     * these calls is caught and only printed, leaving the section as it was.
     */
    public final void setRelatedArtists(List<Artist> relatedArtists) {
        try {
            if (relatedArtists != null && relatedArtists.size() > 0) {
                mSectionRelatedArtist.setVisibility(View.VISIBLE);
                mTextArtistRelated.setVisibility(View.VISIBLE);
                relatedAdapter.setArtists(relatedArtists);
            } else {
                mSectionRelatedArtist.setVisibility(View.GONE);
                mTextArtistRelated.setVisibility(View.GONE);
            }

        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onModelLoaded(ApiRequest.RequestType type, BaseModel data) {
        Logger.debug(TAG, "result onSuccess " + type);

        switch (type) {
            case ARTIST_DETAIL: {
                // The follow check is chained here, after the artist is stored, and its result is
                // what hides the loading indicator.
                setArtistModel(data);
                requestCheckFollow();
                break;
            }

            case ARTIST_FOLLOW:
                changeFollowerCount(true);
                break;

            case ARTIST_UN_FOLLOW:
                changeFollowerCount(false);
                break;

            case ARTIST_CHECK_FOLLOW: {
                applyFollowState(data);
                hideLoading();
                break;
            }
        }
    }

    /**
     * The check result counts as not following when it is not an ArtistBrief, or when it has id 0
     * and an empty name; any other ArtistBrief, for example one with id 57, means following.
     */
    private void applyFollowState(Object data) {
        if (data instanceof ArtistBrief) {
            ArtistBrief model = (ArtistBrief) data;
            if (model.getArtistId() == 0 && TextUtils.isEmpty(model.getArtistName())) {
                following = false;
            } else {
                following = true;
            }
        } else {
            following = false;
        }
        updateFollowButton(following);
    }

    @Override
    public void onPageLoaded(ApiRequest.RequestType type, PagingList dataPaging) {
        Logger.debug(TAG, "result onSuccess paging list " + type);

        switch (type) {
            // The top-hit result hides loading as well as the follow check, so whichever arrives
            // first ends the spinner.
            case ARTIST_TOP_HIT_SONG:
                setTopSongs(dataPaging);
                hideLoading();
                break;

            case SIMILAR_ARTIST:
                setRelatedArtists(dataPaging.getDataList());
                break;
        }
    }

    @Override
    public void onModelsLoaded(ApiRequest.RequestType type, BaseModel[] dataArray) {

    }

    @Override
    public void onMapLoaded(ApiRequest.RequestType type, Map map) {

    }

    @Override
    public void onLeftButtonClick() {
        getBaseActivity().onBackPressed();
    }

    @Override
    public String getScreenName() {
        return "Detail Artist";
    }

    /**
     * Plays the tapped song, or asks for login or payment when it cannot be played.
     */
    @Override
    public void onSongClick(RecyclerView.Adapter adapter, BaseSongModel model, int position) {
        // A premium song is blocked for users without unexpired premium: guests are asked to log
        // in and everyone else is sent to the payment screen.
        if (!UserOffline.isPremiumNotExpired() && AppUtil.isPremiumSong(model.getPremiumYN())) {
            if (UserOffline.isGuest()) {
                SessionUtils.showLoginRequiredDialog(getHostActivity(), null);
            } else {
                SessionUtils.openPaymentScreen(getHostActivity(), getString(R.string.login_error_indihome_message5));
            }
            return;
        }

        // While smart shuffle is available, every tap goes to the payment screen instead of
        // playing.
        if (MainActivity.isSmartShuffleAvailable()) {
            SessionUtils.openPaymentScreen(getHostActivity(), getString(R.string.login_error_indihome_message5));
            return;
        }

        // Outside MainActivity the full songs list goes straight to the playback service, starting
        // from the tapped position.
        if (!(getHostActivity() instanceof MainActivity)) {
            MainActivity.playInService(songs, position, "Artist", true);
            return;
        }

        // When showSmartShuffleDialog returns true, the playback call below is skipped.
        if (((MainActivity) getHostActivity()).showSmartShuffleDialog(false, null, songs, model.getGenreName(), "Artist")) {
            return;
        }

        ((MainActivity) getHostActivity()).playSongListWithInfo(songs, position, "Artist", "artist", String.valueOf(artistId));
    }

    @Override
    public void onSongAction(RecyclerView.Adapter adapter, BaseSongModel model, int position) {

    }

    /**
     * Shows the menu dialog of the song at the given position.
     */
    @Override
    public void onSongMenuClick(RecyclerView.Adapter adapter, BaseSongModel model, int position) {
        // The row's more button is looked up as the anchor the dialog is shown against; without it
        // no dialog opens.
        View targetView = mRvSongartist.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.common_song_view_btn_more);
        if (targetView == null) {
            return;
        }

        SongMenuDialog dialog = new SongMenuDialog(getContext(), model, "Artist", targetView,
                "Detail Artist");
        dialog.setMenuActionListener(new SongMenuDialog.MenuActionListener() {
            @Override
            public void onMenuItemSelected(MenuItem item) {

            }

            @Override
            public void onSongRemoved(int id) {

            }

            public void onPositionAction(int id) {

            }

            @Override
            public void onQueueChanged(int id, boolean checked) {

            }

            @Override
            public void onOfflineRemoved(int downloadStatus) {
                // Only the offline-removed callback gives feedback here, a short toast built from
                // the song name.
                ToastUtils.showToastText(getContext(), model.getSongName() + " offline terhapus", Toast.LENGTH_SHORT);
            }

            public void onShareAction() {

            }

            @Override
            public void onAddToPlaylist() {
                // The add-to-playlist screen is stacked over this one; its done listener shows an
                // icon message in MainActivity and a plain toast in any other host.
                PlaylistAddToFragment fragment =
                        PlaylistAddToFragment.newInstanceFromPlayer(model.getSongId(), false, model,
                                getScreenName());
                fragment.setOnDoneListener(() -> {
                    // Show toast successfully added
                    if (getHostActivity() instanceof MainActivity) ((MainActivity) getHostActivity()).showIconMessage(R.drawable.ic_check_notification,
                            getLocalizedString(R.string.added_to_playlist));
                    else getHostActivity().showToast(getLocalizedString(R.string.added_to_playlist));
                });

                addChildFragment(R.id.main_container, fragment, PlaylistAddToFragment.TAG);
            }

            public void onDismiss() {

            }
        });
        // Posting to the main looper shows the dialog after the current click handling has
        // returned.
        new Handler(Looper.getMainLooper()).post(dialog::show);
    }

    public void playAllSongs() {
        // another host (ProfileActivity): the playback service, through MainActivity.playInService
        MainActivity main = getHostActivity() instanceof MainActivity ? (MainActivity) getHostActivity() : null;
        // The smart-shuffle dialog is offered before the empty check, so it can appear even when
        // no songs have loaded.
        if (main != null && main.showSmartShuffleDialog(false, null, songs, null, "Artist")) {
            return;
        }

        if (songs == null || songs.isEmpty()) {
            return;
        }

        // Users with unexpired premium start at the first song; others restore the music service
        // and start at a random index from 0 to size - 1, for example 0 to 11 with 12 songs.
        int startIndex = 0;
        if (!UserOffline.isPremiumNotExpired()) {
            if (main != null) main.restoreMusicService();
            SecureRandom rand = new SecureRandom();
            startIndex = rand.nextInt(songs.size());
        }

        if (main != null) main.displayModels(songs, startIndex, "Artist");
        else MainActivity.playInService(songs, startIndex, "Artist", true);
    }

    public final void setupSongList() {
        mRvSongartist.setLayoutManager(new LinearLayoutManager(getHostActivity(), LinearLayoutManager.VERTICAL, false));
        mRvSongartist.setNestedScrollingEnabled(false);
        mRvSongartist.setFocusable(false);
        mRvSongartist.setAdapter(songAdapter);
    }

    /**
     * Only changes the button's look; callers set the following field themselves.
     */
    private void updateFollowButton(boolean isFollow) {
        if (isFollow) {
            mTvFollow.setText(getString(R.string.following));
            mTvFollow.setTextColor(getResources().getColor(R.color.color_day_212a3e_night_ffffff));
            mBtnFollow.setBackgroundResource(R.drawable.bg_rounded4_line1_day_667b849a_night_464f65);
        } else {
            mTvFollow.setText(getString(R.string.follow));
            mTvFollow.setTextColor(getResources().getColor(R.color.color_day_703094_night_ffffff));
            mBtnFollow.setBackgroundResource(R.drawable.bg_rounded4_day_line1_66703094_night_4cffffff);
        }
    }

    public final void setupAlbumList() {
        // albums is created here, not in initScreenData, and handed to albumAdapter, so changes
        // must go through this same instance followed by a notify call.
        albums = new ArrayList<>();
        albumAdapter = new ArtistAlbumAdapter(albums, this);

        mRcvAlbum.setLayoutManager(new LinearLayoutManager(getHostActivity(), LinearLayoutManager.HORIZONTAL, false));
        mRcvAlbum.setNestedScrollingEnabled(false);
        mRcvAlbum.setHasFixedSize(false);

        SpacingItemDecoration itemDecoration = new SpacingItemDecoration(getHostActivity(), R.dimen.size_4dp,
                R.dimen.size_12dp, R.dimen.size_4dp, R.dimen.size_12dp);
        mRcvAlbum.addItemDecoration(itemDecoration);
        mRcvAlbum.setAdapter(albumAdapter);
    }

    public final void setupSingleEpList() {
        mRcvSingleEp.setLayoutManager(new LinearLayoutManager(getHostActivity(), LinearLayoutManager.HORIZONTAL, false));
        mRcvSingleEp.setNestedScrollingEnabled(false);
        mRcvSingleEp.setHasFixedSize(false);

        SpacingItemDecoration itemDecoration = new SpacingItemDecoration(getHostActivity(), R.dimen.size_4dp,
                R.dimen.size_12dp, R.dimen.size_4dp, R.dimen.size_12dp);
        mRcvSingleEp.addItemDecoration(itemDecoration);
        mRcvSingleEp.setAdapter(albumAdapter);
    }

    public final void setupRelatedList() {
        mRcvRelatedArtist.setLayoutManager(new LinearLayoutManager(getHostActivity(), LinearLayoutManager.HORIZONTAL, false));
        mRcvRelatedArtist.setNestedScrollingEnabled(false);
        mRcvRelatedArtist.setHasFixedSize(false);

        SpacingItemDecoration itemDecoration = new SpacingItemDecoration(getHostActivity(), R.dimen.size_6dp,
                R.dimen.size_12dp, R.dimen.size_6dp, R.dimen.size_12dp);
        mRcvRelatedArtist.addItemDecoration(itemDecoration);
        mRcvRelatedArtist.setAdapter(relatedAdapter);
    }

    private void requestTopHitSongs() {
        ApiRequest.RequestType type = ApiRequest.RequestType.ARTIST_TOP_HIT_SONG;
        RequestParams params = new ArtistTopHitSongParams();
        params.put("limit", -1);
        params.put("artistId", artistId);
        sendRequest(TAG, false, type, null, params, this);
    }

    private void requestArtistAlbums() {
        ApiRequest.RequestType type = ApiRequest.RequestType.ARTIST_ALBUMS;
        RequestParams params = new DefaultBase();
        params.put("limit", 0);
        params.put("artistId", artistId);
        sendRequest(TAG, false, type, null, params, this);
    }

    public final void requestArtistDetail() {
        ApiRequest.RequestType type = ApiRequest.RequestType.ARTIST_DETAIL;

        RequestParams params = new ArtistDetailParams();

        // The id travels in the Object array, as in the follow, unfollow and check requests, while
        // the list requests put artistId in params.
        sendRequest(TAG, false, type, new Object[]{artistId}, params, this);
    }

    private void requestFollow() {
        ApiRequest.RequestType type = ApiRequest.RequestType.ARTIST_FOLLOW;

        RequestParams params = new ExtendedRequestParams();
        params.put("userId", LMApplication.getInstance().getUserId());

        // Follow and unfollow are the only requests here that pass true as the second argument of
        // sendRequest.
        sendRequest(TAG, true, type, new Object[]{artistId}, params, this);
    }

    private void requestUnfollow() {
        ApiRequest.RequestType type = ApiRequest.RequestType.ARTIST_UN_FOLLOW;

        RequestParams params = new ExtendedRequestParams();
        params.put("userId", LMApplication.getInstance().getUserId());

        sendRequest(TAG, true, type, new Object[]{artistId}, params, this);
    }

    private void requestCheckFollow() {
        ApiRequest.RequestType type = ApiRequest.RequestType.ARTIST_CHECK_FOLLOW;

        RequestParams params = new DefaultRequestParams();
        params.put("userId", LMApplication.getInstance().getUserId());

        sendRequest(TAG, false, type, new Object[]{artistId}, params, this);
    }

    public final void requestSimilarArtists() {
        ApiRequest.RequestType type = ApiRequest.RequestType.SIMILAR_ARTIST;
        RequestParams params = new DefaultRequestParams();
        params.put("offset", 0);
        // Asks for the first 10 similar artists.
        params.put("limit", 10);
        params.put("artistId", artistId);
        sendRequest(TAG, false, type, null, params, this);
    }

    public final void loadAlbumSections(int artistId) {
        // Bypasses sendRequest and calls Retrofit directly with the stored bearer token, so its
        // result never reaches the ModelResponseListener callbacks.
        NetworkClients.createServiceNoCache(ApiInterface.class)
                .getAlbumsByArtistAll("Bearer " + PreferenceManager.getInstance().getString(
                        PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, ""), artistId)
                .enqueue(new Callback<Map<String, List<AlbumBrief>>>() {
                    @Override
                    public void onResponse(Call<Map<String, List<AlbumBrief>>> call, Response<Map<String, List<AlbumBrief>>> response) {
                        // getContext returns null once the fragment is detached, so a response
                        // arriving late is dropped instead of touching views.
                        if (getContext() == null) return;
                        if (response.isSuccessful()) {
                            // Old sections are removed first, so loading again replaces the
                            // sections rather than adding to them.
                            layoutSectionAlbumType.removeAllViews();
                            Map<String, List<AlbumBrief>> map = response.body();
                            // One SectionAlbumTypeView per map key, in the map's iteration order,
                            // each given the key, its albums and this fragment's artistId field,
                            // which equals the argument passed from loadArtistData.
                            for (Map.Entry<String, List<AlbumBrief>> entry : map.entrySet()) {
                                SectionAlbumTypeView child = new SectionAlbumTypeView(getHostActivity());
                                child.setContent(ArtistFragment.this.artistId, entry.getKey(), entry.getValue());
                                layoutSectionAlbumType.addView(child);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<Map<String, List<AlbumBrief>>> call, Throwable t) {
                        if (getContext() == null) return;
                    }
                });
    }

    private void updatePlayAllStyle() {
        // Only dangdut mode restyles the play-all button; otherwise the layout's own style is
        // kept.
        if(AppUtil.isDangdutMode()) {
            mBtnPlayAll.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_rounded4_2aa047));
            mTextPlaySong.setTextColor(ContextCompat
                    .getColor(getContext(), R.color.color_day_ffffff_night_000000));
        }
    }

    private void followArtist() {
        // following flips before the request so the flag is already set for the next tap; the
        // button is redrawn only when the server answers, through refreshArtistViews on success or
        // updateFollowButton on failure.
        following = true;
        requestFollow();

        // Analytics are sent only once the artist and its name are known, so a tap before the
        // detail loads is not tracked.
        if (artist != null && !TextUtils.isEmpty(artist.getArtistName())) {
            AnalyticsTracker.trackFollowArtist(getHostActivity(), artist, true);
            SmartechTracker.trackAddFavourite(getContext(), "", "", artist.getGenre(), artist.getArtistName());
        }
    }

    private void unfollowArtist() {
        following = false;
        requestUnfollow();

        if (artist != null && !TextUtils.isEmpty(artist.getArtistName())) {
            AnalyticsTracker.trackFollowArtist(getHostActivity(), artist, false);
            SmartechTracker.trackRemoveFavourite(getContext(), "", "", artist.getGenre(), artist.getArtistName());
        }
    }

    @Override
    public void onAlbumClick(AlbumBrief album) {
        // Podcast albums open the podcaster screen with a tag made unique by incrementing nextId;
        // other albums all use AlbumFragment.TAG.
        if (album.isPodcast()) {
            addChildFragment(R.id.main_container,
                    PodcastPodcasterFragment.newInstance(album.getAlbumId(), getScreenName()),
                    PodcastPodcasterFragment.TAG + PodcastPodcasterFragment.nextId++);
        } else {
            addChildFragment(R.id.main_container, AlbumFragment.newInstance(album.getAlbumId(), getScreenName()), AlbumFragment.TAG);
        }
    }

    private void shareArtist(String url) {
        // Reads artist fields without a null check; its one caller returns first when artist is
        // null.
        String contentTitle = String.format(AppUtil.getShareFormat(ScreenNames.ContentType.ARTIST),
                artist.getArtistName());
        String contentDesc = url;
        String imageUrl = String.format("https://www.music-app.example/image.do?fileuid=%s", this.artist.getArtistMImgPath());
        String fileName = this.artist.getArtistName();
        String fileType = "";
        AppUtil.shareContent(getHostActivity(), contentTitle, contentDesc, imageUrl, fileName, fileType);
    }

    public final void setArtistModel(BaseModel data) {
        // Results that are not an Artist are ignored, leaving artist and the views unchanged.
        if (data instanceof Artist) {
            this.artist = (Artist) data;
            refreshArtistViews();
        }
    }

    @Override
    public void onRequestFailed(ApiRequest.RequestType type, ApiErrorResponse error) {
        // A failed detail still runs the follow check so loading is hidden; a failed follow or
        // unfollow puts following back; a failed check assumes not following; a failed similar
        // request hides that section. ARTIST_TOP_HIT_SONG has no case here.
        switch (type) {
            case ARTIST_DETAIL:
                requestCheckFollow();
                break;

            case ARTIST_FOLLOW:
                following = false;
                updateFollowButton(following);
                break;

            case ARTIST_UN_FOLLOW:
                following = true;
                updateFollowButton(following);
                break;

            case ARTIST_CHECK_FOLLOW:
                following = false;
                updateFollowButton(following);
                hideLoading();
                break;

            case SIMILAR_ARTIST:
                setRelatedArtists(null);
                break;
        }
    }
}
