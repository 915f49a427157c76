/*
 * Lets the user set two visibility switches and a three-way choice of who can follow them, keeping
 * local preferences and the server in step. loadData first shows the stored values, then asks the
 * server for its copy, which is saved through ServiceConfigHelper and shown again. Each user
 * change is written to preferences at once and sent as a key/value update, with Y/N for switches
 * and A/F/O for the follow choice. The confirmed fields hold the rollback values: a successful
 * update refreshes them from preferences, and a failed one writes them back, redraws the screen
 * and fetches the server copy again.
 */
package com.obdato.musik.ui.profile;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.obdato.musik.LMApplication;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.ui.authentication.LoginIndihomeTcDialogFragment;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.data.RequestParams;

import java.util.Map;

import unnamed.AnalyticsTracker;
import unnamed.ApiError;
import unnamed.ApiRequest;
import unnamed.AppConfigCallback;
import unnamed.DefaultRequestParams;
import unnamed.PreferenceManager;
import unnamed.ServiceConfigHelper;
import unnamed.SongStateActivity;

public class PrivacySettingFragment extends SongStateActivity implements AppConfigCallback, CompoundButton.OnCheckedChangeListener {

    public static final String TAG = "PrivacySettingFragment";

    @BindView(R.id.image_view_check_everyone)
    ImageView imageViewCheckEveryone;

    @BindView(R.id.image_view_check_friends)
    ImageView imageViewCheckFriends;

    @BindView(R.id.image_view_back)
    ImageView imageViewBack;

    @BindView(R.id.layout_playlist_created_by_me)
    LinearLayout layoutPlaylistCreatedByMe;

    @BindView(R.id.switch_playlist_created_by_me)
    SwitchCompat switchPlaylistCreatedByMe;

    @BindView(R.id.layout_my_weekly_recap)
    LinearLayout layoutMyWeeklyRecap;

    @BindView(R.id.switch_my_weekly_recap)
    SwitchCompat switchMyWeeklyRecap;

    @BindView(R.id.layout_everyone)
    ConstraintLayout layoutEveryone;

    @BindView(R.id.image_view_check_only_me)
    ImageView imageViewCheckOnlyMe;

    @BindView(R.id.layout_friends)
    ConstraintLayout layoutFriends;

    @BindView(R.id.layout_only_me)
    ConstraintLayout layoutOnlyMe;

    @BindView(R.id.card_view_tampc_of_promotion)
    CardView cardViewTampcOfPromotion;

    // Last values shown from storage or the server, or accepted by it, restored when an update
    // request fails.
    private boolean confirmedOwnerPlaylist = true;
    private boolean confirmedWeeklyRecap = true;
    /**
     * These defaults match the fallback used by every preference read in this class.
     */
    private String confirmedWhoCanFollow = "A";


    public static PrivacySettingFragment newInstance() {
        return new PrivacySettingFragment();
    }


    /**
     * Redraws the switches and follow choice from preferences and records them as confirmed. With
     * no view it does nothing and the confirmed values stay as they were.
     */
    private void applySettings() {
        if (getView() == null) {
            return;
        }
        // Detach listeners so restoring the stored state sends no updates
        setListenersEnabled(false);

        boolean publicOwnerPlaylist = PreferenceManager.getInstance().getBoolean("public_owner_playlist", true);
        switchPlaylistCreatedByMe.setChecked(publicOwnerPlaylist);

        boolean publicWeeklyRecap = PreferenceManager.getInstance().getBoolean("public_weekly_recap", true);
        switchMyWeeklyRecap.setChecked(publicWeeklyRecap);

        String whoCanFollow = PreferenceManager.getInstance().getString("who_can_follow_me", "A");
        // false keeps setWhoCanFollow from writing preferences or sending an update; a value other
        // than A, F or O leaves the check icons unchanged.
        setWhoCanFollow(whoCanFollow, false);

        confirmedOwnerPlaylist = publicOwnerPlaylist;
        confirmedWeeklyRecap = publicWeeklyRecap;
        confirmedWhoCanFollow = whoCanFollow;

        // Listeners are reattached only after setChecked, so only later user toggles reach
        // onCheckedChanged.
        setListenersEnabled(true);
    }

    /**
     * Sends one setting as a key and string value with the current user id; onModelLoaded treats a
     * NOTIFI_SETTING_UPDATE result as accepted.
     */
    private void updateSetting(String key, String value) {
        RequestParams params = new DefaultRequestParams();
        params.put("key", key);
        params.put("value", value);
        params.put("userId", LMApplication.getInstance().getUserId());
        // Only GET_NOTIFI_SETTTINGS is handled in onMapLoaded. If the update fails, onFailure2
        // restores the last confirmed values and fetches the server copy again.
        sendRequest(TAG, false, ApiRequest.RequestType.NOTIFI_SETTING_UPDATE, null,  params, this);
    }

    /**
     * Requests the server's settings for the given user; the map reply reaches onMapLoaded.
     */
    private void fetchSettings(int userId) {
        RequestParams params = new DefaultRequestParams();
        params.put("userId", userId);
        sendRequest(TAG, false, ApiRequest.RequestType.GET_NOTIFI_SETTTINGS, new Object[0],  params, this);
    }

    /**
     * Both switches use this fragment as their listener, so detaching it is what stops
     * programmatic setChecked calls from sending updates. The follow choice uses image views and
     * an explicit flag, so it needs no such guard.
     */
    private void setListenersEnabled(boolean enabled) {
        if (getView() == null) {
            return;
        }

        switchPlaylistCreatedByMe.setOnCheckedChangeListener(enabled ? this : null);
        switchMyWeeklyRecap.setOnCheckedChangeListener(enabled ? this : null);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.lm5_fragment_privacy_setting;
    }

    @Override
    public void initViews() {
        AnalyticsTracker.trackOpenScreen(getContext(), "Pengaturan Privasi", "Pengaturan");

        // The row layouts and the terms card are made clickable, and their taps land in
        // onSingleClick.
        setClickListeners(imageViewBack, layoutPlaylistCreatedByMe, layoutMyWeeklyRecap, layoutEveryone, layoutFriends, layoutOnlyMe, cardViewTampcOfPromotion);
    }

    @Override
    public void loadData() {
        // Stored values are shown at once so the screen is filled before the server replies.
        applySettings();
        fetchSettings(LMApplication.getInstance().getUserId());
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.card_view_tampc_of_promotion:
                // Opens a terms dialog with the promotion title and a fixed page address, on the
                // host activity's fragment manager.
                LoginIndihomeTcDialogFragment.newInstance(getString(R.string.tampc_of_promotion), "https://static.music-app.example/terms/promo-terms-fullscreen.html")
                        .show(getHostActivity().getSupportFragmentManager(), LoginIndihomeTcDialogFragment.TAG);
                return;
            case R.id.image_view_back:
                getHostActivity().onBackPressed();
                return;
            case R.id.layout_playlist_created_by_me:
                // Tapping a row flips its switch; with listeners attached, onCheckedChanged then
                // saves and sends the change.
                switchPlaylistCreatedByMe.setChecked(!switchPlaylistCreatedByMe.isChecked());
                return;
            case R.id.layout_my_weekly_recap:
                switchMyWeeklyRecap.setChecked(!switchMyWeeklyRecap.isChecked());
                return;
            case R.id.layout_everyone:
                // true makes setWhoCanFollow save and send the choice as well as drawing it.
                setWhoCanFollow("A", true);
                return;
            case R.id.layout_friends:
                setWhoCanFollow("F", true);
                return;
            case R.id.layout_only_me:
                setWhoCanFollow("O", true);
                return;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The server receives Y or N, while preferences keep the boolean.
        String state = isChecked?"Y":"N";
        switch (buttonView.getId()) {
            case R.id.switch_playlist_created_by_me:
                // Preferences are written before the request, so a success in onModelLoaded copies
                // the new value into the confirmed fields.
                PreferenceManager.getInstance().putBoolean("public_owner_playlist", isChecked);
                updateSetting("public_owner_playlist", state);
                break;
            case R.id.switch_my_weekly_recap:
                PreferenceManager.getInstance().putBoolean("public_weekly_recap", isChecked);
                updateSetting("public_weekly_recap", state);
                break;
        }
    }

    @Override
    public void onRefresh() {

    }

    /**
     * Saves the server map into preferences through ServiceConfigHelper, then redraws;
     * applySettings also makes these the confirmed values.
     */
    public void handleSettingsResponse(Map data) {
        ServiceConfigHelper.saveProfileSettings(data);
        applySettings();
    }

    @Override
    public void onModelLoaded(ApiRequest.RequestType requestType, BaseModel baseModel) {
        // An accepted update makes the stored values the ones to restore on a later failure.
        if (requestType == ApiRequest.RequestType.NOTIFI_SETTING_UPDATE) {
            // Reading back from preferences captures all three settings, not only the one just
            // sent.
            confirmedOwnerPlaylist = PreferenceManager.getInstance().getBoolean("public_owner_playlist", true);
            confirmedWeeklyRecap = PreferenceManager.getInstance().getBoolean("public_weekly_recap", true);
            confirmedWhoCanFollow = PreferenceManager.getInstance().getString("who_can_follow_me", "A");
        }
    }

    @Override
    public void onPageLoaded(ApiRequest.RequestType requestType, PagingList pagingList) {

    }

    @Override
    public void onModelsLoaded(ApiRequest.RequestType requestType, BaseModel[] baseModels) {

    }

    @Override
    public void onMapLoaded(ApiRequest.RequestType requestType, Map map) {
        // Results for other request types are ignored here.
        if (requestType ==  ApiRequest.RequestType.GET_NOTIFI_SETTTINGS) {
            handleSettingsResponse(map);
        }
    }

    @Override
    public void onFailure2(ApiRequest.RequestType type, ApiError error) {
        // Only update failures roll back; a failed settings fetch leaves the screen showing the
        // stored values.
        if (type == ApiRequest.RequestType.NOTIFI_SETTING_UPDATE) {
            // Example: the switch is on and confirmed true. The user turns it off, so false is
            // stored and N is sent. On failure true is written back, applySettings shows it on
            // again without sending an update, and the server copy is fetched.
            PreferenceManager.getInstance().putBoolean("public_owner_playlist", confirmedOwnerPlaylist);
            PreferenceManager.getInstance().putBoolean("public_weekly_recap", confirmedWeeklyRecap);
            PreferenceManager.getInstance().putString("who_can_follow_me", confirmedWhoCanFollow);
            applySettings();
            // The refetch lets the server copy replace the restored values once it answers.
            fetchSettings(LMApplication.getInstance().getUserId());
        }
    }

    @Override
    public void onRetry() {

    }

    @Override
    public void onBack() {

    }

    @Override
    public void onScreenResumed() {

    }


    public void onScreenStopped() {

    }

    /**
     * Marks the check for A, F or O and clears the other two. With isDataChanged true it also
     * saves the value to preferences and sends it as an update.
     */
    public final void setWhoCanFollow(String value, boolean isDataChanged){
        switch (value) {
            case "A":
                imageViewCheckEveryone.setImageResource(R.drawable.ic_check_selected);
                imageViewCheckFriends.setImageResource(R.drawable.ic_check_unselect);
                imageViewCheckOnlyMe.setImageResource(R.drawable.ic_check_unselect);
                break;
            case "F":
                imageViewCheckEveryone.setImageResource(R.drawable.ic_check_unselect);
                imageViewCheckFriends.setImageResource(R.drawable.ic_check_selected);
                imageViewCheckOnlyMe.setImageResource(R.drawable.ic_check_unselect);
                break;
            case "O":
                imageViewCheckEveryone.setImageResource(R.drawable.ic_check_unselect);
                imageViewCheckFriends.setImageResource(R.drawable.ic_check_unselect);
                imageViewCheckOnlyMe.setImageResource(R.drawable.ic_check_selected);
                break;
            // Unknown values change no icons.
            default:
                break;
        }
        if (isDataChanged) {
            PreferenceManager.getInstance().putString("who_can_follow_me", value);
            updateSetting("who_can_follow_me", value);
        }
    }
}
