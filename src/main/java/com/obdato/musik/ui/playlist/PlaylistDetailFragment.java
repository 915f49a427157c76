/*
 * Shows one playlist and lets the user play it, follow or unfollow it, download it and, as its
 * creator, add songs or edit it. loadData starts it: online it fetches the playlist info, then
 * bindPlaylist fills the header, and the first page of songs loads after that; offline it reads
 * the stored playlist and songs instead. Every server answer comes back through the
 * ModelResponseListener callbacks, which switch on the request type. The adapter shares the songs
 * list with this screen, and its loading flag tells onSongsLoaded whether a page replaces the list
 * or is appended. creatorId can change once the info arrives, and isOwner reads it each time, so
 * the endpoints used can switch from shared to owner.
 */
package com.obdato.musik.ui.playlist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.data.RequestParams;
import com.obdato.musik.LMApplication;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.Playlist;
import com.obdato.musik.model.SongBrief;
import com.obdato.musik.model.User;
import com.obdato.musik.ui.MainActivity;
import com.obdato.musik.ui.playlist.adapter.PlaylistDetailAdapter;
import com.obdato.musik.util.menudialog.MenuDialogHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.AnalyticsLogger;
import unnamed.ApiErrorResponse;
import unnamed.ApiRequest;
import unnamed.AppConstants2;
import unnamed.AppUtil;
import unnamed.DefaultRequestParams;
import unnamed.DeviceUtils;
import unnamed.DownloadUtil;
import unnamed.ImageUtils;
import unnamed.IntTriple;
import unnamed.MenuItem;
import unnamed.ModelResponseListener;
import unnamed.PlayerEventListener;
import unnamed.SessionManager;
import unnamed.SessionUtils;
import unnamed.SongMenuDialog;
import unnamed.SongStateActivity;

/**
 * The playlist detail screen: the playlist's cover, name, creator and followers, its songs a page
 * at a time, play, follow or unfollow, offline download, and for the creator adding songs and
 * editing through PlaylistManageActivity. Its views are bound by PlaylistDetailFragment_ViewBinding
 * from fragment_playlist_detail. The creator's own playlists are read from the owner endpoints,
 * every other one from the shared ones.
 */
public class PlaylistDetailFragment extends SongStateActivity implements ModelResponseListener, PlayerEventListener {
    public static final String TAG = "PlaylistDetailFragment";
    /** The same tag under the name the home sections and search results use. */

    public static final String KEY_PLAYLIST_ID = "playlistId";
    public static final String KEY_CREATOR_ID = "creatorId";
    public static final String KEY_PREVIOUS_SCREEN = "previousScreen";
    public static final String KEY_AUTO_PLAY = "autoPlay";

    /**
     * The first request asks for 25 songs at offset 0; each load-more asks for 10 more, starting
     * at the adapter's item count.
     */
    public static final int PAGE_SIZE = 25;
    public static final int LOAD_MORE_LIMIT = 10;

    FrameLayout layoutLoading;
    NestedScrollView nestedScrollViewContainer;
    AppBarLayout appBarLayout;
    ImageView imageViewBack;
    ImageView imageViewMore;
    ImageView imageViewThumbnail;
    TextView textViewName;
    FrameLayout layoutFollow;
    TextView textViewFollow;
    TextView textViewFollower;
    Button buttonPlay;
    LinearLayout layoutSong;
    ConstraintLayout layoutDownload;
    SwitchCompat switchDownload;
    LinearLayout layoutSongEmpty;
    LinearLayout layoutSongEmpty2;
    RecyclerView recyclerViewPlaylistDetail;
    Button buttonAddSong;
    TextView textViewPlaylistBy;
    TextView textViewFollowedBy;
    ImageView mImgFollower;
    LinearLayout mLinearHeader;
    ImageView mImgHeader;

    /**
     * Defaults to -1 when the arguments carry no id.
     */
    public int playlistId;
    /** 0 when the caller did not know the creator; the playlist info then tells it. */
    public int creatorId;
    public String previousScreen;
    public String searchText;
    public boolean autoPlay;
    public Playlist playlist;
    /**
     * This same list is handed to the adapter, so playableSongs and the download check read what
     * the adapter shows, including any ad entry.
     */
    public List<SongBrief> songs = new ArrayList<>();
    public PlaylistDetailAdapter adapter;
    /**
     * Set from the follow-check and follow or unfollow answers, and read when the follow label is
     * drawn and when a download decides whether to follow.
     */
    public boolean following;
    /**
     * The state the download switch is reset to whenever a toggle is refused or the songs are
     * reloaded.
     */
    public boolean downloaded;
    public PlaylistChangeListener playlistChangeListener;

    /** Told when the user changed the playlist here (songs added, edited, followed or unfollowed). */
    public interface PlaylistChangeListener {
        void onPlaylistChanged();
    }

    public static PlaylistDetailFragment newInstance(int playlistId, int creatorId, String previousScreen) {
        PlaylistDetailFragment fragment = new PlaylistDetailFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_PLAYLIST_ID, playlistId);
        args.putInt(KEY_CREATOR_ID, creatorId);
        args.putString(KEY_PREVIOUS_SCREEN, previousScreen);
        fragment.setArguments(args);
        return fragment;
    }

    /** Opens a playlist whose creator is not known, playing it once its songs are in when autoPlay is set. */
    public static PlaylistDetailFragment newInstanceAutoPlay(int playlistId, boolean autoPlay) {
        // The creator id is passed as 0, so isOwner is false until the playlist info names a
        // creator.
        PlaylistDetailFragment fragment = newInstance(playlistId, 0, AppConstants2.HOMEPAGE_SESSION_TITLE);
        fragment.getArguments().putBoolean(KEY_AUTO_PLAY, autoPlay);
        return fragment;
    }

    public void setOnPlaylistChangeListener(PlaylistChangeListener listener) {
        this.playlistChangeListener = listener;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    /** The genre the playlist was opened from, which names the screen in the analytics like a search. */
    public void setGenreName(String genreName) {
        // Shares the searchText field, so whichever setter ran last names the analytics screen;
        // both must run before initViews logs the screen view.
        this.searchText = genreName;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_playlist_detail;
    }

    @Override
    public String getToolbarTitle() {
        return "Daftar Putar Detail";
    }

    @Override
    public void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            // A missing creator id reads as 0, which isOwner treats as not the owner.
            playlistId = args.getInt(KEY_PLAYLIST_ID, -1);
            creatorId = args.getInt(KEY_CREATOR_ID);
            previousScreen = args.getString(KEY_PREVIOUS_SCREEN);
            autoPlay = args.getBoolean(KEY_AUTO_PLAY);
        }
    }

    @Override
    public void initViews() {
        setSingleClickListener(imageViewBack, imageViewMore, layoutFollow, buttonPlay, buttonAddSong);

        // The list sits inside a NestedScrollView, so its own nested scrolling is turned off and
        // the outer container does the scrolling.
        recyclerViewPlaylistDetail.setNestedScrollingEnabled(false);
        recyclerViewPlaylistDetail.setFocusable(false);
        recyclerViewPlaylistDetail.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        adapter = new PlaylistDetailAdapter(songs, recyclerViewPlaylistDetail, nestedScrollViewContainer,
                new PlaylistDetailAdapter.OnPlaylistDetailListener() {
                    @Override
                    public void onItemClick(int position, SongBrief model) {
                        playFrom(position);
                    }

                    @Override
                    public void onMoreClick(View view, int position, SongBrief model) {
                        showSongMenu(view, model);
                    }

                    @Override
                    public void onLoadMore(int totalItemCount) {
                        // Asks for the next 10 songs at the current item count; with 25 loaded,
                        // the request is offset 25, limit 10.
                        loadSongs(totalItemCount, LOAD_MORE_LIMIT);
                    }
                });
        recyclerViewPlaylistDetail.setAdapter(adapter);

        switchDownload.setOnCheckedChangeListener((buttonView, isChecked) -> onDownloadToggled(isChecked));
        // Registered under TAG and released under the same TAG in onDestroyView;
        // onPlaybackStateChanged then marks the playing row.
        registerSongStateReceiver(TAG, this);
        // With searchText "Pop", the screen is logged as "Playlist Detail - Pop"; with none, as
        // "Playlist Detail".
        AnalyticsLogger.logScreenView(getHostActivity(), TextUtils.isEmpty(searchText) ? "Playlist Detail" : "Playlist Detail - " + searchText, TAG);
    }

    @Override
    public void loadData() {
        showState(true);
        // Offline mode uses the stored copy even when a network is present.
        if (DeviceUtils.hasNetworkConnection() && !SessionManager.isOfflineMode()) {
            loadPlaylistInfo();
        } else {
            // Offline: the playlist and its songs as stored on the device.
            playlist = AppUtil.getLocalPlaylist(playlistId);
            if (playlist == null) {
                showState(false);
                showOfflineMessage();
                return;
            }
            bindPlaylist();
            List<SongBrief> local = AppUtil.getLocalPlaylistSongs(playlistId);
            // The whole stored list arrives as one page at offset 0 with its size as the total; a
            // null list counts as 0 songs and shows the empty layout.
            onSongsLoaded(local, 0, local == null ? 0 : local.size());
        }
    }

    public boolean isOwner() {
        // A creatorId of 0 never matches, so callers that do not know the creator get the shared
        // endpoints until bindPlaylist learns the creator.
        return creatorId != 0 && creatorId == LMApplication.getInstance().getUserId();
    }

    private void loadPlaylistInfo() {
        if (isOwner()) {
            // The owner endpoints take both ids in the path, and the shared ones take only the
            // playlist id.
            requestApi(TAG, false, ApiRequest.RequestType.OWNER_PLAYLIST_BASIC_INFO, new Object[]{creatorId, playlistId}, new DefaultRequestParams(), this);
        } else {
            requestApi(TAG, false, ApiRequest.RequestType.SHARED_PLAYLIST_BASIC_INFO, new Object[]{playlistId}, new DefaultRequestParams(), this);
        }
    }

    private void loadSongs(int offset, int limit) {
        RequestParams params = new DefaultRequestParams();
        params.put("offset", offset);
        params.put("limit", limit);
        if (isOwner()) {
            requestApi(TAG, false, ApiRequest.RequestType.PLAYLIST_SONGS_OWNER, new Object[]{creatorId, playlistId}, params, this);
        } else {
            requestApi(TAG, false, ApiRequest.RequestType.PLAYLIST_SONGS_SHARED, new Object[]{playlistId}, params, this);
        }
    }

    private void checkFollow() {
        RequestParams params = new DefaultRequestParams();
        params.put("userId", LMApplication.getInstance().getUserId());
        // Only an answer of the model type counts as following; onFailure2 treats an error answer
        // as not following.
        requestApi(TAG, false, ApiRequest.RequestType.PLAYLIST_CHECK_FOLLOW, new Object[]{playlistId}, params, this);
    }

    private void requestFollow(boolean follow) {
        RequestParams params = new DefaultRequestParams();
        params.put("userId", LMApplication.getInstance().getUserId());
        // The boolean true makes this call differ from the background loads; the answer goes to
        // onModelLoaded, which flips following and the follower count.
        requestApi(TAG, true, follow ? ApiRequest.RequestType.PLAYLIST_FOLLOW : ApiRequest.RequestType.PLAYLIST_UNFOLLOW,
                new Object[]{playlistId}, params, this);
    }

    /** Loading shows only the spinner; otherwise the content shows. */
    private void showState(boolean loading) {
        // Null means the views are not bound yet, or no longer bound, so nothing is toggled.
        if (layoutLoading == null) {
            return;
        }
        layoutLoading.setVisibility(loading ? View.VISIBLE : View.GONE);
        nestedScrollViewContainer.setVisibility(loading ? View.GONE : View.VISIBLE);
    }

    private void bindPlaylist() {
        if (playlist == null || getView() == null) {
            return;
        }
        // The info's creator overrides what the caller passed, unless it is 0; the isOwner checks
        // below and all later requests use the updated value.
        if (playlist.getCreatorId() != 0) {
            creatorId = playlist.getCreatorId();
        }
        textViewName.setText(playlist.getPlaylistName());
        // An empty nickName falls back to getCreatorNickname, and a null result prints an empty
        // name.
        String creator = TextUtils.isEmpty(playlist.getNickName()) ? playlist.getCreatorNickname() : playlist.getNickName();
        textViewPlaylistBy.setText(getString(R.string.playlist_creator_by, creator == null ? "" : creator));
        int followers = playlist.getScrapCnt();
        // For example, 1 gives "1" with the follower string and 5 gives "5" with the followers
        // string.
        textViewFollower.setText(followers + " " + getString(followers == 1 ? R.string.follower : R.string.followers));
        textViewFollowedBy.setText(getString(R.string.followed_by));
        // Each bind with followers asks for up to two follower names; onPageLoaded replaces the
        // plain "followed by" text once they arrive.
        if (followers > 0) {
            // the line names the first two followers, as the podcast page's does
            RequestParams params = new DefaultRequestParams();
            params.put("userId", LMApplication.getInstance().getUserId());
            params.put("contentId", playlistId);
            params.put("limit", 2);
            params.put("offset", 0);
            requestApi(TAG, false, ApiRequest.RequestType.GET_FAV_PLAYLIST_FOLLOWER, new Object[]{}, params, this);
        }
        textViewFollowedBy.setVisibility(followers > 0 ? View.VISIBLE : View.GONE);
        mImgFollower.setVisibility(followers > 0 ? View.VISIBLE : View.GONE);

        // Online the stored path is turned into a full URL with getImageUrl; offline the path is
        // loaded as it stands, as the stored copy keeps it.
        String cover = DeviceUtils.hasNetworkConnection() ? AppUtil.getImageUrl(playlist.getPlaylistLImgPath()) : playlist.getPlaylistLImgPath();
        int placeholder = AppUtil.isNightMode() ? R.drawable.placeholder_album_night : R.drawable.placeholder_album;
        ImageUtils.load(cover, imageViewThumbnail, ImageUtils.createOptions(placeholder));
        ImageUtils.load(cover, mImgHeader, ImageUtils.createOptions(placeholder));

        // The creator adds songs and edits; everyone else follows.
        layoutFollow.setVisibility(isOwner() ? View.GONE : View.VISIBLE);
        buttonAddSong.setVisibility(isOwner() ? View.VISIBLE : View.GONE);
        // The download switch shows only for premium users, and they get the play-song label
        // instead of shuffle-play.
        layoutDownload.setVisibility(UserOffline.isPremium() ? View.VISIBLE : View.GONE);
        buttonPlay.setText(UserOffline.isPremium() ? R.string.play_song : R.string.explore_shuffle_play);
        updateFollowView();
    }

    /** "Followed by A", "Followed by A And B" or "Followed by A, B And 3 Others", as the podcast page's line reads. */
    private String followedBy(int count, List<User> users) {
        // The caller passes only non-empty lists, so users.get(0) is safe. count is the server's
        // total, and users holds at most two. With count 5 and users A and B, the text ends in "A,
        // B And 3 Others". With count 2 it ends in "A And B". With count 1, or with only one user
        // returned, only A is named.
        String text = getString(R.string.followed_by) + " " + nickname(users.get(0));
        if (count < 2 || users.size() < 2) {
            return text;
        }
        return count == 2 ? text + " " + getString(R.string.and) + " " + nickname(users.get(1))
                : text + ", " + nickname(users.get(1)) + " " + getString(R.string.and) + " " + (count - 2) + " " + getString(R.string.others);
    }

    private String nickname(User user) {
        // A user with no nickname is shown with the generic user string.
        return user.getNickname() != null ? user.getNickname() : getString(R.string.user);
    }

    private void updateFollowView() {
        textViewFollow.setText(following ? R.string.following : R.string.follow);
    }

    private void updateDownloadSwitch() {
        // The listener is removed while the state is set, so setChecked does not call
        // onDownloadToggled and start or remove a download on its own.
        switchDownload.setOnCheckedChangeListener(null);
        switchDownload.setChecked(downloaded);
        switchDownload.setOnCheckedChangeListener((buttonView, isChecked) -> onDownloadToggled(isChecked));
    }

    /**
     * A page asked for by the adapter's load-more is appended; any other replaces the list. The
     * empty layouts show when the playlist has no songs, the add button's one for the creator.
     */
    private void onSongsLoaded(List<SongBrief> page, int offset, int total) {
        // Each song is tagged with this playlist's id and name, which the player and song menus
        // read later; the name is empty if the info is not loaded.
        if (page != null) {
            for (SongBrief song : page) {
                song.setPlaylistId(playlistId);
                song.setPlaylistTitle(playlist != null ? playlist.getPlaylistName() : "");
            }
        }
        // While the adapter is not loading more, the page replaces the list from 0, and the
        // download state is worked out again from the new songs. During a load-more, the page is
        // appended at the offset the server reported.
        if (!adapter.loading) {
            adapter.setSongs(page, 0, total);
            adapter.loadAds();
            downloaded = DownloadUtil.isPlaylistDownloaded(playlistId, songs, 2);
            updateDownloadSwitch();
        } else {
            adapter.appendSongs(page, offset, total);
        }
        // Emptiness is judged by the adapter's count after the update, so a load-more page that
        // comes back empty does not hide songs already shown.
        boolean empty = adapter.getSongCount() == 0;
        layoutSong.setVisibility(empty ? View.GONE : View.VISIBLE);
        layoutSongEmpty.setVisibility(empty && isOwner() ? View.VISIBLE : View.GONE);
        layoutSongEmpty2.setVisibility(empty && !isOwner() ? View.VISIBLE : View.GONE);
        showState(false);

        // The autoPlay flag is cleared before play() runs, so later pages or reloads do not start
        // playback again.
        if (autoPlay && !empty) {
            autoPlay = false;
            play();
        }
    }

    /** The songs without the ad entry and the pending loading row. */
    private List<SongBrief> playableSongs() {
        List<SongBrief> list = new ArrayList<>();
        for (SongBrief song : songs) {
            // Null entries are skipped along with ads, so positions in the returned list differ
            // from adapter positions wherever an ad sits before a song.
            if (song != null && !song.isAds()) {
                list.add(song);
            }
        }
        return list;
    }

    /** Subscribers play from the first song, everyone else from a random one. */
    private void play() {
        List<SongBrief> list = playableSongs();
        // Nothing plays when the list is empty or AppUtil finds no playable song in it.
        if (list.isEmpty() || !AppUtil.hasPlayableSongs(list)) {
            return;
        }
        int position = 0;
        if (!AppUtil.hasActiveSubscription()) {
            // For example, with 8 songs a user without a subscription starts at any index from 0
            // to 7.
            position = new java.security.SecureRandom().nextInt(list.size());
        }
        // Outside MainActivity the list goes straight to the playback service; the final true
        // there matches the shuffle-style start used here.
        if (!(getHostActivity() instanceof MainActivity)) {
            MainActivity.playInService(list, position, "Playlist", true);
            return;
        }
        MainActivity activity = (MainActivity) getHostActivity();
        // When MainActivity shows its smart-shuffle dialog, that dialog takes over, and playback
        // does not start from here.
        if (activity.showSmartShuffleDialog(false, null, list, "", "Playlist")) {
            return;
        }
        activity.playSongListWithInfo(list, position, "Playlist", "playlist", String.valueOf(playlistId));
    }

    private void playFrom(int position) {
        List<SongBrief> list = playableSongs();
        // Positions outside the playable list are ignored.
        if (position < 0 || position >= list.size()) {
            return;
        }
        SongBrief song = list.get(position);
        // A paid song asks guests to log in and signed-in users to upgrade, and nothing plays.
        if (!AppUtil.isFreeSong(song.getPremiumYN())) {
            if (UserOffline.isGuest()) {
                SessionUtils.showLoginDialog(getHostActivity(), null);
            } else {
                SessionUtils.showUpgradeDialog(getHostActivity(), getString(R.string.login_error_indihome_message5));
            }
            return;
        }
        if (!(getHostActivity() instanceof MainActivity)) {
            MainActivity.playInService(list, position, "Playlist", false);
            return;
        }
        ((MainActivity) getHostActivity()).playSongListWithInfo(list, position, "Playlist", "playlist", String.valueOf(playlistId));
    }

    private void showSongMenu(View anchor, SongBrief song) {
        SongMenuDialog dialog = new SongMenuDialog(getContext(), song, "Playlist", anchor, getToolbarTitle());
        // Add to playlist opens the list of one's playlists, as a friend's page does, under either screen
        dialog.setMenuActionListener(new SongMenuDialog.MenuActionListener() {
            @Override
            public void onAddToPlaylist() {
                // The chosen song is passed both as an id and as the model; the done callback
                // confirms the add with an icon message in MainActivity and with a toast
                // elsewhere.
                PlaylistAddToFragment fragment = PlaylistAddToFragment.newInstance(song.getSongId(), song, getToolbarTitle());
                fragment.setOnDoneListener(() -> {
                    if (getHostActivity() instanceof MainActivity) ((MainActivity) getHostActivity()).showIconMessage(
                            R.drawable.ic_check_notification, getString(R.string.added_to_playlist));
                    else getHostActivity().showToast(getString(R.string.added_to_playlist));
                });
                // The add-to-playlist screen goes into main_container as a child of this fragment.
                addChildFragment(R.id.main_container, fragment, PlaylistAddToFragment.TAG);
            }
        });
        dialog.show();
    }

    private void onDownloadToggled(boolean checked) {
        // A refused toggle resets the switch to the stored downloaded value, so it does not stay
        // checked.
        if (UserOffline.isGuest()) {
            SessionUtils.showLoginDialog(getHostActivity(), null);
            updateDownloadSwitch();
        } else if (!AppUtil.isPremiumUser()) {
            SessionUtils.showUpgradeDialog(getHostActivity(), getString(R.string.login_error_indihome_message5));
            updateDownloadSwitch();
        } else if (checked) {
            List<SongBrief> list = playableSongs();
            // Without loaded info or playable songs there is nothing to download, so the switch
            // goes back.
            if (playlist == null || list.isEmpty()) {
                updateDownloadSwitch();
                return;
            }
            DownloadUtil.downloadPlaylist(getAppContext(), playlist, list);
            // A download needs the playlist followed, as the server keeps offline playlists there.
            if (!isOwner() && !following) {
                requestFollow(true);
            }
            downloaded = true;
        } else {
            DownloadUtil.removePlaylist(playlistId);
            downloaded = false;
            // The list is redrawn after removal so the rows stop showing their downloaded state.
            adapter.notifyDataSetChanged();
        }
    }

    private void openManage(String type) {
        Intent intent = new Intent(getHostActivity(), PlaylistManageActivity.class);
        intent.putExtra(PlaylistManageActivity.EXTRA_TYPE, type);
        // The manage screen receives the current playable song ids, so what it shows matches this
        // list at the moment it opens.
        intent.putExtra("playlistId", playlistId);
        intent.putExtra("playlistName", playlist != null ? playlist.getPlaylistName() : "");
        ArrayList<Integer> songIds = new ArrayList<>();
        for (SongBrief song : playableSongs()) {
            songIds.add(song.getSongId());
        }
        intent.putIntegerArrayListExtra("songIds", songIds);
        startActivityForResult(intent, PlaylistManageActivity.REQUEST_CODE_MANAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the manage screen counts as a change; the listener is told, and
        // the whole screen reloads from the info request on.
        if (requestCode == PlaylistManageActivity.REQUEST_CODE_MANAGE && resultCode == Activity.RESULT_OK) {
            notifyChanged();
            loadData();
        }
    }

    private void notifyChanged() {
        if (playlistChangeListener != null) {
            playlistChangeListener.onPlaylistChanged();
        }
    }

    private void showMoreMenu() {
        ArrayList<MenuItem> items = new ArrayList<>();
        if (isOwner()) {
            items.add(new MenuItem(0, R.drawable.ic_add, getString(R.string.edit)));
        }
        // The queue state is read once when the menu opens, and case 1 acts on that captured value
        // even if the queue changes while the menu is shown.
        boolean inQueue = MainActivity.isInQueue(playlistId, 2);
        items.add(new MenuItem(1, inQueue ? R.drawable.ic_remove_2 : R.drawable.ic_add_to_queue,
                getString(inQueue ? R.string.remove_from_queue : R.string.add_to_queue)));
        items.add(new MenuItem(2, R.drawable.ic_share_2, getString(R.string.share)));
        new MenuDialogHelper().showBottomDialog(getChildFragmentManager(), items, new MenuDialogHelper.MenuSelectListener() {
            @Override
            public void onSelect(MenuItem item) {
                switch (item.getId()) {
                    case 0:
                        openManage(PlaylistManageActivity.TYPE_EDIT);
                        break;
                    case 1:
                        // Removal matches on the playlist id; adding queues the current playable
                        // songs along with the playlist.
                        if (inQueue) {
                            MainActivity.removeFromQueue(playlistId, 2);
                        } else {
                            MainActivity.addSongsToQueue(playableSongs(), playlist, "Playlist");
                        }
                        break;
                    case 2:
                        share();
                        break;
                }
            }
        });
    }

    private void share() {
        // Nothing is shared before the playlist info arrives.
        if (playlist == null) {
            return;
        }
        String owner = TextUtils.isEmpty(playlist.getNickName()) ? playlist.getCreatorNickname() : playlist.getNickName();
        // A null owner selects the template without a creator name, which takes only the playlist
        // name; otherwise the name and owner fill the two slots.
        String message = owner == null
                ? String.format(AppUtil.getShareTemplate(AppConstants2.ShareTemplate.PLAYLIST_NO_CREATOR_NAME), playlist.getPlaylistName())
                : String.format(AppUtil.getShareTemplate(AppConstants2.ShareTemplate.PLAYLIST), playlist.getPlaylistName(), owner);
        String deepLink = "https://www.music-app.example/sharePl.do?playlistId=" + playlistId;
        String imageUrl = String.format("https://www.music-app.example/image.do?fileuid=%s", playlist.getPlaylistLImgPath());
        AppUtil.showShareSheet(getHostActivity(), message, deepLink, imageUrl, playlist.getPlaylistName(), owner == null ? "" : owner);
    }

    @Override
    public void onSingleClick(View v) {
        int id = v.getId();
        if (id == R.id.image_view_back) {
            getHostActivity().onBackPressed();
        } else if (id == R.id.image_view_more) {
            showMoreMenu();
        } else if (id == R.id.layout_follow) {
            // Guests are sent to log in; others toggle follow based on the current following
            // state.
            if (UserOffline.isGuest()) {
                SessionUtils.showLoginDialog(getHostActivity(), null);
            } else {
                requestFollow(!following);
            }
        } else if (id == R.id.button_play) {
            play();
        } else if (id == R.id.button_add_song) {
            openManage(PlaylistManageActivity.TYPE_ADD);
        }
    }

    @Override
    public void onModelLoaded(ApiRequest.RequestType requestType, BaseModel model) {
        switch (requestType) {
            case OWNER_PLAYLIST_BASIC_INFO:
            case SHARED_PLAYLIST_BASIC_INFO:
                playlist = (Playlist) model;
                bindPlaylist();
                // Owners skip the follow check because the follow control is hidden for them.
                // isOwner here uses the creator bindPlaylist just set, so the song request below
                // can go to the owner endpoint.
                if (!isOwner()) {
                    checkFollow();
                }
                // Songs are requested only after the info arrives, so onSongsLoaded can tag each
                // song with the playlist name.
                loadSongs(0, PAGE_SIZE);
                break;
            case PLAYLIST_CHECK_FOLLOW:
                // Any model answer to the check means the user follows.
                following = true;
                updateFollowView();
                break;
            case PLAYLIST_FOLLOW:
            case PLAYLIST_UNFOLLOW:
                following = requestType == ApiRequest.RequestType.PLAYLIST_FOLLOW;
                // the followers' count follows the user's own follow at once
                if (playlist != null) {
                    // The count moves by one at once, for example from 4 to 5 on a follow. The
                    // rebind redraws the count and asks for the follower names again.
                    playlist.setScrapCnt(playlist.getScrapCnt() + (following ? 1 : -1));
                    bindPlaylist();
                }
                updateFollowView();
                notifyChanged();
                break;
        }
    }

    @Override
    public void onPageLoaded(ApiRequest.RequestType requestType, PagingList pagingList) {
        switch (requestType) {
            case PLAYLIST_SONGS_OWNER:
            case PLAYLIST_SONGS_SHARED:
                // A page that arrives after the view is gone is dropped.
                if (getView() == null) {
                    return;
                }
                onSongsLoaded(pagingList.getDataList(), pagingList.getOffset(), pagingList.getTotalSize());
                break;
            case GET_FAV_PLAYLIST_FOLLOWER:
                // An empty follower page leaves the plain "followed by" text as bindPlaylist set
                // it.
                if (getView() != null && !pagingList.getDataList().isEmpty()) {
                    textViewFollowedBy.setText(followedBy(pagingList.getTotalSize(), pagingList.getDataList()));
                }
                break;
        }
    }

    @Override
    public void onFailure2(ApiRequest.RequestType requestType, ApiErrorResponse error) {
        switch (requestType) {
            // The check answers with an error when the user does not follow the playlist.
            case PLAYLIST_CHECK_FOLLOW:
                following = false;
                updateFollowView();
                break;
            case PLAYLIST_SONGS_OWNER:
            case PLAYLIST_SONGS_SHARED:
                // A failed load-more is handed back to the adapter as a null page with its known
                // total, and the rest of the screen stays as it is. A failed first page only hides
                // the spinner.
                if (adapter != null && adapter.loading) {
                    adapter.appendSongs(null, 0, adapter.totalCount);
                    break;
                }
                showState(false);
                break;
            case OWNER_PLAYLIST_BASIC_INFO:
            case SHARED_PLAYLIST_BASIC_INFO:
                showState(false);
                // The server's message is shown when it has one, and the connection-failure string
                // otherwise.
                showErrorMessage(TextUtils.isEmpty(error.getMessage()) ? getString(R.string.error_connection_fail) : error.getMessage());
                break;
        }
    }

    @Override
    public void onModelsLoaded(ApiRequest.RequestType requestType, BaseModel[] models) {
    }

    @Override
    public void onMapLoaded(ApiRequest.RequestType requestType, Map map) {
    }

    @Override
    public void onPlaybackStateChanged(IntTriple state) {
        if (adapter != null) {
            adapter.updateSongState(state);
        }
    }

    @Override
    public void onLeftButtonClick() {
        getHostActivity().onBackPressed();
    }

    @Override
    public void onRightButtonClick() {
    }

    @Override
    public void onDestroyView() {
        // Released before the view is torn down, matching the registration in initViews.
        unregisterSongStateReceiver(TAG);
        super.onDestroyView();
    }
}
