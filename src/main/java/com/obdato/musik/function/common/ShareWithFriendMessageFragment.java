/*
 * Lets the user send one artist, album, song or playlist to a single friend with an editable
 * message. A static factory stores the content under "data" together with a view type, the target
 * user id and the target user name. readArguments turns these back into fields and derives
 * contentType and contentId. initView then calls updateShareTarget, which reads those fields to
 * fill the header, label, name, picture and default message, so the arguments must be read before
 * the view is set up. Tapping done calls sendShareMessage, whose result comes back to
 * onModelLoaded or onFailure2 through this class's listener methods.
 */
package com.obdato.musik.function.common;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.obdato.musik.LMApplication;
import com.obdato.musik.model.Album;
import com.obdato.musik.model.Artist;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.Playlist;
import com.obdato.musik.model.Song;
import com.obdato.musik.view.CircleImageView;
import com.obdato.musik.view.LMEditText;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.data.RequestParams;

import java.util.Map;

import unnamed.ApiError;
import unnamed.ApiErrorResponse;
import unnamed.ApiRequest;
import unnamed.Analytics;
import unnamed.ImageLoader3;
import unnamed.MelonRequestParams;
import unnamed.ModelResponseListener;
import unnamed.SongStateActivity;
import unnamed.ToastUtils;

public class ShareWithFriendMessageFragment extends SongStateActivity implements ModelResponseListener  {
    public static final String TAG = "ShareWithFriendMessageFragment";
    /**
     * Passed as the last argument of each Analytics.trackShare call in shareContent.
     */
    public static final String FRIEND_SHARE_TYPE = "friendShare";

    @BindView(R.id.share_artist_ed_message)
    LMEditText mEdShareMessage;
    @BindView(R.id.share_artist_iv_done)
    ImageView mIvDone;
    @BindView(R.id.share_artist_tv_done)
    LMTextView mTvDone;
    @BindView(R.id.share_artist_img_avatar)
    CircleImageView mImgAvatar;
    @BindView(R.id.share_other_img_avatar)
    ImageView mOtherImgAvatar;
    @BindView(R.id.share_artist_tv_raw)
    LMTextView mTvRaw;
    @BindView(R.id.share_artist_tv_name)
    LMTextView mTvArtistName;

    /**
     * At most one of these four content fields is set, the one matching viewType; the others stay
     * null.
     */
    public Artist artist;
    public Album album;
    public Playlist playlist;
    public Song song;
    public int viewType;
    /**
     * contentType and contentId are set once in readArguments and sent as-is by sendShareMessage.
     */
    public String contentType;
    public String contentId;
    public static final String ARG_TARGET_USER_ID = "TARGET_USER_ID";
    public static final String ARG_TARGET_USER_NAME = "TARGET_USER_NAME";
    /**
     * Bundle.getInt returns 0 when the key is absent, so a missing argument leaves targetUserId at
     * 0.
     */
    public int targetUserId;
    public String targetUserName;

    /**
     * The viewType passed must match the model, because readArguments picks the field for "data"
     * by viewType; for example, newInstanceForAlbum(album, 2, 7, name) leads to the album field
     * being set and contentId becoming the album id as text.
     */
    public static ShareWithFriendMessageFragment newInstanceForArtist(Artist artist, int viewType, int targetUserId, String targetUserName) {
        ShareWithFriendMessageFragment fragment = new ShareWithFriendMessageFragment();
        Bundle args = new Bundle();
        args.putParcelable("data", artist);
        args.putInt("view_type", viewType);
        args.putInt(ARG_TARGET_USER_ID, targetUserId);
        args.putString(ARG_TARGET_USER_NAME, targetUserName);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same argument layout as the artist factory; only the parcel in "data" differs.
     */
    public static ShareWithFriendMessageFragment newInstanceForAlbum(Album album, int viewType, int targetUserId, String targetUserName) {
        ShareWithFriendMessageFragment fragment = new ShareWithFriendMessageFragment();
        Bundle args = new Bundle();
        args.putParcelable("data", album);
        args.putInt("view_type", viewType);
        args.putInt(ARG_TARGET_USER_ID, targetUserId);
        args.putString(ARG_TARGET_USER_NAME, targetUserName);
        fragment.setArguments(args);
        return fragment;
    }

    public static ShareWithFriendMessageFragment newInstanceForPlaylist(Playlist playlist, int viewType, int targetUserId, String targetUserName) {
        ShareWithFriendMessageFragment fragment = new ShareWithFriendMessageFragment();
        Bundle args = new Bundle();
        args.putParcelable("data", playlist);
        args.putInt("view_type", viewType);
        args.putInt(ARG_TARGET_USER_ID, targetUserId);
        args.putString(ARG_TARGET_USER_NAME, targetUserName);
        fragment.setArguments(args);
        return fragment;
    }

    public static ShareWithFriendMessageFragment newInstanceForSong(Song song, int viewType, int targetUserId, String targetUserName) {
        ShareWithFriendMessageFragment fragment = new ShareWithFriendMessageFragment();
        Bundle args = new Bundle();
        args.putParcelable("data", song);
        args.putInt("view_type", viewType);
        args.putInt(ARG_TARGET_USER_ID, targetUserId);
        args.putString(ARG_TARGET_USER_NAME, targetUserName);
        fragment.setArguments(args);
        return fragment;

    }

    @Override
    public int getLayoutResId() {
        return R.layout.lm_fragment_share_with_friend_message;
    }

    @Override
    public void onLeftButtonClick() {
        // The left toolbar button just leaves the screen through the host activity's back
        // handling, without sending anything.
        getHostActivity().onBackPressed();
    }

    @Override
    public void onRightButtonClick() {

    }

    @Override
    public void initView() {
        // The done icon and the done text both lead to onSingleClick, which treats them alike.
        setSingleClickListener(mIvDone, mTvDone);
        updateShareTarget();
    }

    @Override
    public void readArguments() {
        // Without arguments every field keeps its default: viewType 0, no case matches, and
        // contentType and contentId stay null.
        if (getArguments() != null) {
            viewType = getArguments().getInt("view_type");
            // View types: 1 = artist, 2 = album, 3 = song, 4 = playlist
            switch (viewType) {
                case 1:
                    artist = getArguments().getParcelable("data");
                    contentType = "NT0008";
                    // A null parcel gives an empty contentId instead of a NullPointerException;
                    // the same guard is used for each content type.
                    contentId = artist != null ? String.valueOf(artist.getArtistId()) : "";
                    break;

                case 2:
                    album = getArguments().getParcelable("data");
                    contentType = "NT0003";
                    contentId = album != null ? String.valueOf(album.getAlbumId()) : "";
                    break;
                case 4:
                    playlist = getArguments().getParcelable("data");
                    contentType = "NT0007";
                    contentId = playlist != null ? String.valueOf(playlist.getPlaylistId()) : "";
                    break;
                case 3:
                    song = getArguments().getParcelable("data");
                    contentType = "NT0001";
                    contentId = song != null ? String.valueOf(song.getSongId()) : "";
                    break;
            }
            // Read after the switch, so the target user is set even when viewType matches no case.
            targetUserId = getArguments().getInt(ARG_TARGET_USER_ID);
            targetUserName = getArguments().getString(ARG_TARGET_USER_NAME);
        }
    }

    @Override
    public void onScreenDestroyView() {

    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.share_artist_iv_done:
            case R.id.share_artist_tv_done:
                sendShareMessage();
                break;
        }
    }

    @Override
    public void onRequestStart() {

    }

    @Override
    public void onApiDone() {

    }

    public final void updateShareTarget() {
        toolbar.setHeaderTitle(String.format(getString(R.string.share_with_a_friend_title), targetUserName));
        // Empty defaults mean that a null model or an unknown viewType leaves a blank label and
        // name rather than failing.
        String raw = "";
        String artistName = "";
        String photoUri = "";
        switch (viewType) {
            case 1:
                raw = getString(R.string.artist);
                if (artist != null) {
                    artistName = artist.getArtistName();
                    photoUri = artist.getArtistSImgPath();
                }
                // Only artists use the circular avatar; every other type uses the plain image
                // view, and exactly one of the two is visible. INVISIBLE rather than GONE keeps
                // the layout from shifting.
                mImgAvatar.setVisibility(View.VISIBLE);
                mOtherImgAvatar.setVisibility(View.INVISIBLE);
                ImageLoader3.loadArtistProfile(photoUri, mImgAvatar);
                break;
            case 2:
                if (album != null) {
                    artistName = album.getAlbumName();
                    photoUri = album.getAlbumSImgPath();
                }
                raw = getString(R.string.album);
                mImgAvatar.setVisibility(View.INVISIBLE);
                mOtherImgAvatar.setVisibility(View.VISIBLE);
                ImageLoader3.loadUrlOrFileUid(photoUri, mOtherImgAvatar);
                break;
            case 4:
                if (playlist != null) {
                    artistName = playlist.getPlaylistName();
                    photoUri = playlist.getPlaylistSImgPath();
                }
                raw = getString(R.string.playlist);
                mImgAvatar.setVisibility(View.INVISIBLE);
                mOtherImgAvatar.setVisibility(View.VISIBLE);
                ImageLoader3.loadUrlOrFileUid(photoUri, mOtherImgAvatar);
                break;
            case 3:
                // Song pictures are loaded by id rather than by a path; the id stays 0 when the
                // song is null.
                int songId = 0;
                if (song != null) {
                    artistName = song.getSongName();
                    songId = song.getSongId();
                }
                raw = getString(R.string.song);
                mImgAvatar.setVisibility(View.INVISIBLE);
                mOtherImgAvatar.setVisibility(View.VISIBLE);
                ImageLoader3.loadSongImage(songId, mOtherImgAvatar);
                break;
        }
        mTvRaw.setText(raw);
        mTvArtistName.setText(artistName);
        // The default message puts the content label into a template, and the user can edit it
        // before sending.
        mEdShareMessage.setText(getString(R.string.share_with_friend_message, raw));
    }

    @Override
    public void onModelLoaded(ApiRequest.RequestType type, BaseModel model) {
        switch (type) {
            case SHARE_TO_FRIEND:
                // On success it records the share, shows a toast and then leaves the screen, in
                // that order; other request types are ignored.
                shareContent("share_complete", true);
                ToastUtils.showToastText(getSafeContext(), getStringSafe(R.string.artist_share_to_friend_success), 1);
                getHostActivity().onBackPressed();
                break;
        }
    }

    /**
     * Sends the tracking call with the model that matches viewType; for any other viewType nothing
     * is tracked.
     */
    private void shareContent(String actionCode, boolean isSuccess) {
        switch (viewType) {
            case 1:
                Analytics.trackShare(actionCode, artist, null, isSuccess, FRIEND_SHARE_TYPE);
                break;
            case 2:
                Analytics.trackShare(actionCode, album, null, isSuccess, FRIEND_SHARE_TYPE);
                break;
            case 4:
                Analytics.trackShare(actionCode, playlist, null, isSuccess, FRIEND_SHARE_TYPE);
                break;
            case 3:
                Analytics.trackShare(actionCode, song, null, isSuccess, FRIEND_SHARE_TYPE);
                break;
        }
    }

    @Override
    public void onModelsLoaded(ApiRequest.RequestType type, BaseModel[] results) {

    }

    @Override
    public void onMapLoaded(ApiRequest.RequestType type, Map result) {

    }

    @Override
    public void onPageLoaded(ApiRequest.RequestType type, PagingList result) {

    }

    public final void sendShareMessage() {
        // The message is read from the edit field when sending, so the user's edits are what gets
        // sent. The url and param1 to param3 go out empty.
        RequestParams params = new MelonRequestParams();
        params.put("contentType", contentType);
        params.put("contentId", contentId);
        params.put("actype", "AC0002");
        params.put("url", "");
        params.put("msg", mEdShareMessage.getText().toString());
        params.put("targetUserId", targetUserId);
        params.put("param1", "");
        params.put("param2", "");
        params.put("param3", "");

        // Passes the current user's id from the application object as the request argument, with
        // this class as the listener for the result.
        requestApi(TAG, true, ApiRequest.RequestType.SHARE_TO_FRIEND,
                new Object[]{LMApplication.getInstance().getUserId()}, params, this);
    }

    @Override
    public void onFailure2(ApiRequest.RequestType type, ApiErrorResponse ex) {
        switch (type) {
            case SHARE_TO_FRIEND:
                // A failure only shows a toast and records no analytics; the screen stays open, so
                // the user can tap done again.
                ToastUtils.showToastText(getSafeContext(), getStringSafe(R.string.artist_share_to_friend_failed), 1);
                break;
        }
    }
}
