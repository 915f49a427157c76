/*
 * Reads the song ids from the arguments, wires the name field and buttons once the view exists,
 * and sends one create request for the current user on each tap of the create button. The reply
 * comes back through the ModelResponseListener callbacks. On success it hides the progress dialog,
 * shows a toast, tells the listener and goes back. On failure it hides the dialog and shows the
 * server's message or a connection error.
 */
package com.obdato.musik.function.option;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.obdato.musik.LMApplication;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.PagingList;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.data.RequestParams;

import java.util.Map;

import unnamed.ApiErrorResponse;
import unnamed.ApiRequest;
import unnamed.AppUtil;
import unnamed.BaseFragment;
import unnamed.DefaultRequestParams;
import unnamed.ModelResponseListener;
import unnamed.ToastUtils;

/**
 * Creates an owned playlist from a name the user types, with the given songs in it (none when
 * opened from My Music or Explore), then tells the listener and closes.
 */
public class PlaylistNewFragment extends BaseFragment implements ModelResponseListener {
    public static final String TAG = "PlaylistNewFragment";
    public static final String ARG_SONG_IDS = "song_ids";

    public interface PlaylistCreatedListener {
        void onPlaylistCreated();
    }

    /**
     * Starts empty, so joinIds still gets an array when no ids were passed.
     */
    public int[] songIds = new int[0];
    /**
     * May be null; success then only shows the toast and goes back.
     */
    public PlaylistCreatedListener createdListener;
    public EditText mEtName;

    public static PlaylistNewFragment newInstance(int[] songIds) {
        PlaylistNewFragment fragment = new PlaylistNewFragment();
        Bundle args = new Bundle();
        args.putIntArray(ARG_SONG_IDS, songIds);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnCreatedListener(PlaylistCreatedListener listener) {
        createdListener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.lm5_dialog_fragment_playlist_create;
    }

    @Override
    public void initViews() {
        // A missing bundle or a null array keeps the empty default.
        if (getArguments() != null && getArguments().getIntArray(ARG_SONG_IDS) != null) {
            songIds = getArguments().getIntArray(ARG_SONG_IDS);
        }
        View root = getView();
        // getView is null before the view is created; in that case nothing is wired.
        if (root == null) {
            return;
        }
        mEtName = root.findViewById(R.id.edit_text_input_name);
        mEtName.setHint(R.string.playlist_name);
        // The private switch is hidden, so no privacy choice is sent.
        root.findViewById(R.id.switch_private).setVisibility(View.GONE);
        root.findViewById(R.id.fab_dismiss).setOnClickListener(v -> getBaseActivity().onBackPressed());
        root.findViewById(R.id.button_create_playlist).setOnClickListener(v -> createPlaylist());
    }

    public final void createPlaylist() {
        // Trimmed, so a name of only spaces stops here with no request and no message.
        String name = mEtName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            return;
        }
        RequestParams params = new DefaultRequestParams();
        params.put("playlistName", name);
        params.put("description", "");
        // The ids go as a single joined value; with no ids the empty array is joined.
        params.put("songId", AppUtil.joinIds(songIds));
        // The current user's id is the request's argument, and this fragment receives the reply.
        requestApi(TAG, true, ApiRequest.RequestType.PLAYLIST_CREATE_OWNER_PLAYLIST,
                new Object[]{LMApplication.getInstance().getUserId()}, params, this);
    }

    @Override
    public void onModelLoaded(ApiRequest.RequestType requestType, BaseModel model) {
        // Successes for any other request type are ignored.
        if (requestType == ApiRequest.RequestType.PLAYLIST_CREATE_OWNER_PLAYLIST) {
            hideProgressDialog();
            ToastUtils.showToastRes(getHostContext(), R.string.playlist_created, Toast.LENGTH_SHORT);
            if (createdListener != null) {
                createdListener.onPlaylistCreated();
            }
            // The close is skipped when the fragment no longer has an activity.
            if (getBaseActivity() != null) {
                getBaseActivity().onBackPressed();
            }
        }
    }

    @Override
    public void onModelsLoaded(ApiRequest.RequestType requestType, BaseModel[] models) {
    }

    @Override
    public void onMapLoaded(ApiRequest.RequestType requestType, Map map) {
    }

    @Override
    public void onPageLoaded(ApiRequest.RequestType requestType, PagingList pagingList) {
    }

    @Override
    public void onApiFailure(ApiRequest.RequestType requestType, ApiErrorResponse errorResponse) {
        hideProgressDialog();
        // A null response or an empty message falls back to the connection-failure text.
        String message = errorResponse != null && !TextUtils.isEmpty(errorResponse.getMessage())
                ? errorResponse.getMessage() : getString(R.string.error_connection_fail);
        // The fragment stays open with the typed name, so the user can tap create again.
        ToastUtils.showToastText(getHostContext(), message, Toast.LENGTH_SHORT);
    }

    @Override
    public void onSingleClick(View v) {
    }
}
