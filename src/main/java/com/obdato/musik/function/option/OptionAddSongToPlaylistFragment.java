/*
 * Lists the user's playlists page by page and adds the given songs to whichever playlist is
 * tapped, or opens a new-playlist screen with the same songs. The two factories store the song ids
 * together with either a Song or a subject text, and readArguments turns these into songIds and
 * the subject used in the success message. onViewReady attaches the adapter and requests offset 0,
 * and later pages come through onLoadMore. A tap saves the playlist's id and name, disables the
 * list and sends the add request; the response callbacks re-enable the list, and on success go
 * back, ask the SDK to regenerate the playlist image and then show a success dialog.
 */
package com.obdato.musik.function.option;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.obdato.musik.LMApplication;
import com.obdato.musik.function.option.adapter.OptionPlaylistAdapter;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.PlaylistBrief;
import com.obdato.musik.model.Song;
import com.obdato.musik.model.Success;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.MelOnSDK;
import com.lorvidor.sdk.data.RequestParams;
import com.lorvidor.sdk.handler.GeneratePlaylistImageHandler;

import java.util.Map;

import unnamed.ApiErrorResponse;
import unnamed.ApiRequest;
import unnamed.AnalyticsLogger;
import unnamed.AppUtil;
import unnamed.BaseFragment;
import unnamed.DefaultRequestParams;
import unnamed.ModelResponseListener;
import unnamed.OnLoadMoreListener;
import unnamed.ToastUtils;

/**
 * 1. add song to existing playlist
 * 2. add song to new playlist
 */
public class OptionAddSongToPlaylistFragment extends BaseFragment implements AdapterView.OnItemClickListener, ModelResponseListener, OnLoadMoreListener {
    /**
     * Tag passed to every request this fragment sends.
     */
    public static final String TAG = "OptionAddSongToPlaylistFragment";

    /**
     * Argument keys shared by the two factories and readArguments.
     */
    public static final String ARG_SONG_ID = "songId";
    public static final String ARG_SUBJECT = "subject";
    public static final String ARG_SONG = "song";

    @BindView(R.id.option_add_to_playlist_lv_playlist)
    ListView mLvPlaylist;
    @BindView(R.id.option_add_to_playlist_iv_new_playlist)
    ImageView mIvNewPlaylist;
    @BindView(R.id.option_add_to_playlist_tv_new_playlist)
    TextView mTvNewPlaylist;

    public OptionPlaylistAdapter adapter;
    /**
     * Created empty in readArguments and handed to the adapter when the screen is set up.
     */
    public PagingList<PlaylistBrief> playlists;
    public int[] songIds;
    public String subject;
    public Song song;
    public PlaylistBrief selectedPlaylist;
    /**
     * Read once when the fragment object is constructed; both the list request and the add request
     * send this value.
     */
    public int memberId = LMApplication.getInstance().getUserId();

    /**
     * Copied from the tapped playlist before the add request is sent, so the response callbacks
     * and the success dialog can still use them after the request returns.
     */
    public int playlistId;
    public String playlistName;

    /**
     * No subject is stored, so the success text relies on the song's name; if that name is empty,
     * readArguments finds no subject and subject stays null.
     */
    public static OptionAddSongToPlaylistFragment newInstanceForSong(int[] songIds, Song song) {
        OptionAddSongToPlaylistFragment fragment = new OptionAddSongToPlaylistFragment();

        Bundle input = new Bundle();
        input.putIntArray(ARG_SONG_ID, songIds);
        input.putParcelable(ARG_SONG, song);
        fragment.setArguments(input);

        return fragment;
    }

    /**
     * No Song is stored, so subject comes straight from the given text, and the song passed to
     * analytics after a successful add is null.
     */
    public static OptionAddSongToPlaylistFragment newInstanceForSubject(int[] songIds, String subject) {
        OptionAddSongToPlaylistFragment fragment = new OptionAddSongToPlaylistFragment();
        Bundle input = new Bundle();
        input.putIntArray(ARG_SONG_ID, songIds);
        input.putString(ARG_SUBJECT, subject);
        fragment.setArguments(input);
        return fragment;
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.lm_fragment_option_add_to_playlist;
    }

    @Override
    public void readArguments() {
        playlists = new PagingList<>();
        if (getArguments() != null) {
            songIds = getArguments().getIntArray(ARG_SONG_ID);
            song = getArguments().getParcelable(ARG_SONG);
            if (song != null && !TextUtils.isEmpty(song.getSongName())) {
                subject = song.getSongName();
            } else {
                subject = getArguments().getString(ARG_SUBJECT);
            }
        }
    }

    @Override
    public String getHeaderText() {
        return getString(R.string.playback_add_to_playlist_header_text);
    }

    @Override
    public void initListeners() {
        // The image and the text are both wired so that either of them opens the new-playlist
        // screen.
        setClickListeners(mIvNewPlaylist, mTvNewPlaylist);
    }

    @Override
    public void onViewReady() {
        setupScreenAdapter();
    }

    @Override
    public void onBackClick() {
        getHostActivity().onBackPressed();
    }

    public void onRightAction() {
        //do nothing
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.option_add_to_playlist_iv_new_playlist:
            case R.id.option_add_to_playlist_tv_new_playlist:
                // The new-playlist screen is added as a child into main_container and receives the
                // same song ids, so songs can be added to a playlist that does not exist yet.
                addChildFragment(R.id.main_container, PlaylistNewFragment.newInstance(songIds), PlaylistNewFragment.TAG);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageLoaded(ApiRequest.RequestType requestType, PagingList pagingListGeneratedFromModels) {
        switch (requestType) {
            case PLAYLIST_GET_PLAYLISTS:
                adapter.setData(pagingListGeneratedFromModels);
                onListLoaded();
                break;
            default:
                break;
        }
    }

    @Override
    public void onMapLoaded(ApiRequest.RequestType requestType, Map params) {
        // unused
    }

    @Override
    public void onModelsLoaded(ApiRequest.RequestType requestType, BaseModel[] list) {
        // unused
    }

    @Override
    public void onModelLoaded(ApiRequest.RequestType requestType, BaseModel model) {
        switch (requestType) {
            case PLAYLIST_ADD_SONGS:
                if (model instanceof Success) {
                    navigateBack(getParentTag(), Activity.RESULT_OK, null);
                    //update playlist image after adding songs.
                    MelOnSDK.getInstance().GeneratePlaylistImage(LMApplication.getInstance().getUserId(), playlistId, new GeneratePlaylistImageHandler() {
                        @Override
                        public void onGeneratePlaylistImageSuccessfull() {
                            hideLoading();
                            showSuccessDialog(getHostActivity(), subject, playlistName);
                        }

                        @Override
                        public void onGeneratePlaylistImageFailed(String message, int statusCode) {
                            hideLoading();
                            //after failed to generate image, we still show the successful dialog
                            showSuccessDialog(getHostActivity(), subject, playlistName);
                        }

                    });
                    //enable listview after success.
                    mLvPlaylist.setEnabled(true);
                    AnalyticsLogger.logAddSongToPlaylist(song, playlistName);
                } else {
                    ToastUtils.showToastText(getHostActivity(), getResString(R.string.add_song_to_playlist_failed), Toast.LENGTH_SHORT);
                    //enable listview after failed.
                    mLvPlaylist.setEnabled(true);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure2(ApiRequest.RequestType requestType, ApiErrorResponse error) {
        switch (requestType) {
            case PLAYLIST_GET_PLAYLISTS:
                onListLoaded();
                break;
            case PLAYLIST_ADD_SONGS:
                //enable listview after failed.
                mLvPlaylist.setEnabled(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadMore(int nextOffset) {
        loadPlaylists(nextOffset);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (adapter.getItem(position) != null) {
            //handle click event
            selectedPlaylist = adapter.getItem(position);
            if (songIds != null && songIds.length > 0 && selectedPlaylist != null) {
                playlistId = selectedPlaylist.getPlaylistId();
                playlistName = selectedPlaylist.getPlaylistName();
                //disable listview when sending request.
                mLvPlaylist.setEnabled(false);
                addSongsToPlaylist(songIds, selectedPlaylist.getPlaylistId());
            }
        }
    }

    private void setupScreenAdapter() {
        // The adapter shares the playlists list and gets this fragment as its load-more listener,
        // which is how onLoadMore is reached.
        adapter = new OptionPlaylistAdapter(getHostActivity(), mLvPlaylist, playlists, true, this);
        mLvPlaylist.setAdapter(adapter);
        mLvPlaylist.setOnItemClickListener(this);
        loadPlaylists(0);
    }

    public void addSongsToPlaylist(int[] songIds, int playlistId) {
        // The song ids are joined into a single "newSongId" value with AppUtil.intArrayToString,
        // while memberId and playlistId go in the request's argument array.
        RequestParams params = new DefaultRequestParams();
        params.put("newSongId", AppUtil.intArrayToString(songIds));
        sendRequest(TAG, true, ApiRequest.RequestType.PLAYLIST_ADD_SONGS, new Object[]{memberId, playlistId}, params, this);
    }

    public void loadPlaylists(int offset) {
        RequestParams params = new DefaultRequestParams();
        params.put("offset", Integer.valueOf(offset));
        sendRequest(TAG, false, ApiRequest.RequestType.PLAYLIST_GET_PLAYLISTS, new Object[]{memberId}, params, this);
    }

    /**
     * The message is filled with the subject and the playlist name. Closing the dialog presses
     * back on the activity, so dismissing it also leaves the current screen.
     */
    public final void showSuccessDialog(final Activity activity, String pTitle, String pPlaylistName) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.lm_dialog_playlist_update_success);

        LMTextView tvSuccess = dialog.findViewById(R.id.subscription_pop_up_upgrade_success_tv);
        tvSuccess.setText(getFormattedString(R.string.playlist_add_success, pTitle, pPlaylistName));

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                activity.onBackPressed();
            }
        });

        dialog.show();
    }


}
