/*
 * Runs the My Music screen: collection cards with counts, a recently played list, an upgrade
 * banner for users without active premium, and a no-connection notice. On initialization,
 * refreshData either fills the counts from local storage or sends five count requests, the
 * purchase library request and the recent songs request. Each answer arrives in onPageLoaded,
 * onFailure2 or the purchase callbacks and sets one of six loaded flags. Once isAllDataLoaded sees
 * all six set, the content is refreshed, and on the success paths the connection state, coachmark
 * and tracking follow. Card taps in onSingleClick open child screens in the main container.
 * newInstance hands back one cached fragment, so counts, flags and the adapter persist between
 * openings.
 */
package com.obdato.musik.ui.mymusic;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obdato.musik.LMApplication;
import com.obdato.musik.alacarte.ui.AlacarteFragment;
import com.obdato.musik.connection.retrofit.api.ApiHelper;
import com.obdato.musik.database.AlacarteSongOffline;
import com.obdato.musik.database.AlbumOffline;
import com.obdato.musik.database.PlaylistOffline;
import com.obdato.musik.database.SongOffline;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.model.BannerPremium;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.BaseSongModel;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.PurchaseLibraryResponse;
import com.obdato.musik.model.Song;
import com.obdato.musik.model.SongBrief;
import com.obdato.musik.ui.MainActivity;
import com.obdato.musik.ui.mycollection.MyCollectionFragment;
import com.obdato.musik.ui.playlist.PlaylistAddToFragment;
import com.obdato.musik.ui.playlist.PlaylistFragment;
import com.obdato.musik.util.CoachmarkView;
import com.obdato.musik.view.ArcColorView;
import com.obdato.musik.view.LMTextView;
import com.obdato.musik.view.VideoBannerView;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.MelOnSDK;
import com.lorvidor.sdk.data.RequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

import unnamed.ApiErrorResponse;
import unnamed.ApiRequest;
import unnamed.AnalyticsLogger;
import unnamed.AppConstants;
import unnamed.AppUtil;
import unnamed.BaseFragment;
import unnamed.BaseMultiFragment;
import unnamed.DefaultMethodStubs;
import unnamed.DefaultRequestBody;
import unnamed.DefaultRequestParams;
import unnamed.DeviceUtils;
import unnamed.ExtendedRequestParams;
import unnamed.GtmEvents;
import unnamed.ImageUtils;
import unnamed.Logger;
import unnamed.MenuItem;
import unnamed.ModelResponseListener;
import unnamed.PurchaseApiClient;
import unnamed.RecentSongAdapter;
import unnamed.RecentSongRequestParams;
import unnamed.SessionManager;
import unnamed.SessionUtils;
import unnamed.SongGenreLoader;
import unnamed.SongItemListener;
import unnamed.SongMenuDialog;
import unnamed.ToastUtils;
import unnamed.PreferenceManager;

/**
 * Serves as the listener for every sendRequest made here: paged results come to onPageLoaded and
 * errors to onFailure2, while the single-model, array and map callbacks do nothing.
 */
public class MyMusicFragment extends BaseFragment implements ModelResponseListener {

    public static final String TAG = MyMusicFragment.class.getSimpleName();
    /**
     * Sent as the limit parameter of the recently played request.
     */
    public static final int RECENT_SONG_LIMIT = 30;
    /**
     * Set by the first newInstance call and returned by every later one, so its fields carry over
     * each time the tab is opened again.
     */
    public static MyMusicFragment instance;
    public UserOffline userOffline;
    public RecentSongAdapter adapter;
    @BindView(R.id.img_obj_dangdut) ImageView mImgObjDangdut;
    @BindView(R.id.img_background) ImageView mImgBackground;
    @BindView(R.id.tvMyCollection) LMTextView mTvMyCollection;
    @BindView(R.id.text_view_playlist) LMTextView textViewPlaylist;
    @BindView(R.id.layout_favorite) RelativeLayout layoutFavorite;
    @BindView(R.id.layout_playlist) RelativeLayout layoutPlaylist;
    @BindView(R.id.layout_album) RelativeLayout layoutAlbum;
    @BindView(R.id.layout_artist) RelativeLayout layoutArtist;
    @BindView(R.id.imgFavorit) ImageView imageViewFavorite;
    @BindView(R.id.imgPlaylist) ImageView imageViewPlaylist;
    @BindView(R.id.imgAlbum) ImageView imageViewAlbum;
    @BindView(R.id.imgArtist) ImageView imageViewArtist;
    @BindView(R.id.arc_color_view_favorite) ArcColorView arcColorViewFavorite;
    @BindView(R.id.arc_color_view_artist) ArcColorView arcColorViewArtist;
    @BindView(R.id.arc_color_view_album) ArcColorView arcColorViewAlbum;
    @BindView(R.id.arc_color_view_playlist) ArcColorView arcColorViewPlaylist;
    @BindView(R.id.img_background_dangdut_bottom) ImageView mImgBgDangdutDark;

    @BindView(R.id.layout_upgrade_premium) RelativeLayout mViewLayoutUpgradePremium;
    @BindView(R.id.image_upgrade_premium) VideoBannerView mImgUpgradePremium;

    @BindView(R.id.card_favorite) CardView mViewCardFavorite;
    @BindView(R.id.rv_recently_played) RecyclerView mRvRecentlyPlayed;
    @BindView(R.id.linear_recently_played) LinearLayout mLinearRecentlyPlayed;
    @BindView(R.id.my_music_ll_no_internet) LinearLayout mLlNoConnection;
    @BindView(R.id.view_layout_song_saved) CardView mViewSavedSong;

    @BindView(R.id.card_view_playlist) CardView cardViewPlaylist;
    @BindView(R.id.card_album) CardView cardViewAlbum;
    @BindView(R.id.card_artist) CardView cardViewArtist;

    @BindView(R.id.text_count_song_favorit) LMTextView mNumberOfSongFavorit;
    @BindView(R.id.text_count_purchased_alacarte) LMTextView mNumberOfPurchaseAlacarte;
    @BindView(R.id.text_count_album) LMTextView mNumberOfAlbum;
    @BindView(R.id.text_count_artist) LMTextView mNumberOfArtist;
    @BindView(R.id.text_count_playlist) LMTextView mNumberOfPlaylist;
    @BindView(R.id.text_count_song_saved) LMTextView mNumberOfSongsSaved;
    @BindView(R.id.view_layout_purchalacarte) CardView mViewPurchaseAlacarte;

    /**
     * Each flag marks that one request has answered, whether it succeeded or failed;
     * isAllDataLoaded needs these five plus purchaseLoaded. This class sets them only to true,
     * never back to false.
     */
    public boolean followingLoaded, songsLoaded, albumsLoaded, artistsLoaded, recentLoaded;
    public BannerPremium premiumBanner;
    public int songCount = 0;
    public int favoriteSongCount = 0;
    public int albumCount = 0;
    public int playlistCount = 0;
    public int artistCount = 0;
    /**
     * Following and created playlist totals are kept apart so each answer can store its own part
     * before updatePlaylistCount writes the card.
     */
    public int followingPlaylistCount = 0;
    public int createdPlaylistCount = 0;
    public int purchasedAlacarteCount = 0;
    public PurchaseApiClient purchaseApiClient;
    /**
     * Set by both purchase callbacks rather than by onPageLoaded, because that answer comes
     * through purchaseApiClient instead of this listener.
     */
    public boolean purchaseLoaded = false;

    public List<SongBrief> recentSongs;
    /**
     * Set in onInitialize; while true, each onResumeScreen calls refreshData again.
     */
    public boolean needsRefresh = false;
    public boolean dataLoaded = false;

    /**
     * Returns the same object on every call after the first, so reopening the screen reuses the
     * earlier counts and adapter.
     */
    public static MyMusicFragment newInstance() {
        if (instance == null) {
            instance = new MyMusicFragment();
        }
        return instance;
    }

    /**
     * Branches on the tapped view's id; only the views registered in initViews reach this method.
     * Each card pushes a child screen into main_container under a tag, and the favorite, playlist,
     * album and artist cards also log a click under the MyCollection screen name.
     */
    @Override
    public void onSingleClick(View v) {
        if (v.getId() == R.id.view_layout_purchalacarte) {
            PreferenceManager userPref = PreferenceManager.getInstance(getContext());
            // Falls back to Indonesian when no language is stored; only the English setting
            // selects the English purchased page, and every other value gets the Indonesian one.
            final String lang = userPref.getString(PreferenceManager.Key.APP_LANG, MelOnSDK.Language.INDONESIA.toString());
            // The tag ends with the counter's value from before the post-increment. For example,
            // with the counter at 3 this tag ends in 3 and the next opening gets 4, so each
            // purchased screen has its own tag.
            addChildFragment(R.id.main_container, AlacarteFragment.newInstance((lang.equals(MelOnSDK.Language.ENGLISH.toString())) ? "https://store.example/purchased?lang=en" : "https://store.example/purchased?lang=id", getString(R.string.pembelian_ala_carte), true, true), "AlacartePurchasedFragment" + AlacarteFragment.instanceCount++);

        } else if (v.getId() == R.id.view_layout_song_saved) {
            // The saved-songs, favorite and artist cards all open the collection screen and differ
            // only in the two flags: (false, true) here, (false, false) for favorites and (true,
            // false) for artists.
            addChildFragment(R.id.main_container,
                    MyCollectionFragment.newInstance(false, true), MyCollectionFragment.TAG);
        } else if (v.getId() == R.id.card_favorite) {
            // open my collection but show favorite song page
            addChildFragment(R.id.main_container,
                    MyCollectionFragment.newInstance(false, false), MyCollectionFragment.TAG);
            AnalyticsLogger.logButtonClickSimple("Favorite", "MyCollection");
        } else if (v.getId() == R.id.card_view_playlist) {
            addChildFragment(R.id.main_container,
                    PlaylistFragment.newInstance(), PlaylistFragment.TAG);
            AnalyticsLogger.logButtonClickSimple("Playlist", "MyCollection");
        } else if (v.getId() == R.id.card_album) {
            addChildFragment(R.id.main_container,
                    MyMusicAlbumFragment.newInstance(), MyMusicAlbumFragment.TAG);
            AnalyticsLogger.logButtonClickSimple("Album", "MyCollection");
        } else if (v.getId() == R.id.card_artist) {
            addChildFragment(R.id.main_container,
                    MyCollectionFragment.newInstance(true, false), MyCollectionFragment.TAG);
            AnalyticsLogger.logButtonClickSimple("Artist", "MyCollection");
        } else if (v.getId() == R.id.image_upgrade_premium && premiumBanner != null) {
            if (UserOffline.isGuest()){
                SessionUtils.showLoginRequiredDialog(getHostActivity(), null);
            } else {
                handlePremiumBanner(premiumBanner);
            }
        }
    }

    private void openBannerLink(String bannerActionUrl) {
        ((MainActivity) getHostActivity()).handleDeepLink(bannerActionUrl);
    }

    /**
     * Returns early for a null banner or an empty action type. The type url_web, compared without
     * regard to case, opens the URL outside the app with a ut parameter added; any other type goes
     * to the host activity's deep-link handling.
     */
    private void handlePremiumBanner(BannerPremium bannerPremium) {
        if (bannerPremium == null || TextUtils.isEmpty(bannerPremium.getBannerActionType())) {
            return;
        }

        String bannerActionUrl = bannerPremium.getBannerActionUrl();

        if (bannerPremium.getBannerActionType().equalsIgnoreCase("url_web")) {
            int userId = LMApplication.getInstance().getUserId();
            // The user id is placed between two copies of the salt and then encoded. For example,
            // id 42 encodes salt + "42" + salt, and the result becomes the ut value.
            String userHash = AppUtil.encodeValue(AppUtil.getSalt() + String.valueOf(userId) + AppUtil.getSalt());
            // buildUpon keeps the URL's existing path and query and appends ut, so a banner link
            // that already has parameters keeps them.
            Uri uri = Uri.parse(bannerActionUrl).buildUpon().appendQueryParameter("ut", userHash).build();
            AppUtil.openExternalUrl(getHostActivity(), uri.toString());
        } else {
            openBannerLink(bannerActionUrl);
        }
    }

    /**
     * needsRefresh is set first so that later resumes reload as well. refreshData does nothing if
     * the view does not exist yet, and the banner fetch runs regardless.
     */
    @Override
    public void onInitialize() {
        needsRefresh = true;
        loadContent();
        refreshData();
        loadPremiumBanner();
    }

    /**
     * requestPurchaseLibrary uses the client created here, so this must have run before
     * refreshData takes its network branch.
     */
    @Override
    public void initData() {
        userOffline = UserOffline.getCurrentUser();
        purchaseApiClient = new PurchaseApiClient();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.lm5_fragment_my_music;
    }

    @Override
    public String getToolbarTitle() {
        return AppConstants.LAGUKU_SESSION_TITLE;
    }

    @Override
    public String getSubtitle() {
        return null;
    }

    /**
     * Adds two local tables without touching the network; for example, 12 stored songs and 3
     * stored a la carte songs show 15.
     */
    public final void updateSavedSongCount() {
        int songOfflineCount = SongOffline.countAll();
        int alacarteOfflineCount = AlacarteSongOffline.countAllSongs();
        int totalCount = songOfflineCount + alacarteOfflineCount;
        mNumberOfSongsSaved.setText(String.valueOf(totalCount));
    }

    /**
     * updateRecentSongs and the row callbacks use the adapter created here, so it must exist
     * before the recent songs answer arrives.
     */
    @Override
    public void initViews() {
        setClickListeners(mViewSavedSong, mViewCardFavorite, cardViewPlaylist, cardViewAlbum, cardViewArtist, mImgUpgradePremium, mViewPurchaseAlacarte, mNumberOfPurchaseAlacarte);
        setupRecentAdapter();
        refreshPremiumState();
        applyDangdutTheme();
    }

    /**
     * Starts the adapter with an empty list, which updateRecentSongs replaces once the recent
     * songs and their genres have loaded.
     */
    public final void setupRecentAdapter() {
        adapter = new RecentSongAdapter(getHostActivity(), new ArrayList<>(), null, new SongItemListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter adapter,BaseSongModel item, int position) {
                // Blocks premium-only songs for users without unexpired premium: guests get the
                // login dialog and signed-in users the payment screen, and in both cases nothing
                // plays.
                if (!UserOffline.isPremiumNotExpired() && AppUtil.isPremiumContent(item.getPremiumYN())) {
                    if (UserOffline.isGuest()) {
                        SessionUtils.showLoginRequiredDialog(getHostActivity(), null);
                        return;
                    } else {
                        SessionUtils.openPaymentScreen(getHostActivity(), getString(R.string.login_error_indihome_message5));
                    }
                    return;
                }

                // When the host reports smart shuffle as available, a tap opens the payment screen
                // instead of playing.
                if (((MainActivity) getHostActivity()).isSmartShuffleAvailable()) {
                    SessionUtils.openPaymentScreen(getHostActivity(), getString(R.string.login_error_indihome_message5));
                    return;
                }

                // The dialog receives the whole recent list and the tapped song's genre. A true
                // result ends the tap here; a false one goes on to tracking and playback.
                boolean untouched = ((MainActivity) getHostActivity()).showSmartShuffleDialog(false, null, getAdapter(MyMusicFragment.this).getSongList(), item.getGenreName(), "My Music - Recently Played");

                if (untouched) {
                    return;
                }

                GtmEvents.trackSongClick(getContext(), (SongBrief) item, getToolbarTitle(), AppConstants.LAGUKU_SESSION_TITLE, AppConstants.HOMEPAGE_SESSION_TITLE);
                // The tab and section labels come from localized strings and are passed to
                // playback together with the full recent list and the tapped position.
                final String tabName = getLocalizedString(R.string.bottom_navigation_mymusic2);
                final String itemName = getLocalizedString(R.string.recently_played);
                ((MainActivity) getHostActivity()).playSongListWithInfo(getAdapter(MyMusicFragment.this).getSongList(), position, "My Music - Recently Played", tabName, itemName);
            }

            @Override
            public void onItemLongClick(RecyclerView.Adapter adapter,BaseSongModel item, int position) {

            }

            @Override
            public void onMoreClick(RecyclerView.Adapter adapter,BaseSongModel item, int position) {
                // The menu is anchored to the row's on-screen more button. It opens only when the
                // row at position is laid out and has that button; for a row without a view
                // holder, such as one scrolled out of view, the tap is ignored.
                RecyclerView.ViewHolder viewHolder = mRvRecentlyPlayed.findViewHolderForAdapterPosition(position);
                if (viewHolder != null) {
                    View view = viewHolder.itemView.findViewById(R.id.common_song_view_btn_more);
                    if (view != null) {
                        SongMenuDialog menuDialog = new SongMenuDialog(getContext(), item, "My Music - Recently Played", view, AppConstants.LAGUKU_SESSION_TITLE);
                        menuDialog.setMenuActionListener(new SongMenuDialog.MenuActionListener() {
                            @Override
                            public void onSongSaved(int position) {
                                // Takes the song name from item in the enclosing click, not from
                                // the callback's position argument.
                                ToastUtils.show(getContext(), item.getSongName() + " " + MyMusicFragment.this.getString(R.string.saved), Toast.LENGTH_SHORT);
                            }

                            @Override
                            public void onOfflineRemoved(int position) {
                                ToastUtils.show(getContext(), item.getSongName() + " " + MyMusicFragment.this.getString(R.string.song_offline_deleted), Toast.LENGTH_SHORT);
                            }

                            @Override
                            public void onQueueChanged(int position, boolean repeat) {
                                // do nothing
                            }

                            @Override
                            public void onMarkListened(Song song) {
                                DefaultMethodStubs.logDefaultCall(this, song);
                            }

                            public void onDismissAll() {}

                            public void onDismiss() {}

                            public void onPlayNext(int position) {}

                            @Override
                            public void onMenuItemSelected(MenuItem menu) {}

                            @Override
                            public void onAddToPlaylist() {
                                // The done listener is set before the screen opens, so finishing
                                // there shows the added-to-playlist message on the host activity.
                                PlaylistAddToFragment fragment = PlaylistAddToFragment.newInstanceFromPlayer(item.getSongId(), false,item,getToolbarTitle());
                                fragment.setOnDoneListener(new PlaylistAddToFragment.OnDoneListener() {
                                    @Override
                                    public void onDone() {
                                        ((MainActivity) getHostActivity()).showIconMessage(R.drawable.ic_check_notification, getLocalizedString(R.string.added_to_playlist));
                                    }
                                });
                                openChildFragment(MyMusicFragment.this, R.id.main_container, fragment, PlaylistAddToFragment.TAG);
                            }
                        });
                        menuDialog.show();
                    }
                }
            }
        });
        // With nested scrolling off, the list moves along with its scrolling parent instead of
        // scrolling by itself. With a null item animator, notifyDataSetChanged redraws rows
        // without change animations.
        mRvRecentlyPlayed.setLayoutManager(new LinearLayoutManager(getHostActivity(), RecyclerView.VERTICAL, false));
        mRvRecentlyPlayed.setNestedScrollingEnabled(false);
        mRvRecentlyPlayed.setItemAnimator(null);
        mRvRecentlyPlayed.setAdapter(adapter);
    }

    /**
     * Rereads the current user on every call because premium status can change between resumes.
     * Subscribers lose the upgrade layout and everyone else sees it; the view check skips this
     * step when no view exists. The saved count and the bottom navigation are updated in either
     * case.
     */
    public final void refreshPremiumState() {
        userOffline = UserOffline.getCurrentUser();
        if (userOffline != null && getView() != null) {
            mViewLayoutUpgradePremium.setVisibility(userOffline.isPremiumSubscriber() ? View.GONE : View.VISIBLE);
        }

        updateSavedSongCount();
        updateBottomNavigation();
    }

    /**
     * Uses the expiry-aware premium check rather than the subscriber flag used above, and does
     * nothing unless the host is a MainActivity.
     */
    private void updateBottomNavigation() {
        boolean isFreeUser = !UserOffline.isPremiumNotExpired();
        if (getHostActivity() instanceof MainActivity) {
            ((MainActivity) getHostActivity()).updateBottomNavigation(isFreeUser);
        }
    }

    @Override
    public void onModelLoaded(ApiRequest.RequestType type, BaseModel model) {
    }

    @Override
    public void onModelsLoaded(ApiRequest.RequestType type, BaseModel[] models) {
    }

    /**
     * A failed request still counts as answered, so one error does not hold up completion. Flags
     * are set only while the main container shows this screen, so errors that arrive after leaving
     * it change nothing. A failed created-playlist request sets no flag, and on completion here
     * only refreshContent runs.
     */
    @Override
    public void onFailure2(ApiRequest.RequestType type, ApiErrorResponse errorResponse) {
        if (getHostActivity().getCurrentFragment(R.id.main_container) instanceof MyMusicFragment) {
            switch (type) {
                case MY_MUSIC_RECENTLY_SONG:
                    recentLoaded = true;
                    break;
                case MY_MUSIC_GET_SONG_NUMBER:
                    songsLoaded = true;
                    break;
                case MY_MUSIC_GET_ALBUM_NUMBER:
                    albumsLoaded = true;
                    break;
                case MY_MUSIC_GET_PLAYLIST_GET_FOLLOWING_NUMBER:
                    followingLoaded = true;
                    break;
                case MY_MUSIC_GET_ARTIST_NUMBER:
                    artistsLoaded = true;
                    break;
            }

            if (isAllDataLoaded()) {
                refreshContent();
            }
        }
    }

    @Override
    public void onMapLoaded(ApiRequest.RequestType type, Map errorsMap) {
    }

    @Override
    public void onPageLoaded(ApiRequest.RequestType type, PagingList pagingList) {
        // Each count request asks for one item, so only the page's totalSize matters; for example,
        // 250 favorites come back as a one-item page with totalSize 250, and the card shows that
        // total.
        switch (type) {
            case MY_MUSIC_RECENTLY_SONG:
                recentSongs = pagingList.getDataList();
                // The list is shown only once the genres have loaded, yet the flag is set at once,
                // so completion can run before the rows appear. The callback reads the field
                // recentSongs, so it shows whatever page that field holds when it fires.
                new SongGenreLoader<SongBrief>(TAG, getHostActivity(), ApiRequest.RequestType.MY_MUSIC_RECENTLY_SONG, recentSongs).loadGenres((requestType, songList) -> {
                    updateRecentSongs(recentSongs);
                });
                recentLoaded = true;
                break;
            case MY_MUSIC_GET_SONG_NUMBER:
                songsLoaded = true;
                updateFavoriteCount(pagingList);
                break;
            case MY_MUSIC_GET_ALBUM_NUMBER:
                albumsLoaded = true;
                updateAlbumCount(pagingList);
                break;
            // The created-playlist answer sets no loaded flag, so completion never waits for it.
            case MY_MUSIC_GET_PLAYLISIT_CREATED_NUMBER:
                updateCreatedPlaylistCount(pagingList);
                break;
            case MY_MUSIC_GET_PLAYLIST_GET_FOLLOWING_NUMBER:
                followingLoaded = true;
                updateFollowingCount(pagingList);
                break;
            case MY_MUSIC_GET_ARTIST_NUMBER:
                artistsLoaded = true;
                updateArtistCount(pagingList);
                break;
        }

        // Because the flags stay set, any answer that arrives after all six are set runs these
        // steps again, tracking included.
        if (isAllDataLoaded()) {
            refreshContent();
            refreshConnectionState();
            showPremiumCoachmark();
            GtmEvents.trackMyMusic(getContext(), SongOffline.countAll(), favoriteSongCount, playlistCount, albumCount, artistCount);
        }
    }

    /**
     * Does nothing without a view. The first branch reads the favorite, album and playlist counts
     * only from local storage, shows zero for artists and purchases, and updates the notice. The
     * second branch zeroes the counts and sends the network requests, whose answers fill in the
     * cards.
     */
    public final void refreshData() {
        if (getView() == null) {
            return;
        }

        // Takes the local branch when there is no network or when isSessionValid returns true;
        // refreshConnectionState applies the same test to decide whether the notice shows.
        if (!DeviceUtils.hasNetworkConnection() || SessionManager.isSessionValid()) {
            favoriteSongCount = SongOffline.countAll();
            albumCount = AlbumOffline.countOfflineAlbums();
            playlistCount = PlaylistOffline.countByUser();
            artistCount = 0;
            purchasedAlacarteCount = 0;
            mNumberOfAlbum.setText(AppUtil.formatCount(albumCount));
            mNumberOfSongFavorit.setText(AppUtil.formatCount(favoriteSongCount));
            mNumberOfArtist.setText(AppUtil.formatCount(artistCount));
            mNumberOfPlaylist.setText(AppUtil.formatCount(playlistCount));
            mNumberOfPurchaseAlacarte.setText(AppUtil.formatCount(purchasedAlacarteCount));
            refreshConnectionState();
        } else {
            // artistCount, createdPlaylistCount and followingPlaylistCount are not reset here and
            // keep their earlier values until their answers overwrite them.
            purchasedAlacarteCount = 0;
            songCount = 0;
            favoriteSongCount = 0;
            playlistCount = 0;
            albumCount = 0;
            requestCounts();
            requestRecentSongs();
        }
    }

    /**
     * Users with unexpired premium never fetch a banner, so the upgrade area keeps whatever
     * visibility refreshPremiumState gave it.
     */
    private void loadPremiumBanner() {
        if (UserOffline.isPremiumNotExpired()) {
            return;
        }

        // Chooses the banner variant from the Dangdut mode setting.
        String bannerType = AppUtil.isDangdutMode() ? "dangdut" : "default";
        ApiHelper.fetchBannerPremium(bannerType, new ApiHelper.ResponseListener<BannerPremium>() {
            @Override
            public void onResponse(Call<BannerPremium> call, Response<BannerPremium> response) {
                // The answer can arrive after the view is gone, so both the context and the bound
                // banner view are checked before any view is touched.
                if (getContext() == null || mImgUpgradePremium == null) {
                    return;
                }

                // An unsuccessful response hides the banner area and leaves premiumBanner as it
                // was; while that field is null, banner taps do nothing.
                if (response.isSuccessful()) {
                    String url = response.body().getBannerUrl();
                    setPremiumBanner(MyMusicFragment.this, response.body());
                    ImageUtils.loadBannerImage(url, mImgUpgradePremium);
                } else {
                    mViewLayoutUpgradePremium.setVisibility(View.GONE);
                    mImgUpgradePremium.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<BannerPremium> call, Throwable t) {
                if (getContext() == null || mImgUpgradePremium == null) {
                    return;
                }

                mViewLayoutUpgradePremium.setVisibility(View.GONE);
                mImgUpgradePremium.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Hides the notice only when there is network and isSessionValid returns false, the same case
     * in which refreshData uses the network. Otherwise it shows the notice, hides the recent
     * section and calls refreshContent.
     */
    public final void refreshConnectionState() {
        if (DeviceUtils.hasNetworkConnection() && !SessionManager.isSessionValid()) {
            mLlNoConnection.setVisibility(View.GONE);
        } else {
            mLlNoConnection.setVisibility(View.VISIBLE);
            mLinearRecentlyPlayed.setVisibility(View.GONE);
            refreshContent();
        }
    }

    /**
     * purchaseLoaded is set by the purchase client callbacks, the other five by onPageLoaded or
     * onFailure2. The created-playlist request has no flag here.
     */
    private boolean isAllDataLoaded() {
        return songsLoaded && albumsLoaded && artistsLoaded && followingLoaded && recentLoaded && purchaseLoaded;
    }

    /**
     * Each count request asks for a single item because only the page's totalSize is read. All
     * requests use this fragment as their listener, and answers are matched by request type rather
     * than by arrival order.
     */
    private void requestCounts() {
        RequestParams songParams = new DefaultRequestParams();
        songParams.put("userId", LMApplication.getInstance().getUserId());
        Integer limit = 1;
        songParams.put("limit", limit);
        sendRequest(TAG, false, ApiRequest.RequestType.MY_MUSIC_GET_SONG_NUMBER, new Object[] {}, songParams, this);

        RequestParams albumParams = new ExtendedRequestParams();
        albumParams.put("userId", LMApplication.getInstance().getUserId());
        albumParams.put("limit", limit);
        sendRequest(TAG, false, ApiRequest.RequestType.MY_MUSIC_GET_ALBUM_NUMBER, new Object[] {}, albumParams, this);

        RequestParams createdPlaylistParams = new DefaultRequestBody();
        albumParams.put("limit", limit);
        sendRequest(TAG, false, ApiRequest.RequestType.MY_MUSIC_GET_PLAYLISIT_CREATED_NUMBER, new Object[] {LMApplication.getInstance().getUserId()}, createdPlaylistParams, this);

        RequestParams followingPlaylistParams = new DefaultRequestParams();
        followingPlaylistParams.put("limit", limit);
        followingPlaylistParams.put("userId", LMApplication.getInstance().getUserId());
        sendRequest(TAG, false, ApiRequest.RequestType.MY_MUSIC_GET_PLAYLIST_GET_FOLLOWING_NUMBER, new Object[] {}, followingPlaylistParams, this);

        RequestParams artistParams = new DefaultRequestParams();
        artistParams.put("userId", LMApplication.getInstance().getUserId());
        artistParams.put("limit", limit);
        sendRequest(TAG, false, ApiRequest.RequestType.MY_MUSIC_GET_ARTIST_NUMBER, new Object[] {}, artistParams, this);

        // The purchase count goes through its own client, so its flag is set in its callbacks and
        // not in onPageLoaded.
        requestPurchaseLibrary();
    }

    /**
     * Only getTotalItems is read from the answer, so a size of one is requested.
     */
    public final void requestPurchaseLibrary() {
        int userId = LMApplication.getInstance().getUserId();
        int total = 1;

        purchaseApiClient.fetchPurchaseLibrary(userId, 0, total, new PurchaseApiClient.ApiCallback<PurchaseLibraryResponse>() {
            @Override
            public void onSuccess(PurchaseLibraryResponse response) {
                // A null response keeps the previous count but still marks the purchases as
                // loaded.
                if (response != null) {
                    setPurchasedAlacarteCount(MyMusicFragment.this, response.getTotalItems());
                    if (mNumberOfPurchaseAlacarte != null) {
                        mNumberOfPurchaseAlacarte.setText(AppUtil.formatCount(getPurchasedAlacarteCount(MyMusicFragment.this)));
                    }
                }
                setPurchaseLoaded(MyMusicFragment.this, true);
                // the answer can come after the user left My Music (its views released): it then shows nothing
                if (getView() != null && isAllDataLoaded()) {
                    refreshContent();
                    refreshConnectionState();
                    MyMusicFragment.this.showPremiumCoachmark();
                    GtmEvents.trackMyMusic(getContext(), SongOffline.countAll(), favoriteSongCount, playlistCount, albumCount, artistCount);
                }
            }

            @Override
            public void onError(ApiErrorResponse errorResponse) {
                // On error the card shows zero and the purchases are still marked loaded, so
                // completion is not blocked; only refreshContent runs, without the tracking and
                // coachmark steps.
                setPurchasedAlacarteCount(MyMusicFragment.this, 0);
                if (mNumberOfPurchaseAlacarte != null) {
                    mNumberOfPurchaseAlacarte.setText(AppUtil.formatCount(getPurchasedAlacarteCount(MyMusicFragment.this)));
                }
                setPurchaseLoaded(MyMusicFragment.this, true);
                if (isAllDataLoaded()) {
                    refreshContent();
                }
            }
        });
    }

    /**
     * A null list changes nothing, an empty list hides the section, and any other list replaces
     * the adapter's items and redraws every row. Exceptions are caught and printed, so they do not
     * reach the genre loader's callback.
     */
    private void updateRecentSongs(List<SongBrief> response) {
        if (response == null) {
            return;
        }
        try {
            if (!response.isEmpty()) {
                adapter.replaceItems(response, false);
                adapter.notifyDataSetChanged();

                mLinearRecentlyPlayed.setVisibility(View.VISIBLE);
            } else {
                mLinearRecentlyPlayed.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void requestRecentSongs() {
        RequestParams param = new RecentSongRequestParams();
        param.put("limit", RECENT_SONG_LIMIT);
        // The user id goes in the argument array and RECENT_SONG_LIMIT as the limit parameter; the
        // answer comes back to onPageLoaded.
        sendRequest(TAG, false, ApiRequest.RequestType.MY_MUSIC_RECENTLY_SONG, new Object[] {LMApplication.getInstance().getUserId()}, param, this);
    }

    @Override
    public int getEnterAnim() {
        return R.anim.fade_in_immediately;
    }

    @Override
    public int getExitAnim() {
        return R.anim.fade_out_immediately;
    }

    @Override
    public int getPopEnterAnim() {
        return R.anim.fade_in_immediately;
    }

    @Override
    public int getPopExitAnim() {
        return R.anim.fade_out_immediately;
    }

    /**
     * Runs on each return to the screen: it recolors the status bar in Dangdut mode, rereads
     * premium state, reloads when needsRefresh is set, and then logs the screen view.
     */
    @Override
    public void onResumeScreen() {
        super.onResumeScreen();
        if (AppUtil.isDangdutMode()) {
            getHostActivity().setStatusBarColorRes(R.color.color_day_219653_night_326579);
        }

        refreshPremiumState();

        if (needsRefresh) {
            Logger.info(TAG, "need refresh on resume");
            refreshData();
        }

        GtmEvents.trackOpenScreen(getContext(), AppConstants.LAGUKU_SESSION_TITLE, AppConstants.HOMEPAGE_SESSION_TITLE);
        AnalyticsLogger.logScreenView(getHostActivity(), "MyCollection", TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onRightButtonClick() {

    }

    @Override
    public void onLeftButtonClick() {

    }

    /**
     * Rechecks connectivity each time the screen is shown, since the network may have changed
     * while it was hidden.
     */
    @Override
    public void onShow() {
        super.onShow();
        refreshConnectionState();
    }

    @Override
    public void onDetach2() {

    }

    /**
     * Shown only to users with unexpired premium, the same users for whom loadPremiumBanner skips
     * the upgrade banner.
     */
    private void showPremiumCoachmark() {
        if (UserOffline.isPremiumNotExpired()) {
            new CoachmarkView.Builder(getHostActivity(), CoachmarkView.Scene.MYMUSIC_PREMIUM).show(null);
        }
    }

    /**
     * Stores the page's total and shows it through formatCount; for example, 87 favorites gives
     * 87.
     */
    private void updateFavoriteCount(PagingList pagingList) {
        favoriteSongCount = pagingList.getTotalSize();
        mNumberOfSongFavorit.setText(AppUtil.formatCount(favoriteSongCount));
    }

    private void updateAlbumCount(PagingList pagingList) {
        albumCount = pagingList.getTotalSize();
        mNumberOfAlbum.setText(AppUtil.formatCount(albumCount));
    }

    public final void updateArtistCount(PagingList pagingList) {
        artistCount = pagingList.getTotalSize();
        mNumberOfArtist.setText(AppUtil.formatCount(artistCount));
    }

    private void updateFollowingCount(PagingList playListFollowingResponse) {
        followingPlaylistCount = playListFollowingResponse.getTotalSize();
        updatePlaylistCount();
    }

    private void updateCreatedPlaylistCount(PagingList playListCreatedResponse) {
        createdPlaylistCount = playListCreatedResponse.getTotalSize();
        updatePlaylistCount();
    }

    /**
     * Called after either playlist answer; the card value comes from followingPlaylistCount.
     */
    private void updatePlaylistCount() {
        playlistCount = followingPlaylistCount ;
        mNumberOfPlaylist.setText(AppUtil.formatCount(playlistCount));
    }

    /**
     * Does nothing outside Dangdut mode, so the layout's default look remains. In dark mode the
     * card backgrounds are cleared and colored arcs are shown instead; otherwise the Dangdut
     * backgrounds are set and the arcs hidden. The card icons are swapped in both cases.
     */
    private void applyDangdutTheme() {
        if (AppUtil.isDangdutMode()) {
            mImgObjDangdut.setVisibility(View.VISIBLE);
            mImgBackground.setImageResource(R.drawable.bg_mymusic_dangdut);
            mTvMyCollection.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
            textViewPlaylist.setText(getString(R.string.daftar_putar));
            if (AppUtil.isDangdutDarkMode()){
                arcColorViewFavorite.setVisibility(View.VISIBLE);
                arcColorViewFavorite.setArcColor("#FFA2C6");
                arcColorViewPlaylist.setVisibility(View.VISIBLE);
                arcColorViewPlaylist.setArcColor("#89D77B");
                arcColorViewAlbum.setVisibility(View.VISIBLE);
                arcColorViewAlbum.setArcColor("#B7C5FF");
                arcColorViewArtist.setVisibility(View.VISIBLE);
                arcColorViewArtist.setArcColor("#FFAFFF");
                layoutFavorite.setBackgroundResource(0);
                layoutPlaylist.setBackgroundResource(0);
                layoutAlbum.setBackgroundResource(0);
                layoutArtist.setBackgroundResource(0);
                mImgBgDangdutDark.setVisibility(View.VISIBLE);
            } else {
                mImgBgDangdutDark.setVisibility(View.GONE);
                layoutFavorite.setBackgroundResource(R.drawable.bg_my_music_favorite_dangdut);
                arcColorViewFavorite.setVisibility(View.GONE);
                layoutPlaylist.setBackgroundResource(R.drawable.bg_my_music_playlist_dangdut);
                arcColorViewPlaylist.setVisibility(View.GONE);
                arcColorViewAlbum.setVisibility(View.GONE);
                layoutAlbum.setBackgroundResource(R.drawable.bg_my_music_album_dangdut);
                arcColorViewArtist.setVisibility(View.GONE);
                layoutArtist.setBackgroundResource(R.drawable.bg_my_music_artist_dangdut);
            }
            imageViewFavorite.setImageResource(R.drawable.ic_my_music_favorite_dangdut);
            imageViewPlaylist.setImageResource(R.drawable.ic_my_music_playlist_dangdut);
            imageViewAlbum.setImageResource(R.drawable.ic_my_music_album_dangdut);
            imageViewArtist.setImageResource(R.drawable.ic_my_music_artist_dangdut);
        }
    }

    /**
     * Static helpers that read or write one field, or call one method, on the given fragment; the
     * anonymous callbacks above use them with MyMusicFragment.this.
     */
    public static RecentSongAdapter getAdapter(MyMusicFragment fragment) {
        return fragment.adapter;
    }

    public static int getAlbumCount(MyMusicFragment fragment) {
        return fragment.albumCount;
    }

    public static int getArtistCount(MyMusicFragment fragment) {
        return fragment.artistCount;
    }

    public static int getPlaylistCount(MyMusicFragment fragment) {
        return fragment.playlistCount;
    }

    public static int getPurchasedAlacarteCount(MyMusicFragment fragment) {
        return fragment.purchasedAlacarteCount;
    }

    public static int getFavoriteSongCount(MyMusicFragment fragment) {
        return fragment.favoriteSongCount;
    }

    public static void setPremiumBanner(MyMusicFragment fragment, BannerPremium bannerPremium) {
        fragment.premiumBanner = bannerPremium;
    }

    public static void setPurchaseLoaded(MyMusicFragment fragment, boolean isLoaded) {
        fragment.purchaseLoaded = isLoaded;
    }

    public static void setPurchasedAlacarteCount(MyMusicFragment fragment, int count) {
        fragment.purchasedAlacarteCount = count;
    }

    public static boolean isAllDataLoaded(MyMusicFragment fragment) {
        return fragment.isAllDataLoaded();
    }

    public static void showPremiumCoachmark(MyMusicFragment fragment) {
        fragment.showPremiumCoachmark();
    }

    public static void refreshConnectionState(MyMusicFragment fragment) {
        fragment.refreshConnectionState();
    }

    /**
     * Used from the menu listener, where this refers to the listener, to add the child screen
     * through the fragment.
     */
    public static void openChildFragment(MyMusicFragment fragment, int containerId, BaseMultiFragment baseMultiFragment, String fragmentTag) {
        fragment.addChildFragment(containerId, baseMultiFragment, fragmentTag);
    }
}
