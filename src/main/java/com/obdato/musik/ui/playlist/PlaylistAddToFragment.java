/*
 * Shows the user's playlists in a paged list and adds the one song from the arguments to a
 * playlist the user taps, or to a new playlist made through a dialog. Requests sent through
 * sendRequest name this fragment as listener. Their replies come back to onModelLoaded,
 * onPageLoaded or onFailure2, each switched on the request type. The flags refreshAfterPublish,
 * refreshAfterDelete and isAddingSongs carry state from a request to its later reply. They decide
 * whether a playlist page replaces or extends the list, and when the screen closes and notifies
 * the OnDoneListener. The item menu also lets the user delete or share a playlist.
 */
package com.obdato.musik.ui.playlist;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obdato.musik.LMApplication;
import com.obdato.musik.connection.retrofit.api.ApiInterface;
import com.obdato.musik.connection.retrofit.api.ApiHelper;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.BaseSongModel;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.PlaylistBrief;
import com.obdato.musik.model.Success;
import com.obdato.musik.ui.MainActivity;
import com.obdato.musik.ui.playlist.adapter.PlaylistAdapter;
import com.obdato.musik.util.menudialog.MenuDialogHelper;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.data.RequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.ApiRequest;
import unnamed.DefaultRequestParams;
import unnamed.AppDialogs;
import unnamed.AppsFlyerTracker;
import unnamed.Logger;
import unnamed.NetworkClients;
import unnamed.SongStateActivity;
import unnamed.AppUtil;
import unnamed.AppConstants2;
import unnamed.ApiErrorResponse;
import unnamed.PreferenceManager;
import unnamed.AnalyticsTracker;
import unnamed.ModelResponseListener;
import unnamed.MenuItem;

public class PlaylistAddToFragment extends SongStateActivity implements ModelResponseListener {
    public static final String TAG = "PlaylistAddToFragment";
    /** The same tag and tag counters under the names other screens use. */

    public static final String SONG_ID_ARG = "songId";

    public static final String IS_FROM_MUSIC_PLAYER_ARG = "isFromMusicPlayer";

    public static final String ORIGINAL_MENU_COME_FROM_ARG = "originalMenuComeFrom";

    @BindView(R.id.button_create_playlist)
    Button buttonCreatePlaylist;
    @BindView(R.id.image_view_back)
    ImageView imageViewBack;
    @BindView(R.id.layout_empty)
    FrameLayout layoutEmpty;
    @BindView(R.id.layout_empty_create_playlist)
    FrameLayout layoutEmptyCreatePlaylist;

    @BindView(R.id.layout_loading)
    FrameLayout layoutLoading;
    @BindView(R.id.nested_scroll_view_container)
    NestedScrollView nestedScrollViewContainer;
    @BindView(R.id.recycler_view_playlist)
    RecyclerView recyclerViewPlaylist;

    public PlaylistAdapter adapter;
    /**
     * Created in initViews and handed to the adapter's constructor.
     */
    public List<PlaylistBrief> playlists;

    public BaseSongModel song;

    public int songId;
    public boolean isFromMusicPlayer;

    public String originalMenuComeFrom;

    public OnDoneListener callback;

    public interface OnDoneListener {
        void onDone();
    }

    /** Told once the picked songs were added to a playlist. */
    public void setOnDoneListener(OnDoneListener listener) {
        callback = listener;
    }

    /**
     * Read once, when the fragment object is constructed. loadPlaylists, addSongsToPlaylist and
     * deletePlaylist use this copy, while createPlaylist, fetchFirstPlaylist and publishPlaylist
     * read the current user id again.
     */
    public int userId = LMApplication.getInstance().getUserId();
    public int publishedPlaylistId;

    /**
     * When one of these flags is set, the next PLAYLIST_GET_PLAYLISTS reply replaces the list
     * instead of appending to it. The publish flag also closes the screen and calls onDone; the
     * delete flag shows a deleted notice. Each flag is cleared once its reply, success or failure,
     * is handled.
     */
    public boolean refreshAfterPublish;
    public boolean refreshAfterDelete;
    /**
     * Set only after songs were added to an existing playlist. The image-generation callback
     * checks and clears it, so the screen closes once, whatever the outcome of the image call.
     */
    public boolean isAddingSongs;
    public boolean isPublicPlaylist;
    public String newPlaylistName;
    public int creatorId;

    /**
     * Kept on item click because the add-songs reply carries no playlist id; onModelLoaded needs
     * it for image generation and sync.
     */
    public int targetPlaylistId;

    public static PlaylistAddToFragment newInstance() {
        return new PlaylistAddToFragment();
    }

    /** The name the song menus call: the screen for adding one song. */
    public static PlaylistAddToFragment newInstance(int songId, BaseSongModel song, String originalMenuComeFrom) {
        return newInstanceWithSong(songId, song, originalMenuComeFrom);
    }

    /**
     * Missing keys read back as defaults in readArguments, so this variant leaves
     * isFromMusicPlayer false, and closing goes through the back press.
     */
    public static PlaylistAddToFragment newInstanceWithSong(int songId, BaseSongModel song, String originalMenuComeFrom) {
        PlaylistAddToFragment fragment = new PlaylistAddToFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(SONG_ID_ARG, songId);
        bundle.putParcelable(BaseSongModel.class.getSimpleName(), song);
        bundle.putString(ORIGINAL_MENU_COME_FROM_ARG, originalMenuComeFrom);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * With isFromMusicPlayer true, closeFragment returns to the player screen instead of pressing
     * back.
     */
    public static PlaylistAddToFragment newInstanceFromPlayer(int songId, boolean isFromMusicPlayer, BaseSongModel song, String originalMenuComeFrom) {
        PlaylistAddToFragment fragment = new PlaylistAddToFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(SONG_ID_ARG, songId);
        bundle.putBoolean(IS_FROM_MUSIC_PLAYER_ARG, isFromMusicPlayer);
        bundle.putParcelable(BaseSongModel.class.getSimpleName(), song);
        bundle.putString(ORIGINAL_MENU_COME_FROM_ARG, originalMenuComeFrom);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.lm5_fragment_playlist;
    }

    @Override
    public void initViews() {
        setClickListeners(imageViewBack, buttonCreatePlaylist, layoutEmptyCreatePlaylist);

        AppUtil.setButtonIcon(getHostActivity(), buttonCreatePlaylist, R.drawable.ic_add_white);

        playlists = new ArrayList<>();
        recyclerViewPlaylist.setNestedScrollingEnabled(false);
        recyclerViewPlaylist.setFocusable(false);
        recyclerViewPlaylist.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        // The adapter asks for further pages through onLoadMore with the offset to fetch. The page
        // is appended in onPageLoaded because neither refresh flag is set then.
        adapter = new PlaylistAdapter(playlists, recyclerViewPlaylist, nestedScrollViewContainer, new PlaylistAdapter.OnPlaylistActionListener() {
            @Override
            public void onLoadMore(int offset) {
                loadPlaylists(offset);
            }

            @Override
            public void onItemClick(int position, PlaylistBrief item) {
                // The loading indicator stays up until image generation finishes, or until the add
                // reply turns out not to be a Success.
                AppUtil.showLoading(getHostActivity());

                targetPlaylistId = item.getPlaylistId();
                // Only the single song from the arguments is sent, as a one-element array joined
                // by AppUtil.joinIds.
                addSongsToPlaylist(new int[]{songId}, item.getPlaylistId());
                AnalyticsTracker.trackAddToExistingPlaylist(getContext(), song, item,
                        originalMenuComeFrom,
                        "Tambah Lagu di Daftar Putar",
                        originalMenuComeFrom);
                AppsFlyerTracker.logAddToPlaylist(getContext(), item.getPlaylistName(), song.getSongName());
            }

            @Override
            public void onMoreClick(View view, int position, PlaylistBrief item) {
                showPlaylistMenu(view, item);
            }
        });
        recyclerViewPlaylist.setAdapter(adapter);

        refreshPlaylistsDelayed();
    }

    /**
     * Shows the full-screen loading layout, then requests offset 0 after 500 ms through a Handler
     * on the calling thread's looper. The reply then chooses between the list layout and the empty
     * layout.
     */
    private void refreshPlaylistsDelayed() {
        showScreenLoading();
        /*
         * Load the first page of playlists after a short delay
         * */
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadPlaylists(0);
            }
        }, 500);
    }

    @Override
    public void readArguments() {
        // Without arguments, as with the no-argument newInstance, all four fields keep their
        // defaults: songId 0, song and originalMenuComeFrom null, isFromMusicPlayer false.
        if (getArguments() != null) {
            songId = getArguments().getInt(SONG_ID_ARG);
            isFromMusicPlayer = getArguments().getBoolean(IS_FROM_MUSIC_PLAYER_ARG);
            song = getArguments().getParcelable(BaseSongModel.class.getSimpleName());
            originalMenuComeFrom = getArguments().getString(ORIGINAL_MENU_COME_FROM_ARG);
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.image_view_back:
                closeFragment();
                break;

            case R.id.button_create_playlist:
            case R.id.layout_empty_create_playlist:
                // Not cancelable, so back presses and outside taps don't dismiss it. On confirm,
                // the name and the public flag are kept for the later reply handlers, and the
                // playlist is created with an empty description and the one song.
                PlaylistCreateDialogFragment dialogCreatePlaylist = new PlaylistCreateDialogFragment();
                dialogCreatePlaylist.setCancelable(false);
                dialogCreatePlaylist.setListener(new PlaylistCreateDialogFragment.PlaylistCreateListener() {
                    @Override
                    public void onPlaylistCreate(String playlistName, boolean isPublic) {
                        isPublicPlaylist = isPublic;
                        newPlaylistName = playlistName;
                        AppUtil.showLoading(getHostActivity());
                        createPlaylist(newPlaylistName, "", new int[]{songId});

                        AnalyticsTracker.trackCreatePlaylist(getContext(), newPlaylistName, song);
                    }
                });
                dialogCreatePlaylist.show(getHostActivity().getSupportFragmentManager(), PlaylistCreateDialogFragment.TAG);
                break;
        }
    }

    @Override
    public void onReset() {
    }

    @Override
    public void onLeftButtonClick() {
    }

    @Override
    public void onRightButtonClick() {
    }

    @Override
    public void onMapLoaded(ApiRequest.RequestType requestCode, Map result) {
    }

    @Override
    public void onFailure2(ApiRequest.RequestType requestCode, ApiErrorResponse errorBody) {
        // Each request type has its own failure handling: playlist pages clear any refresh flag
        // and show an error dialog; create failures show the dialog; the other types only hide the
        // loading indicator.
        switch (requestCode) {
            case PLAYLIST_GET_PLAYLISTS:
                if (refreshAfterPublish) {
                    AppUtil.hideLoading(getHostActivity());
                    adapter.setItems(null, 0, 0);

                    refreshAfterPublish = false;

                } else if (refreshAfterDelete) {
                    AppUtil.hideLoading(getHostActivity());
                    adapter.setItems(null, 0, 0);

                    refreshAfterDelete = false;

                } else {
                    // During ordinary paging, a failed page reaches the adapter as a null page at
                    // offset 0 with total 0, and then the error dialog shows.
                    adapter.appendItems(null, 0, 0);
                }

                // Falls back to the connection-failure string when the server message is null or
                // empty.
                String errorMessage = !TextUtils.isEmpty(errorBody.getMessage()) ? errorBody.getMessage()
                        : getString(R.string.error_connection_fail);
                AppDialogs.showInformationAfterSave(getHostActivity(),
                        getString(R.string.dialog_title_error),
                        errorMessage,
                        getString(R.string.dialog_bt_ok),
                        null,
                        AppConstants2.PLAYLIST_SECTION_TITLE);

                break;

            case PLAYLIST_GET_PLAYLISTS_NO_CACHE:
                AppUtil.hideLoading(getHostActivity());
                break;

            case PLAYLIST_DELETE:
                AppUtil.hideLoading(getHostActivity());
                break;

            case PLAYLIST_CREATE_OWNER_PLAYLIST:
                AppUtil.hideLoading(getHostActivity());
                errorMessage = !TextUtils.isEmpty(errorBody.getMessage()) ? errorBody.getMessage()
                        : getString(R.string.error_connection_fail);
                AppDialogs.showInformationAfterSave(getHostActivity(),
                        getString(R.string.dialog_title_error),
                        errorMessage,
                        getString(R.string.dialog_bt_ok),
                        null,
                        AppConstants2.PLAYLIST_SECTION_TITLE);
                break;

            case PLAYLIST_ADD_SONGS:
                AppUtil.hideLoading(getHostActivity());
                break;

            // A failed publish takes the same path as a successful one. The list is reloaded with
            // refreshAfterPublish set, so the screen still closes and onDone still fires.
            case PLAYLIST_PUBLISH:
                refreshAfterPublish = true;
                loadPlaylists(0);
                generatePlaylistImage(publishedPlaylistId);
                break;
        }
    }

    @Override
    public void onModelLoaded(ApiRequest.RequestType requestCode, BaseModel item) {
        switch (requestCode) {
            // The new id is not read from the create reply. Instead one playlist is fetched and
            // matched by name in onPageLoaded.
            case PLAYLIST_CREATE_OWNER_PLAYLIST:
                fetchFirstPlaylist();
                break;

            case PLAYLIST_ADD_SONGS:
                // Only a Success model counts as added, and image generation then closes the
                // screen. Any other model just hides the loading indicator and leaves the screen
                // open.
                if (item instanceof Success) {
                    isAddingSongs = true;
                    generatePlaylistImage(targetPlaylistId);
                    ApiHelper.syncPlaylist(targetPlaylistId, null);
                } else {
                    AppUtil.hideLoading(getHostActivity());
                }
                break;

            case PLAYLIST_PUBLISH:
                refreshAfterPublish = true;
                loadPlaylists(0);
                generatePlaylistImage(publishedPlaylistId);
                break;

            case PLAYLIST_DELETE:
                refreshAfterDelete = true;
                loadPlaylists(0);
                break;
        }
    }

    /**
     * Asks for a single playlist (limit 1) with PLAYLIST_GET_PLAYLISTS_NO_CACHE. The reply goes to
     * onPageLoaded, where the first item is checked against the new name.
     */
    public void fetchFirstPlaylist() {
        RequestParams params = new DefaultRequestParams();
        params.put("limit", 1);
        sendRequest(TAG, false,
                ApiRequest.RequestType.PLAYLIST_GET_PLAYLISTS_NO_CACHE,
                new Object[]{LMApplication.getInstance().getUserId()}, params, this);
    }

    @Override
    public void onModelsLoaded(ApiRequest.RequestType requestCode, BaseModel[] items) {

    }

    @Override
    public void onPageLoaded(ApiRequest.RequestType requestCode, PagingList itemList) {
        switch (requestCode) {
            case PLAYLIST_GET_PLAYLISTS:
                // refreshAfterPublish is checked before refreshAfterDelete when both are set. With
                // neither set, the page is appended.
                if (refreshAfterPublish) {
                    AppUtil.hideLoading(getHostActivity());
                    adapter.setItems(itemList.getDataList(), itemList.getOffset(), itemList.getTotalSize());
                    nestedScrollViewContainer.scrollTo(0, 0);

                    closeFragment();

                    if (callback != null)
                        callback.onDone();

                    refreshAfterPublish = false;

                    // Runs after closeFragment and the onDone callback, once the refreshed page
                    // has been applied.
                    onDestroy();

                } else if (refreshAfterDelete) {
                    AppUtil.hideLoading(getHostActivity());
                    adapter.setItems(itemList.getDataList(), itemList.getOffset(), itemList.getTotalSize());
                    nestedScrollViewContainer.scrollTo(0, 0);

                    ((MainActivity) getHostActivity()).showIconMessage(R.drawable.ic_minus_notification,
                            getLocalizedString(R.string.playlist_deleted));

                    refreshAfterDelete = false;

                } else {
                    adapter.appendItems(itemList.getDataList(), itemList.getOffset(), itemList.getTotalSize());

                }

                // The empty layout shows only when the reply has no items, offset 0 and total 0.
                // An empty later page keeps the list visible.
                if (itemList.getDataList().size() == 0
                        && itemList.getOffset() == 0
                        && itemList.getTotalSize() == 0) {
                    showEmpty();
                } else {
                    showList();
                }

                break;

            case PLAYLIST_GET_PLAYLISTS_NO_CACHE:
                // Example: the user typed " Mix ", so createPlaylist sent "Mix". If the fetched
                // playlist is named "Mix", it equals newPlaylistName.trim() and gets published. A
                // different name, or an empty page, only hides the loading indicator.
                if (!itemList.getDataList().isEmpty()) {
                    PlaylistBrief newPlaylist = (PlaylistBrief) itemList.getDataList().get(0);

                    AnalyticsTracker.trackAddToNewPlaylist(getContext(), song, newPlaylist,
                            originalMenuComeFrom,
                            "Tambah Lagu di Daftar Putar",
                            originalMenuComeFrom);

                    creatorId = newPlaylist.getCreatorId();

                    if (!TextUtils.isEmpty(newPlaylist.getPlaylistName()) &&
                            newPlaylist.getPlaylistName().equals(newPlaylistName.trim())) {

                        publishedPlaylistId = newPlaylist.getPlaylistId();
                        publishPlaylist(publishedPlaylistId);

                        ApiHelper.syncPlaylist(publishedPlaylistId, null);
                        // Returns early so the loading indicator stays up until the publish
                        // refresh closes the screen.
                        return;
                    }
                }

                AppUtil.hideLoading(getHostActivity());
                break;
        }
    }

    public void onDone() {
    }

    /**
     * After each of these three helpers, exactly one of the loading, list and empty layouts is
     * visible.
     */
    private void showList() {
        layoutLoading.setVisibility(View.GONE);
        nestedScrollViewContainer.setVisibility(View.VISIBLE);
        layoutEmpty.setVisibility(View.GONE);
    }

    private void showEmpty() {
        layoutLoading.setVisibility(View.GONE);
        nestedScrollViewContainer.setVisibility(View.GONE);
        layoutEmpty.setVisibility(View.VISIBLE);
    }

    private void showScreenLoading() {
        layoutLoading.setVisibility(View.VISIBLE);
        nestedScrollViewContainer.setVisibility(View.GONE);
        layoutEmpty.setVisibility(View.GONE);
    }

    /**
     * The offset is the only parameter. The first page is offset 0, and the adapter supplies later
     * offsets.
     */
    public void loadPlaylists(int offset) {
        RequestParams params = new DefaultRequestParams();
        params.put("offset", offset);
        sendRequest(TAG, false,
                ApiRequest.RequestType.PLAYLIST_GET_PLAYLISTS,
                new Object[]{userId}, params, this);
    }

    public void createPlaylist(String playlistName, String playlistDescription, int[] songIds) {
        RequestParams params = new DefaultRequestParams();
        // The name is trimmed before sending, which is why the later name match trims
        // newPlaylistName too.
        params.put("playlistName", playlistName.trim());
        params.put("description", playlistDescription);
        params.put("songId", AppUtil.joinIds(songIds));
        sendRequest(TAG, false,
                ApiRequest.RequestType.PLAYLIST_CREATE_OWNER_PLAYLIST,
                new Object[]{LMApplication.getInstance().getUserId()}, params, this);
    }

    public void addSongsToPlaylist(int[] songIds, int playlistId) {
        RequestParams params = new DefaultRequestParams();
        params.put("newSongId", AppUtil.joinIds(songIds));
        sendRequest(TAG, false,
                ApiRequest.RequestType.PLAYLIST_ADD_SONGS,
                new Object[]{userId, playlistId}, params, this);
    }

    public void deletePlaylist(int playlistId) {
        RequestParams params = new DefaultRequestParams();
        params.put("playlistId", playlistId);
        sendRequest(TAG, false,
                ApiRequest.RequestType.PLAYLIST_DELETE,
                new Object[]{userId}, params, this);
    }

    /**
     * The cast to MainActivity assumes the host is that activity whenever the screen was opened
     * from the player.
     */
    public void closeFragment() {
        if (!isFromMusicPlayer) {
            getHostActivity().onBackPressed();
        } else {
            ((MainActivity) getHostActivity()).showPlayerFragment();
        }
    }

    /**
     * When isPublicPlaylist is false, a PLAYLIST_PUBLISH request is sent and the refresh starts
     * from its reply. When it is true, the refresh and image generation start at once.
     */
    private void publishPlaylist(int playlistId) {
        if (!isPublicPlaylist) {
            sendRequest(TAG, false,
                    ApiRequest.RequestType.PLAYLIST_PUBLISH,
                    new Object[]{LMApplication.getInstance().getUserId(), playlistId}, new DefaultRequestParams(), this);
        } else {
            refreshAfterPublish = true;
            loadPlaylists(0);
            generatePlaylistImage(publishedPlaylistId);
        }
    }

    /**
     * Calls the image endpoint directly through Retrofit, outside the sendRequest flow, with a
     * bearer header built from the stored access token. The result is only logged, unless
     * isAddingSongs is set. Then each outcome (failure, success or error response) clears the
     * flag, hides loading, closes the screen and calls onDone.
     */
    private void generatePlaylistImage(int playlistId) {
        String authorization = "Bearer " + PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, "");
        Call<String> call = NetworkClients.createServiceNoCache(ApiInterface.class).generateImage(authorization, LMApplication.getInstance().getUserId(), playlistId);
        call.enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // The reply can arrive after the fragment has been detached. It is then dropped,
                // so no view or host activity is touched.
                if (!isAdded() || getContext() == null)
                    return;

                Logger.log(TAG, t.getMessage());

                if (isAddingSongs) {
                    isAddingSongs = false;
                    AppUtil.hideLoading(getHostActivity());
                    closeFragment();

                    if (callback != null)
                        callback.onDone();
                }
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (!isAdded() || getContext() == null)
                    return;

                if (response.isSuccessful()) {
                    String responseBody = response.body();
                    Logger.log(TAG, responseBody);

                    if (isAddingSongs) {
                        isAddingSongs = false;
                        AppUtil.hideLoading(getHostActivity());
                        closeFragment();

                        if (callback != null)
                            callback.onDone();
                    }

                } else {
                    ApiErrorResponse errorBody = NetworkClients.parseError(response);
                    // Uses the parsed message field and falls back to the error-message field when
                    // it is null.
                    String errMessage = errorBody.getMessage() != null ? errorBody.getMessage() : errorBody.getErrorMessage();
                    Logger.log(TAG, errMessage);

                    if (isAddingSongs) {
                        isAddingSongs = false;
                        AppUtil.hideLoading(getHostActivity());
                        closeFragment();

                        if (callback != null)
                            callback.onDone();
                    }
                }
            }
        });
    }

    /**
     * Sets the same field as setOnDoneListener; whichever of the two is called last decides the
     * listener.
     */
    public void setCallback(OnDoneListener callback) {
        this.callback = callback;
    }

    public final void showPlaylistMenu(View view, PlaylistBrief item) {
        // setup menu
        ArrayList<MenuItem> menuItems = new ArrayList<>();
        // Menu ids 0 and 1 are what onSelect switches on: 0 opens the delete confirmation and 1
        // shares the playlist.
        menuItems.add(new MenuItem(0, R.drawable.ic_clear_2,
                getString(R.string.delete_playlist)));
        menuItems.add(new MenuItem(1, R.drawable.ic_share_2,
                getString(R.string.share)));

        MenuDialogHelper bottomDialog = new MenuDialogHelper();
        bottomDialog.showBottomDialog(getFragmentManager(), menuItems, new MenuDialogHelper.MenuSelectListener() {
            @Override
            public void onSelect(MenuItem menuItem) {
                switch (menuItem.getId()) {
                    case 0:
                        showDeleteDialog(item);
                        break;

                    case 1:
                        // The share link carries only the playlist id.
                        String shareTitle = "https://www.media-app.example/sharePl.do?playlistId=" + item.getPlaylistId();
                        sharePlaylistLink(shareTitle, item);
                        break;
                }
            }
        });
    }

    public final void sharePlaylistLink(String shareTitle, PlaylistBrief item) {
        // The item's nickname is used unless it is empty, in which case the creator nickname is
        // used. If that is null too, the template without a creator name is formatted with the
        // playlist name alone, and an empty nickname is passed on.
        String nickName = item != null ? (TextUtils.isEmpty(item.getNickName()) ? item.getCreatorNickname() : item.getNickName()) : "";
        String shareMessage;
        if (nickName == null) {
            shareMessage = String.format(AppUtil.getResString(AppConstants2.ContentType.PLAYLIST_NO_CREATOR_NAME), item.getPlaylistName());
            nickName = "";
        } else {
            shareMessage = String.format(AppUtil.getResString(AppConstants2.ContentType.PLAYLIST), item.getPlaylistName(), nickName);
        }

        // The thumbnail URL is built from the playlist's large image path.
        String urlThumbnail = String.format("https://www.media-app.example/image.do?fileuid=%s", item.getPlaylistLImgPath());
        String title = item.getPlaylistName();

        AppUtil.sharePlaylistVia(getHostActivity(), shareMessage, shareTitle, urlThumbnail, title, nickName);
    }

    public final void showDeleteDialog(PlaylistBrief item) {
        final Dialog dialog = new Dialog(getHostActivity());
        // No title bar and a transparent window background, so only the dialog layout's own
        // content is drawn.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setContentView(R.layout.lm5_dialog_delete_playlist);

        // The No button only dismisses the dialog.
        Button buttonNo = dialog.findViewById(R.id.button_no);
        buttonNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        Button buttonYes = dialog.findViewById(R.id.button_yes);
        buttonYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The delete request is sent and syncPlaylist is called without waiting for the
                // response. The list is reloaded only when PLAYLIST_DELETE succeeds.
                dialog.dismiss();
                AppUtil.showLoading(getHostActivity());

                deletePlaylist(item.getPlaylistId());
                AnalyticsTracker.trackPlaylistBriefMenu(getContext(), "deleteplaylist", item);
                ApiHelper.syncPlaylist(item.getPlaylistId(), null);
            }
        });
        dialog.show();
    }
}
