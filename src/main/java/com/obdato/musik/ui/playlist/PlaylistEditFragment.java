/*
 * Screen for renaming a playlist and removing songs from it. After a 500 ms delay it loads the
 * playlist's basic info, then asks for all its songs in one page sized by the reported total, and
 * fills both a loaded copy and an editable copy of the list. Remove actions change only the
 * editable copy. Saving runs a chain: an edit request sends the name and every loaded song id for
 * removal; on success an add request sends the ids still listed; on that success the banner shows,
 * then image generation and a sync start. If any step fails, the chain stops and the progress
 * dialog is hidden.
 */
package com.obdato.musik.ui.playlist;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.obdato.musik.LMApplication;
import com.obdato.musik.connection.retrofit.api.ApiHelper;
import com.obdato.musik.connection.retrofit.api.ApiInterface;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.Playlist;
import com.obdato.musik.model.SongBrief;
import com.obdato.musik.model.Success;
import com.obdato.musik.ui.playlist.adapter.PlaylistEditAdapter;
import com.obdato.musik.view.LMEditText;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.data.RequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.ApiErrorResponse;
import unnamed.ApiRequest;
import unnamed.AnalyticsTracker;
import unnamed.AppConfigCallback;
import unnamed.AppUtil;
import unnamed.DefaultRequestParams;
import unnamed.ItemTouchHelperWrapper;
import unnamed.Logger;
import unnamed.NetworkClients;
import unnamed.PreferenceManager;
import unnamed.SongStateActivity;

/**
 * Edit playlist, only allow to change name or remove song from it
 */
public class PlaylistEditFragment extends SongStateActivity implements AppConfigCallback {
    public static final String TAG = PlaylistEditFragment.class.getSimpleName();

    @BindView(R.id.image_view_back)
    ImageView imageViewBack;
    @BindView(R.id.layout_loading)
    FrameLayout layoutLoading;
    @BindView(R.id.layout_container)
    LinearLayout layoutContainer;
    @BindView(R.id.edit_text_name)
    LMEditText editTextName;
    @BindView(R.id.card_view_playlist_edit)
    CardView cardViewPlaylistEdit;
    @BindView(R.id.recycler_view_playlist_edit)
    RecyclerView recyclerViewPlaylistEdit;
    @BindView(R.id.layout_save)
    FrameLayout layoutSave;

    /**
     * Set by readArguments from the "playlistId" argument; stays 0 for a fragment made by
     * newInstance, which sets no arguments.
     */
    public int playlistId;
    /**
     * Read from the application once, at construction; the basic-info, song and add requests use
     * this copy.
     */
    public int userId;

    public Playlist playlist;

    public PlaylistEditAdapter adapter;

    /**
     * Snapshot of the songs as loaded; removals never touch it, so its ids are what the edit
     * request removes.
     */
    public List<SongBrief> originalSongs;
    /**
     * Backs the adapter; removals happen here, and its ids are what the add request sends back.
     */
    public List<SongBrief> songs;

    /**
     * Reported by the basic-info response and used as the page limit, so the whole playlist comes
     * back in one page.
     */
    public int totalSongCount;

    //get original song id location for removing song
    public int[] originalSongIds;

    //get current song id location for adding song
    public int[] currentSongIds;

    /**
     * Changed only by the name watcher: true while the field is non-empty. showPlaylistName's
     * setText fires the watcher, so a loaded non-empty name enables saving.
     */
    public boolean saveEnabled;

    /**
     * The user id is captured once here; later changes to the application's user id do not reach
     * the userId field.
     */
    public PlaylistEditFragment() {
        userId = LMApplication.getInstance().getUserId();
    }

    public static PlaylistEditFragment newInstance() {
        return new PlaylistEditFragment();
    }

    /**
     * Stores the id under "playlistId", the key readArguments reads back.
     */
    public static PlaylistEditFragment newInstanceWithId(int playlistId) {
        PlaylistEditFragment fragment = new PlaylistEditFragment();
        Bundle args = new Bundle();
        args.putInt("playlistId", playlistId);
        fragment.setArguments(args);
        return fragment;
    }

    public interface PlaylistChangeListener {
        void onPlaylistChanged();
    }

    public PlaylistChangeListener changeListener;

    /**
     * Only one listener is kept; PlaylistManageActivity uses it to mark its result as changed.
     */
    public void setChangeListener(PlaylistChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.lm5_fragment_playlist_edit;
    }

    @Override
    public void readArguments() {
        if (getArguments() != null) {
            playlistId = getArguments().getInt("playlistId");
        }
    }

    @Override
    public void initViews() {
        setOnSingleClickListeners(imageViewBack, layoutSave);
        AnalyticsTracker.trackOpenScreen(getContext(), "Sunting Daftar Putar Detail", "Daftar Putar Detail");
        editTextName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                // An empty name disables save and greys the button; typing any character enables
                // it and restores the accent colour.
                if (TextUtils.isEmpty(sequence)) {
                    saveEnabled = false;
                    layoutSave.setBackgroundResource(R.color.color_day_bdc4d2_night_4cffffff);
                } else {
                    saveEnabled = true;
                    layoutSave.setBackgroundResource(R.color.color703094);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        //set adapter
        songs = new ArrayList<>();

        originalSongs = new ArrayList<>();

        recyclerViewPlaylistEdit.setNestedScrollingEnabled(false);
        recyclerViewPlaylistEdit.setFocusable(false);

        final ItemTouchHelperWrapper wrapper = new ItemTouchHelperWrapper();
        // Removal edits only songs and never originalSongs, so the gap between the two lists is
        // what a save sends.
        adapter = new PlaylistEditAdapter(songs, new PlaylistEditAdapter.OnPlaylistEditListener() {
            @Override
            public void onRemoveClick(int position, SongBrief songBrief) {
                songs.remove(position);
                adapter.notifyItemRemoved(position);
                adapter.notifyItemRangeChanged(position, songs.size());
                // Hides the card once the last song is removed.
                PlaylistEditFragment.this.updateCardVisibility();
            }

            @Override
            public void onItemClick(int position, SongBrief songBrief) {
            }
        });
        // The wrapper's adapter, not the raw one, is installed on the list, and swiping is enabled
        // and attached only after that, so swipe gestures go through the wrapper.
        RecyclerView.Adapter wrapperAdapter = wrapper.wrap(adapter);

        recyclerViewPlaylistEdit.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        recyclerViewPlaylistEdit.setAdapter(wrapperAdapter);
        ((SimpleItemAnimator) recyclerViewPlaylistEdit.getItemAnimator()).setSupportsChangeAnimations(false);

        wrapper.setSwipeEnabled(true);
        wrapper.attachTo(recyclerViewPlaylistEdit);

        // Starts the load chain: basic info first, and its response triggers the song request.
        scheduleBasicInfoReload();
    }

    @Override
    public void onResumeScreen() {
    }

    public void createViewModel() {
    }

    @Override
    public void onPageLoaded(ApiRequest.RequestType requestType, PagingList pagingList) {
        switch (requestType) {
            case PLAYLIST_SONGS_OWNER:
                // Views are null after unbind, so a late song page response must not touch them.
                if (cardViewPlaylistEdit == null || layoutLoading == null) {
                    break;
                }
                // Both lists are refilled from the page before the content replaces the loading
                // layout.
                applySongList(pagingList);
                showScreenContent();
                break;
            default:
        }
    }

    @Override
    public void onSingleClick(View view) {
        switch (view.getId()) {
            case R.id.image_view_back:
                getBaseActivity().onBackPressed();
                break;
            case R.id.layout_save:
                // Taps are ignored until a non-empty name has been typed or loaded.
                if (saveEnabled) {
                    //request data for original song id
                    originalSongIds = new int[originalSongs.size()];
                    // Ids are copied in list order. For example, loaded songs 7 and 9 with 7
                    // removed give originalSongIds [7, 9] and currentSongIds [9].
                    for (int i = 0; i < originalSongs.size(); i++) {
                        originalSongIds[i] = originalSongs.get(i).getSongId();
                    }

                    //request data for current song id
                    currentSongIds = new int[songs.size()];
                    for (int i = 0; i < songs.size(); i++) {
                        currentSongIds[i] = songs.get(i).getSongId();
                    }

                    AppUtil.showProgressDialog(getBaseActivity());
                    // The edit request removes every loaded id (7 and 9 in the example). The add
                    // step later sends [9] back from the response callback, which is why
                    // currentSongIds is kept in a field.
                    requestEditPlaylist(editTextName.getText().toString(), originalSongIds);
                }
                break;
        }
    }

    @Override
    public void onLeftButtonClick() {

    }

    @Override
    public void onRightButtonClick() {

    }

    @Override
    public void onMapLoaded(ApiRequest.RequestType requestType, Map extra) {

    }

    @Override
    public void onModelsLoaded(ApiRequest.RequestType requestType, BaseModel[] models) {

    }

    @Override
    public void onModelLoaded(ApiRequest.RequestType requestType, BaseModel model) {
        switch (requestType) {
            case OWNER_PLAYLIST_BASIC_INFO:
                // Binding the info is what fires the song request; the screen stays on the loading
                // layout until that page arrives.
                bindPlaylist((Playlist) model);
                break;
            case PLAYLIST_EDIT:
                // A non-Success model stops the chain here with only the dialog hidden; onFailure2
                // handles failed calls the same way.
                if (model instanceof Success) {
                    requestAddSongs(currentSongIds, playlistId);
                } else {
                    AppUtil.hideProgressDialog(getBaseActivity());
                }
                break;
            case PLAYLIST_ADD_SONGS:
                // Final step: the dialog closes and the listener is told, then image generation
                // and the sync run in the background.
                if (model instanceof Success) {
                    onPlaylistSaved();
                    requestGeneratedImage(playlistId);
                    ApiHelper.syncPlaylist(playlistId, null);
                } else {
                    AppUtil.hideProgressDialog(getBaseActivity());
                }
                break;
            default:
                break;
        }
    }

    private void bindPlaylist(Playlist playlist) {
        this.playlist = playlist;
        // The total becomes the page limit; a total of 0 sends limit 0.
        totalSongCount = playlist.getTotalSongCnt();
        showPlaylistName();
        requestSongs(totalSongCount, userId, playlistId);
    }

    /**
     * Both lists get the same items. Right after loading they match, so a save with no removals
     * removes and then re-adds every song.
     */
    private void applySongList(PagingList pagingList) {
        originalSongs.clear();
        originalSongs.addAll(pagingList.getDataList());
        songs.clear();
        songs.addAll(pagingList.getDataList());
        adapter.notifyDataSetChanged();
        updateCardVisibility();
    }

    private void updateCardVisibility() {
        if (songs.size() > 0) {
            cardViewPlaylistEdit.setVisibility(View.VISIBLE);
        } else {
            cardViewPlaylistEdit.setVisibility(View.GONE);
        }
    }

    /**
     * new Handler() binds to the calling thread's looper, so this must be called on a looper
     * thread.
     */
    private void scheduleBasicInfoReload() {
        showScreenLoading();
        new Handler().postDelayed(
            new Runnable() {
                @Override
                public void run() {
                    requestBasicInfo(userId, playlistId);
                }
            },
            500L
        );
    }

    private void requestBasicInfo(int userId, int playlistId) {
        requestApi(
            TAG,
            false,
            ApiRequest.RequestType.OWNER_PLAYLIST_BASIC_INFO,
            new Object[]{Integer.valueOf(userId), Integer.valueOf(playlistId)},
            new DefaultRequestParams(),
            this
        );
    }

    /**
     * Always starts at offset 0 and asks for totalSong items.
     */
    private void requestSongs(int totalSong, int userId, int playlistId) {
        RequestParams requestParams = new DefaultRequestParams();
        requestParams.put("offset", Integer.valueOf(0));
        requestParams.put("limit", Integer.valueOf(totalSong));
        requestApi(
            TAG,
            false,
            ApiRequest.RequestType.PLAYLIST_SONGS_OWNER,
            new Object[]{userId, playlistId},
            requestParams,
            this
        );
    }

    private void showScreenContent() {
        layoutLoading.setVisibility(View.GONE);
        layoutContainer.setVisibility(View.VISIBLE);
    }

    private void showScreenLoading() {
        layoutLoading.setVisibility(View.VISIBLE);
        layoutContainer.setVisibility(View.GONE);
    }

    public void showPlaylistName() {
        // Guards against a response arriving before the views are bound or after unbind.
        if (playlist != null && editTextName != null) {
            editTextName.setText(playlist.getPlaylistName());
            editTextName.clearFocus();
        }
    }

    /**
     * Here songId carries the ids to remove. The user id is read from the application at call
     * time, not from the userId field.
     */
    public final void requestEditPlaylist(String playlistName, int[] songId) {
        RequestParams params = new DefaultRequestParams();
        params.put("playlistName", playlistName);
        params.put("removeSongId", AppUtil.joinIds(songId));

        requestApi(
            TAG,
            false,
            ApiRequest.RequestType.PLAYLIST_EDIT,
            new Object[]{LMApplication.getInstance().getUserId(), playlistId},
            params,
            this
        );
    }

    /**
     * Sends the ids to add under "newSongId"; it is called only after the edit step succeeded.
     */
    public void requestAddSongs(int[] ints, int playlistId) {
        RequestParams params = new DefaultRequestParams();
        params.put("newSongId", AppUtil.joinIds(ints));

        requestApi(
            TAG,
            false,
            ApiRequest.RequestType.PLAYLIST_ADD_SONGS,
            new Object[]{userId, playlistId},
            params,
            this
        );
    }

    @Override
    public void onFailure2(ApiRequest.RequestType requestType, ApiErrorResponse errorResponse) {
        // Only the two save steps are handled, and both just close the dialog; other request types
        // fall to default and do nothing here.
        switch (requestType) {
            case PLAYLIST_EDIT:
                AppUtil.hideProgressDialog(getBaseActivity());
                break;
            case PLAYLIST_ADD_SONGS:
                AppUtil.hideProgressDialog(getBaseActivity());
                break;

            default:
                break;
        }
    }

    /**
     * A separate call that bypasses requestApi; its result is only logged and never changes the
     * screen. The header is the stored access token with a Bearer prefix.
     */
    private void requestGeneratedImage(final int playlistId) {
        String token = PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, "");
        String bearer = "Bearer " + token;
        ApiInterface apiInterface = NetworkClients.createServiceNoCache(ApiInterface.class);
        Call<String> callGenerate = apiInterface.generateImage(
            bearer,
            LMApplication.getInstance().getUserId(),
            playlistId
        );

        callGenerate.enqueue(
            new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.isSuccessful()) {
                        String rawStr = response.body();
                        Logger.info(TAG, rawStr);
                    } else {
                        ApiErrorResponse errorResponse = NetworkClients.parseError(response);
                        String message = null;
                        // Uses getMessage first, then getErrorMessage, and logs null if both are
                        // absent.
                        if (errorResponse.getMessage() != null) {
                            message = errorResponse.getMessage();
                        } else if (errorResponse.getErrorMessage() != null) {
                            message = errorResponse.getErrorMessage();
                        }

                        Logger.info(TAG, message);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    Logger.info(TAG, t.getMessage());
                }
            }
        );
    }

    @Override
    public void onViewReady() {
    }

    /**
     * The host must be PlaylistManageActivity, or the cast throws ClassCastException. Passing
     * layoutSave makes the save button slide along with the banner.
     */
    public final void onPlaylistSaved() {
        AppUtil.hideProgressDialog(getBaseActivity());
        PlaylistManageActivity activity = (PlaylistManageActivity) this.getBaseActivity();
        activity.showNotificationWithView(
            R.drawable.ic_check_notification,
            this.getStringResource(R.string.playlist_edited),
            layoutSave
        );
        if (changeListener != null) {
            changeListener.onPlaylistChanged();
        }
    }
}
