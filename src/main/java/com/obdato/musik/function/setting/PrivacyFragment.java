/*
 * Shows three privacy choices, public playlists, public weekly recap and who may follow the user,
 * and keeps them in step with PreferenceManager and the server. loadData first fills the views
 * from stored preferences, then fetches the server copy, which applySettings saves and shows
 * again. A user change writes the preference at once and sends an update. On success the stored
 * values become the confirmed ones; on failure the confirmed values are written back, the views
 * are redrawn and the settings are fetched again. Listeners are detached while the views are
 * filled, so filling sends no update.
 */
package com.obdato.musik.function.setting;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ToggleButton;

import androidx.annotation.IdRes;

import butterknife.BindView;

import com.obdato.musik.LMApplication;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.view.LMRadioGroup;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.data.RequestParams;

import java.util.Map;

import unnamed.ApiRequest;
import unnamed.ApiRequest.RequestType;
import unnamed.DefaultRequestParams;
import unnamed.ServiceConfigHelper;
import unnamed.SongStateActivity;
import unnamed.ApiErrorResponse;
import unnamed.PreferenceManager;
import unnamed.ModelResponseListener;

public class PrivacyFragment extends SongStateActivity
        implements CompoundButton.OnCheckedChangeListener,
        LMRadioGroup.OnCheckedChangeListener, ModelResponseListener {
    public static final String TAG = "PrivacyFragment";

    @BindView(R.id.privacy_tb_playlist)
    ToggleButton mPrivacyTbPlaylist;
    @BindView(R.id.privacy_tb_weekly)
    ToggleButton mPrivacyTbWeekly;
    @BindView(R.id.privacy_rg_follow)
    LMRadioGroup mPrivacyRgFollow;
    @BindView(R.id.privacy_ln_every_one)
    LinearLayout mPrivacyLnEveryOne;
    @BindView(R.id.privacy_tv_everyone)
    LMTextView mPrivacyTvEveryOne;
    @BindView(R.id.privacy_rb_every_one)
    RadioButton mPrivacyRbEveryOne;
    @BindView(R.id.privacy_ln_friend)
    LinearLayout mPrivacyLnFriend;
    @BindView(R.id.privacy_tv_friend)
    LMTextView mPrivacyTvFriend;
    @BindView(R.id.privacy_rb_friend)
    RadioButton mPrivacyRbFriend;
    @BindView(R.id.privacy_ln_me)
    LinearLayout mPrivacyLnMe;
    @BindView(R.id.privacy_tv_me)
    LMTextView mPrivacyTvMe;
    @BindView(R.id.privacy_rb_me)
    RadioButton mPrivacyRbMe;

    // Last values shown from storage or the server, or accepted by it, restored when an update
    // request fails.
    private boolean confirmedOwnerPlaylist = true;
    private boolean confirmedWeeklyRecap = true;
    /**
     * Follow codes are "A", "F" and "O", matching the every-one, friend and me radio buttons; "A"
     * is also the default when nothing is stored.
     */
    private String confirmedWhoCanFollow = "A";

    public static PrivacyFragment newInstance() {
        return new PrivacyFragment();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.lm_fragment_setting_privacy;
    }

    @Override
    public void onPageLoaded(RequestType endpoint, PagingList pagingList) {

    }

    @Override
    public void onMapLoaded(RequestType endpoint, Map data) {
        // Uses the same fetch endpoint as the notification screen; the map is saved and then
        // redrawn.
        if (endpoint == ApiRequest.RequestType.GET_NOTIFI_SETTTINGS) {
            applySettings(data);
        }
    }

    @Override
    public void onModelsLoaded(RequestType endpoint, BaseModel[] responseModelList) {

    }

    @Override
    public void onModelLoaded(RequestType endpoint, BaseModel response) {
        // A successful update takes the current preferences as confirmed, because onCheckedChanged
        // writes the preference before the request goes out.
        if (endpoint == RequestType.NOTIFI_SETTING_UPDATE) {
            keepConfirmedSettings();
        }
    }

    @Override
    public void onFailure2(RequestType endpoint, ApiErrorResponse errorResponse) {
        // A refused update puts back the last confirmed values and fetches the server copy again.
        if (endpoint == RequestType.NOTIFI_SETTING_UPDATE) {
            PreferenceManager.getInstance().putBoolean("public_owner_playlist", confirmedOwnerPlaylist);
            PreferenceManager.getInstance().putBoolean("public_weekly_recap", confirmedWeeklyRecap);
            PreferenceManager.getInstance().putString("who_can_follow_me", confirmedWhoCanFollow);
            loadSettingsToViews();
            requestSettings(LMApplication.getInstance().getUserId());
        }
    }

    /**
     * The defaults true, true and "A" match those in loadSettingsToViews, so an empty store gives
     * the same confirmed and shown values.
     */
    private void keepConfirmedSettings() {
        confirmedOwnerPlaylist = PreferenceManager.getInstance().getBoolean("public_owner_playlist", true);
        confirmedWeeklyRecap = PreferenceManager.getInstance().getBoolean("public_weekly_recap", true);
        confirmedWhoCanFollow = PreferenceManager.getInstance().getString("who_can_follow_me", "A");
    }

    @Override
    public void onFragmentShown() {

    }

    @Override
    public void loadData() {
        // Stored preferences show at once; the server answer later replaces them through
        // onMapLoaded.
        loadSettingsToViews();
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
    public void onReload() {

    }

    /**
     * Without a view the bound fields may be null, so nothing changes. Passing null removes the
     * listener.
     */
    public final void setListenersEnabled(boolean isEnabled) {
        if (getView() == null)
            return;
        mPrivacyTbPlaylist.setOnCheckedChangeListener(isEnabled ? this : null);
        mPrivacyTbWeekly.setOnCheckedChangeListener(isEnabled ? this : null);
        mPrivacyRgFollow.setOnCheckedChangeListener(isEnabled ? this : null);
    }

    public void goBack() {
        getHostActivity().onBackPressed();
    }

    private void requestSettings(int userId) {
        RequestParams params = new DefaultRequestParams();
        params.put("userId", Integer.valueOf(userId));

        sendRequest(TAG, false,
                RequestType.GET_NOTIFI_SETTTINGS,
                new Object[0], params, this);
    }

    private void updateSetting(String key, String value) {
        RequestParams params = new DefaultRequestParams();
        params.put("key", key);
        params.put("value", value);
        params.put("userId", Integer.valueOf(LMApplication.getInstance().getUserId()));

        sendRequest(TAG, false,
                RequestType.NOTIFI_SETTING_UPDATE,
                null, params, this);
    }

    /**
     * Saves the received settings and shows them in the views.
     */
    public void applySettings(Map data) {
        // saveProfileSettings decides what is stored. loadSettingsToViews then rereads the three
        // preference keys and refreshes the confirmed fields.
        ServiceConfigHelper.saveProfileSettings(data);
        loadSettingsToViews();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The preference gets the boolean and the server gets the "Y"/"N" string. The preference
        // is written first, so onFailure2 can roll it back if the update fails.
        String isRead = isChecked ? "Y" : "N";
        switch (buttonView.getId()) {
            case R.id.privacy_tb_playlist:
                PreferenceManager.getInstance().putBoolean("public_owner_playlist", isChecked);
                updateSetting("public_owner_playlist", isRead);
                break;
            case R.id.privacy_tb_weekly:
                PreferenceManager.getInstance().putBoolean("public_weekly_recap", isChecked);
                updateSetting("public_weekly_recap", isRead);
                // Ids other than the two toggles are ignored.
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Starts from "A", so a checked id that is none of the three buttons, including no
        // selection, is sent as everyone. For example, choosing the me button gives "O".
        String value = "A";
        if (R.id.privacy_rb_every_one != group.getCheckedRadioButtonId()) {
            if (R.id.privacy_rb_friend == group.getCheckedRadioButtonId()) {
                value = "F";
            } else if (R.id.privacy_rb_me == group.getCheckedRadioButtonId()) {
                value = "O";
            }
        }
        PreferenceManager.getInstance().putString("who_can_follow_me", value);
        updateSetting("who_can_follow_me", value);
    }

    public final void loadSettingsToViews() {
        // Runs before the view check, so the confirmed values follow storage even when there is no
        // view.
        keepConfirmedSettings();
        if (getView() == null)
            return;

        // Detach listeners while filling the views so no updates are sent
        setListenersEnabled(false);

        boolean isChecked = PreferenceManager.getInstance().getBoolean("public_owner_playlist", true);
        mPrivacyTbPlaylist.setChecked(isChecked);

        isChecked = PreferenceManager.getInstance().getBoolean("public_weekly_recap", true);
        mPrivacyTbWeekly.setChecked(isChecked);

        String privacyFollow = PreferenceManager.getInstance().getString("who_can_follow_me", "A");
        // An unknown stored code leaves the radio group as it was.
        switch (privacyFollow) {
            case "A":
                mPrivacyRbEveryOne.setChecked(true);
                break;
            case "F":
                mPrivacyRbFriend.setChecked(true);
                break;
            case "O":
                mPrivacyRbMe.setChecked(true);
                break;
        }

        // Listeners are reattached only after all three controls hold their stored state.
        setListenersEnabled(true);
    }
}
