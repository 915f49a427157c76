/*
 * Lets the user rename a playlist and turn off its published state, then reports the result to an
 * optional listener and goes back. readArguments sets initialPublished from the playlist's shared
 * flag, and the toggle starts from that value. Done trims the typed name: an unchanged name goes
 * straight to finishEditing, while a changed one sends PLAYLIST_EDIT, and on Success the offline
 * copy is renamed before finishEditing runs. finishEditing sends PLAYLIST_PUBLISH only when the
 * playlist started published and the toggle was turned off; otherwise it notifies the listener and
 * goes back at once.
 */
package com.obdato.musik.function.option;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.BindView;

import com.obdato.musik.LMApplication;
import com.obdato.musik.database.PlaylistOffline;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.Playlist;
import com.obdato.musik.model.Success;
import com.obdato.musik.view.LMEditText;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.data.RequestParams;

import java.util.Map;

import unnamed.ApiErrorResponse;
import unnamed.ApiRequest;
import unnamed.DefaultRequestParams;
import unnamed.ModelResponseListener;
import unnamed.SongStateActivity;
import unnamed.ToastUtils;

public class PlaylistEditFragment extends SongStateActivity implements ModelResponseListener {

    public static final String TAG = "PlaylistEditFragment";
    public static final String ARG_PLAYLIST = "playlist";

    @BindView(R.id.option_playlist_edit_ed_playlist_name)
    LMEditText mEdtPlaylistName;
    @BindView(R.id.option_playlist_edit_iv_done)
    ImageView mIvDone;
    @BindView(R.id.option_playlist_edit_tv_done)
    LMTextView mTvDone;
    @BindView(R.id.option_new_playlist_btn_toggle_private)
    ToggleButton mTgPublish;

    public Playlist playlist;
    public OnPlaylistEditedListener listener;
    /**
     * Set to true when getSharedPlaylistYN() is "N" and false when it is "Y"; any other value
     * leaves it false.
     */
    public boolean initialPublished;
    /**
     * Starts equal to initialPublished and changes only through the toggle, and only when
     * initialPublished is true.
     */
    public boolean publishChecked;
    public String playlistName; // old name
    public String editedName; // new name
    /**
     * Read when the fragment object is created and used for the rename request; the publish
     * request reads the user id again instead.
     */
    public int memberId = LMApplication.getInstance().getUserId();

    public interface OnPlaylistEditedListener {

        /**
         * Receives the final name and a publish flag after a save succeeds or when no request is
         * needed.
         */
        void onPlaylistEdited(String newPlaylistName, boolean publishChecked);

    }

    public static PlaylistEditFragment newInstance(Playlist playlist) {
        PlaylistEditFragment fragment = new PlaylistEditFragment();
        Bundle i = new Bundle();
        i.putParcelable(ARG_PLAYLIST, playlist);
        fragment.setArguments(i);
        return fragment;
    }

    public void setOnPlaylistEditedListener(OnPlaylistEditedListener pListener) {
        this.listener = pListener;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.lm_fragment_playlist_edit;
    }

    @Override
    public void readArguments() {
        if (getArguments() != null) {
            playlist = getArguments().getParcelable(ARG_PLAYLIST);
            if(playlist != null) {
                // getSharedPlaylistYN() must not be null here, because equals is called on it
                // directly.
                if(playlist.getSharedPlaylistYN().equals("Y")){
                    initialPublished = false;
                }
                else if(playlist.getSharedPlaylistYN().equals("N")) {
                    initialPublished = true;
                }
                publishChecked = initialPublished;
            }
        }
    }

    @Override
    public void onMapLoaded(ApiRequest.RequestType requestType, Map requestParams) {
        // unused
    }

    @Override
    public void bindData() {
        // Requires playlist to be set. If its name is empty, playlistName stays null, so any
        // non-empty typed name counts as changed and triggers the rename request.
        if (!TextUtils.isEmpty(playlist.getPlaylistName())) {
            playlistName = playlist.getPlaylistName();
            editedName = playlist.getPlaylistName();
            mEdtPlaylistName.setText(playlistName);
        }
    }

    public void onPostCreate() {

    }

    @Override
    public void initListeners() {
        setClickListeners(mIvDone, mTvDone);

        // The toggle's state is set before the listener is attached, so this first setChecked does
        // not run the listener.
        mTgPublish.setChecked(initialPublished);
        mTgPublish.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // When the playlist did not start published, turning the toggle on is refused: a
                // toast is shown and the toggle is set back. That reset runs the listener again
                // with false, which then does nothing.
                if (!initialPublished){
                    if(isChecked){
                        showToast(getString(R.string.playlist_unpublish_alert_deni));
                        mTgPublish.setChecked(initialPublished);
                    }
                }
                else {
                    publishChecked = isChecked;
                }
            }
        });
    }

    @Override
    public void onSingleClick(View view) {
        switch (view.getId()) {
            case R.id.option_playlist_edit_iv_done:
            case R.id.option_playlist_edit_tv_done:
                // Whitespace-only input such as "  " trims to empty and only shows a toast; no
                // request is sent.
                if (!TextUtils.isEmpty(mEdtPlaylistName.getText().toString().trim())) {
                    editedName = mEdtPlaylistName.getText().toString().trim();
                    renamePlaylist(editedName);
                } else {
                    ToastUtils.showToastText(getHostActivity(), getResString(R.string.new_playlist_list_empty), Toast.LENGTH_SHORT);
                }
                break;
            default:
                break;
        }

    }

    public final void finishEditing() {
        // Example: started published and the toggle turned off, so PLAYLIST_PUBLISH is sent with
        // empty params and the listener is called only after that request returns. In every other
        // case the listener gets initialPublished and the screen closes right away.
        if(initialPublished) {
            if (!publishChecked) {
                DefaultRequestParams params = new DefaultRequestParams();
                sendRequest(TAG, false, ApiRequest.RequestType.PLAYLIST_PUBLISH, new Object[]{LMApplication.getInstance().getUserId(), playlist.getPlaylistId()}, params, this);
            }
            else {
                if (listener != null) {
                    listener.onPlaylistEdited(editedName, initialPublished);
                }
                getHostActivity().onBackPressed();
            }
        }
        else {
            if (listener != null) {
                listener.onPlaylistEdited(editedName, initialPublished);
            }
            getHostActivity().onBackPressed();
        }
    }

    public void renamePlaylist(String playlistName) {
        // Example: old name "Road" and a saved name of "Road" skip the network and finish editing
        // directly; "Road 2" sends PLAYLIST_EDIT first.
        if (!playlistName.equals(this.playlistName)) {
            RequestParams params = new DefaultRequestParams();
            params.put("playlistName", playlistName);
            sendRequest(TAG, true, ApiRequest.RequestType.PLAYLIST_EDIT, new Object[]{memberId, playlist.getPlaylistId()}, params, this);
        } else {
            finishEditing();
        }
    }

    @Override
    public void onModelLoaded(ApiRequest.RequestType requestType, BaseModel model) {
        switch (requestType) {
            case PLAYLIST_EDIT:
                if (model instanceof Success) {
                    // The offline copy is renamed only after the server reports Success, so the
                    // local name matches what the server accepted.
                    PlaylistOffline.renamePlaylist(playlist.getPlaylistId(), editedName);
                    finishEditing();
                } else {
                    ToastUtils.showToastText(getHostActivity(), getResString(R.string.playlist_update_failed), Toast.LENGTH_SHORT);
                }
                break;
            case PLAYLIST_PUBLISH:
                if (model instanceof Success) {
                    if (listener != null) {
                        // publishChecked is false here, because this request is sent only after
                        // the toggle was turned off.
                        listener.onPlaylistEdited(editedName, publishChecked);
                    }
                    getHostActivity().onBackPressed();
                }else {
                    ToastUtils.showToastText(getHostActivity(), getResString(R.string.playlist_update_failed), Toast.LENGTH_SHORT);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure2(ApiRequest.RequestType requestType, ApiErrorResponse error) {
        // Every request type ends up here in the same way: the server's message is shown, or a
        // generic connection message if it has none, and the screen stays open.
        String message = !TextUtils.isEmpty(error.getMessage()) ? error.getMessage() : getString(R.string.error_connection_fail);
        showToast(message);
    }

    @Override
    public void onPageLoaded(ApiRequest.RequestType requestType, PagingList pagingListGeneratedFromModels) {
        // unused
    }

    @Override
    public void onModelsLoaded(ApiRequest.RequestType requestType, BaseModel[] list) {
        // unused
    }

    public void onRightAction() {
        // unused
    }

    @Override
    public void onBackClick() {
        getHostActivity().onBackPressed();
    }

    @Override
    public void release() {

    }


}
