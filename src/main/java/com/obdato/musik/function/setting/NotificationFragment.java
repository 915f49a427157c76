/*
 * Shows a user's seven notification switches and keeps them in step with the server. loadData asks
 * for the current user's settings, and when the answer map arrives onMapLoaded sets each box from
 * its key. Only after that does it attach this fragment as the boxes' change listener, so filling
 * them sends nothing back. From then on each toggle becomes one update request carrying the key,
 * "Y" or "N", and the user id. The promos_updates value is also kept in PreferenceManager, both
 * when it is loaded and when it is toggled.
 */
package com.obdato.musik.function.setting;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.BindView;

import com.obdato.musik.LMApplication;
import com.obdato.musik.function.LMHomeActivity;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.PagingList;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.data.RequestParams;

import java.util.Map;

import unnamed.ApiRequest;
import unnamed.ApiRequest.RequestType;
import unnamed.DefaultRequestParams;
import unnamed.SongStateActivity;
import unnamed.ApiErrorResponse;
import unnamed.PreferenceManager;
import unnamed.ModelResponseListener;

public class NotificationFragment extends SongStateActivity
        implements ModelResponseListener, CompoundButton.OnCheckedChangeListener {
    public static final String TAG = "NotificationFragment";

    /**
     * Each box is bound by id, and onCheckedChanged matches the same id to decide which server key
     * it writes.
     */
    @BindView(R.id.notification_ckb_new_album)
    CheckBox mNotificationCkbNewAlbum;
    @BindView(R.id.notification_ckb_new_song)
    CheckBox mNotificationCkbNewSong;
    @BindView(R.id.notification_ckb_follow)
    CheckBox mNotificationCkbFollow;
    @BindView(R.id.notification_ckb_follow_playlist)
    CheckBox mNotificationCkbFollowPlaylist;
    @BindView(R.id.notification_ckb_facebook_twitter)
    CheckBox mNotificationCkbFacebookTwitter;
    @BindView(R.id.notification_ckb_share)
    CheckBox mNotificationCkbShare;
    @BindView(R.id.notification_ckb_update)
    CheckBox mNotificationCkbUpdate;
    // Listeners are attached only after the first load, so filling the boxes sends no updates
    public boolean isFirstLoad = true;

    public static NotificationFragment newInstance() {
        return new NotificationFragment();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.lm_fragment_setting_notifications;
    }

    /**
     * Casts the host to LMHomeActivity, so this fragment can only be shown inside that activity;
     * any other host throws ClassCastException.
     */
    @Override
    public void onFragmentShown() {
        ((LMHomeActivity) getHostActivity()).slidePlaybackBarDown();
    }

    @Override
    public void loadData() {
        // The user id is read from the application at load time and is not stored in the fragment.
        requestSettings(LMApplication.getInstance().getUserId());
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onSingleClick(View view) {

    }

    @Override
    public void onModelLoaded(RequestType endpoint, BaseModel response) {

    }

    @Override
    public void onModelsLoaded(RequestType endpoint, BaseModel[] responseModelList) {

    }

    @Override
    public void onMapLoaded(RequestType endpoint, Map data) {
        // Only the settings fetch is handled here; any other endpoint is ignored.
        if (endpoint == ApiRequest.RequestType.GET_NOTIFI_SETTTINGS) {
            applySettings(data);

            // Listeners go on only after the boxes hold the server values, so the setChecked calls
            // in applySettings raise no updates.
            if (getView() != null) {
                isFirstLoad = false;
                registerBoxListeners();
            }
        }
    }

    @Override
    public void onPageLoaded(RequestType endpoint, PagingList pagingList) {

    }

    @Override
    public void onFailure2(RequestType endpoint, ApiErrorResponse errorResponse) {
        // A failed fetch still enables the boxes. They keep their layout state and send updates
        // when toggled.
        if (endpoint == ApiRequest.RequestType.GET_NOTIFI_SETTTINGS && getView() != null) {
            isFirstLoad = false;
            registerBoxListeners();
        }
    }

    @Override
    public void onReload() {

    }

    public void goBack() {
        getHostActivity().onBackPressed();
    }

    /**
     * Sends the fetch with this fragment as the listener; onMapLoaded and onFailure2 both check
     * the endpoint before acting on it.
     */
    public final void requestSettings(int userId) {
        RequestParams params = new DefaultRequestParams();
        params.put("userId", Integer.valueOf(userId));

        sendRequest(TAG, false,
                RequestType.GET_NOTIFI_SETTTINGS,
                new Object[0], params, this);
    }

    /**
     * CheckBox calls its listener only on later changes, not when the listener is registered, so
     * attaching here sends nothing by itself.
     */
    public void registerBoxListeners() {
        if (getView() == null) {
            return;
        }
        mNotificationCkbNewAlbum.setOnCheckedChangeListener(this);
        mNotificationCkbNewSong.setOnCheckedChangeListener(this);
        mNotificationCkbFollow.setOnCheckedChangeListener(this);
        mNotificationCkbFollowPlaylist.setOnCheckedChangeListener(this);
        mNotificationCkbFacebookTwitter.setOnCheckedChangeListener(this);
        mNotificationCkbShare.setOnCheckedChangeListener(this);
        mNotificationCkbUpdate.setOnCheckedChangeListener(this);
    }

    /**
     * Sends one request per changed box. The value is "Y" or "N" from onCheckedChanged, and the
     * user id is read when the request is sent.
     */
    public final void updateSetting(String key, String value) {
        RequestParams params = new DefaultRequestParams();
        params.put("key", key);
        params.put("value", value);
        params.put("userId", Integer.valueOf(LMApplication.getInstance().getUserId()));

        sendRequest(TAG, false,
                RequestType.NOTIFI_SETTING_UPDATE,
                null, params, this);
    }

    /**
     * Without a view the bound boxes may be null, so the whole apply is skipped and nothing is
     * saved, including the promos_updates preference.
     */
    public void applySettings(Map data) {
        if (getView() == null) {
            return;
        }
        applyNewAlbum(data);
        applyNewSong(data);
        applyFollow(data);
        applyFollowPlaylist(data);
        applyFacebookTwitter(data);
        applyShare(data);

        boolean isUpdateEnable = applyUpdate(data);
        // Stores the same "Y"/"N" form that onCheckedChanged writes. For example, a map with
        // promos_updates = "N" leaves the box unchecked and the preference "N".
        PreferenceManager.getInstance().putString("promos_updates", isUpdateEnable ? "Y" : "N");
    }

    public final void applyNewAlbum(Map data) {
        // A missing key counts as on, so an empty map checks every box. A present value is
        // compared with "Y" exactly, so "y" and "N" both uncheck. The other apply methods follow
        // the same rule for their own keys.
        if (data.containsKey("artist_followed_have_release")) {
            if (data.get("artist_followed_have_release").equals("Y")) {
                mNotificationCkbNewAlbum.setChecked(true);
            } else {
                mNotificationCkbNewAlbum.setChecked(false);
            }
        } else {
            mNotificationCkbNewAlbum.setChecked(true);
        }
    }

    public final void applyNewSong(Map data) {
        if (data.containsKey("playlist_followed_add_song")) {
            if (data.get("playlist_followed_add_song").equals("Y")) {
                mNotificationCkbNewSong.setChecked(true);
            } else {
                mNotificationCkbNewSong.setChecked(false);
            }
        } else {
            mNotificationCkbNewSong.setChecked(true);
        }
    }

    public final void applyFollow(Map data) {
        if (data.containsKey("someone_follows_me")) {
            if (data.get("someone_follows_me").equals("Y")) {
                mNotificationCkbFollow.setChecked(true);
            } else {
                mNotificationCkbFollow.setChecked(false);
            }
        } else {
            mNotificationCkbFollow.setChecked(true);
        }
    }

    public final void applyFollowPlaylist(Map data) {
        if (data.containsKey("someone_follows_my_playlist")) {
            if (data.get("someone_follows_my_playlist").equals("Y")) {
                mNotificationCkbFollowPlaylist.setChecked(true);
            } else {
                mNotificationCkbFollowPlaylist.setChecked(false);
            }
        } else {
            mNotificationCkbFollowPlaylist.setChecked(true);
        }
    }

    public final void applyFacebookTwitter(Map data) {
        if (data.containsKey("social_friends_joined_app")) {
            if (data.get("social_friends_joined_app").equals("Y")) {
                mNotificationCkbFacebookTwitter.setChecked(true);
            } else {
                mNotificationCkbFacebookTwitter.setChecked(false);
            }
        } else {
            mNotificationCkbFacebookTwitter.setChecked(true);
        }
    }

    public final void applyShare(Map data) {
        if (data.containsKey("friends_share_music_with_me")) {
            if (data.get("friends_share_music_with_me").equals("Y")) {
                mNotificationCkbShare.setChecked(true);
            } else {
                mNotificationCkbShare.setChecked(false);
            }
        } else {
            mNotificationCkbShare.setChecked(true);
        }
    }

    /**
     * Follows the same rule as the other boxes but also returns the state it set, so applySettings
     * can store it; a missing key gives true.
     */
    public final boolean applyUpdate(Map data) {
        if (data.containsKey("promos_updates")) {
            if (data.get("promos_updates").equals("Y")) {
                mNotificationCkbUpdate.setChecked(true);
                return true;
            } else {
                mNotificationCkbUpdate.setChecked(false);
                return false;
            }
        } else {
            mNotificationCkbUpdate.setChecked(true);
            return true;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Turns the new state into the server's "Y"/"N" form before the key is picked by box id.
        String isRead = isChecked ? "Y" : "N";
        switch (buttonView.getId()) {
            case R.id.notification_ckb_new_album:
                updateSetting("artist_followed_have_release", isRead);
                break;
            case R.id.notification_ckb_new_song:
                updateSetting("playlist_followed_add_song", isRead);
                break;
            case R.id.notification_ckb_follow:
                updateSetting("someone_follows_me", isRead);
                break;
            case R.id.notification_ckb_follow_playlist:
                updateSetting("someone_follows_my_playlist", isRead);
                break;
            case R.id.notification_ckb_facebook_twitter:
                updateSetting("social_friends_joined_app", isRead);
                break;
            case R.id.notification_ckb_share:
                updateSetting("friends_share_music_with_me", isRead);
                break;
            case R.id.notification_ckb_update:
                updateSetting("promos_updates", isRead);
                // Only this setting is also written locally, matching what applySettings stores on
                // load.
                PreferenceManager.getInstance().putString("promos_updates", isRead);
                break;
            // Ids other than the seven boxes send nothing.
            default:
                break;
        }
    }
}
