/*
 * Builds the settings screen and routes taps on its nine rows through onSingleClick, switching on
 * the view id. Most rows open a sub-screen into main_container. The equalizer row hands the
 * player's audio session to the system effect panel, and the logout row opens a confirmation
 * dialog. Confirming logout runs clearSessionData, which resets preferences, wipes the offline
 * stores, the queue and downloads, saves a guest user with id 0, and then restarts the host
 * activity with its own intent. Whether the equalizer row is visible is decided once, in
 * initViews.
 */
package com.obdato.musik.function.setting;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.audiofx.AudioEffect;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.obdato.musik.LMApplication;
import com.obdato.musik.database.AppConfigOffline;
import com.obdato.musik.database.AudioQualityOptionOffline;
import com.obdato.musik.database.MenuSelectorOffline;
import com.obdato.musik.database.PaymentPurchaseOffline;
import com.obdato.musik.database.SearchHistoryOffline;
import com.obdato.musik.database.SectionContentOffline;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.function.LMHomeActivity;
import com.obdato.musik.function.setting.about.AboutFragment;
import com.obdato.musik.function.setting.account.AccountFragment;
import com.obdato.musik.model.User;
import com.lorvidor.langitmusik.R;

import unnamed.AppUtil;
import unnamed.DownloadUtil;
import unnamed.PreferenceManager;
import unnamed.SongStateActivity;

public class SettingFragment extends SongStateActivity {

    public static final String TAG38 = "SettingFragment";
    /**
     * This request code is passed to startActivityForResult when the effect panel is launched, so
     * any result that comes back can be told apart from other requests.
     */
    public static final int REQUEST_CODE_EQUALIZER = 13;

    /**
     * SettingFragment_ViewBinding fills these row fields by id, and initViews registers each of
     * them for clicks.
     */
    @BindView(R.id.setting_ll_account)
    LinearLayout mLlSettingAccount;

    @BindView(R.id.setting_ll_notification)
    LinearLayout mLlSettingNotification;

    @BindView(R.id.setting_ll_language)
    LinearLayout mLlSettingLanguage;

    @BindView(R.id.setting_ll_privacy)
    LinearLayout mLlSettingPrivacy;

    @BindView(R.id.setting_ll_quality)
    LinearLayout mLlSettingQuality;

    @BindView(R.id.setting_ll_equalizer)
    LinearLayout mLlSettingEqualizer;

    @BindView(R.id.setting_ll_manage_storage)
    LinearLayout mLlSettingManageStorage;

    @BindView(R.id.setting_ll_about)
    LinearLayout mLlSettingAbout;

    /**
     * Unlike the other rows, the logout row is a RelativeLayout; its id is the case in
     * onSingleClick that shows the logout dialog.
     */
    @BindView(R.id.setting_rl_logout)
    RelativeLayout mLlSettingLogout;


    @Override
    public int getLayoutId() {
        return R.layout.lm_fragment_setting;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initVariables() {

    }

    @Override
    public void initViews() {
        // Every row uses this fragment as its click handler, so all taps end up in onSingleClick.
        setClickListener(mLlSettingAbout, mLlSettingNotification, mLlSettingLanguage,
                mLlSettingPrivacy, mLlSettingEqualizer,
                mLlSettingManageStorage, mLlSettingAccount, mLlSettingLogout, mLlSettingQuality);
        // Hide the equalizer entry when no audio effect panel can handle the intent
        if(!isEqualizerAvailable()){
            mLlSettingEqualizer.setVisibility(View.GONE);
        }
        else{
            mLlSettingEqualizer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onFragmentShown() {
        // The cast assumes the host is an LMHomeActivity and throws ClassCastException for any
        // other host; the playback bar is slid down every time this screen is shown.
        LMHomeActivity activity = (LMHomeActivity) getBaseActivity();
        activity.slidePlaybackBarDown();
    }

    @Override
    public void onFragmentHidden() {
    }

    public void onBackButtonClicked() {
        getBaseActivity().onBackPressed();
    }

    @Override
    public void onSingleClick(View v) {
        // Every case except equalizer and logout opens a fragment into main_container under that
        // fragment's tag; an id that is not listed does nothing.
        switch (v.getId()){
            case R.id.setting_ll_account:
                openFragment(R.id.main_container, AccountFragment.newInstanceFromSetting(true), AccountFragment.TAG46);
                break;
            case R.id.setting_ll_language:
                openFragment(R.id.main_container, LanguageFragment.newInstance(), LanguageFragment.TAG);
                break;
            case R.id.setting_ll_notification:
                openFragment(R.id.main_container, NotificationFragment.newInstance(), NotificationFragment.TAG);
                break;
            case R.id.setting_ll_privacy:
                openFragment(R.id.main_container, PrivacyFragment.newInstance(), PrivacyFragment.TAG);
                break;
            case R.id.setting_ll_equalizer:
                // Resolution is checked again at click time because row visibility was only set in
                // initViews; if no activity resolves the intent now, the tap does nothing.
                PackageManager pm = getContext().getPackageManager();
                Intent intent = new Intent();
                intent.setAction(AudioEffect.ACTION_DISPLAY_AUDIO_EFFECT_CONTROL_PANEL);
                if (intent.resolveActivity(pm) != null) {
                    // Open an effect session for the player before showing the panel
                    Intent openEffectsIntent = new Intent();
                    openEffectsIntent.setAction(AudioEffect.ACTION_OPEN_AUDIO_EFFECT_CONTROL_SESSION);
                    openEffectsIntent.putExtra(AudioEffect.EXTRA_PACKAGE_NAME, getAppContext().getPackageName());
                    // The session id is attached only when the host has an ExoPlayer; otherwise
                    // both intents carry just the package name.
                    if (((LMHomeActivity) getHostActivity()).getExoPlayer() != null)
                        openEffectsIntent.putExtra(AudioEffect.EXTRA_AUDIO_SESSION, ((LMHomeActivity) getHostActivity()).getExoPlayer().getAudioSessionId());
                    // The open-session broadcast is sent before the panel activity starts, with
                    // the same package and session extras as the panel intent.
                    getHostActivity().sendBroadcast(openEffectsIntent);

                    intent.putExtra(AudioEffect.EXTRA_PACKAGE_NAME, getAppContext().getPackageName());
                    if (((LMHomeActivity) getHostActivity()).getExoPlayer() != null)
                        intent.putExtra(AudioEffect.EXTRA_AUDIO_SESSION, ((LMHomeActivity) getHostActivity()).getExoPlayer().getAudioSessionId());
                    startActivityForResult(intent, REQUEST_CODE_EQUALIZER);
                }
                break;
            case R.id.setting_ll_manage_storage:
                openFragment(R.id.main_container, ManagerStorageFragment.newInstance(), ManagerStorageFragment.TAG);
                break;

            case R.id.setting_ll_about:
                openFragment(R.id.main_container, AboutFragment.newInstance(), AboutFragment.TAG);
                break;
            case R.id.setting_ll_quality:
                openFragment(R.id.main_container, new StreamingQualityFragment(), StreamingQualityFragment.TAG39);
                break;
            case R.id.setting_rl_logout:
                showLogoutDialog();
                break;
        }
    }

    /**
     * The logout dialog's yes button calls this static entry, which runs clearSessionData on the
     * given instance.
     */
    public static void logout(SettingFragment context) {
        context.clearSessionData();
    }

    /**
     * The work runs in a fixed order: login flags, then counters back to defaults
     * (VOICE_OVER_ADS_FREEMIUM to 1, the others to 0 or 0L), quality prefs, player queue,
     * downloads, offline tables, notification, guest user and finally the activity restart, which
     * comes last so the new screens read the reset state.
     */
    private void clearSessionData(){
        // USER_CHANGED is set to true while both login flags are set to false.
        PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.USER_CHANGED, true);

        PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.IS_LOGGED_IN, false);

        PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.IS_PUSH_LOGGED_IN, false);

        // Set Value Back to Default
        PreferenceManager.getInstance().putInt(PreferenceManager.PrefKey.VOICE_OVER_ADS_FREEMIUM, 1);
        PreferenceManager.getInstance().putInt(PreferenceManager.PrefKey.GUEST_LIMIT_SONG, 0);
        PreferenceManager.getInstance().putInt(PreferenceManager.PrefKey.SMART_SHUFFLE_COUNT, 0);
        PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.FIRST_TIME_PUSH_LISTEN_VOICE_OVER, true);

        // Set Value Back to Default
        PreferenceManager.getInstance().putLong(PreferenceManager.PrefKey.NPS_LAST_SHOW_DIALOG, 0L);
        PreferenceManager.getInstance().putInt(PreferenceManager.PrefKey.NPS_COUNT_REMAINING_STREAMING, 0);

        // Set Value Back to Default
        PreferenceManager.getInstance().putInt(PreferenceManager.PrefKey.FREE_TRIAL_PLAY_REMAINING, 0);
        PreferenceManager.getInstance().putLong(PreferenceManager.PrefKey.LAST_TIME_GET_AUTH_TOKEN, 0L);

        AudioQualityOptionOffline.clearQualityPrefs();

        // Set default_to_medium back to false
        PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.IS_AUDIO_QUALITY_OPTION_DEFAULT_TO_MEDIUM_OPTIMIZED, false);

        ((LMHomeActivity) getBaseActivity()).resetPlaybackQueue();
        AppUtil.saveQueue(null, -1, true, null);

        DownloadUtil.clearAll();

        // Clear song path
        PreferenceManager.getInstance().putString(PreferenceManager.PrefKey.SDCARD_PATH, "");

        UserOffline.deleteAll();
        AppConfigOffline.deleteAll();
        SearchHistoryOffline.removeAll();
        PaymentPurchaseOffline.removeAll();
        MenuSelectorOffline.deleteMenuSelector();
        SectionContentOffline.removeAll();

        // A missing key reads as true, so the write only happens when the stored value is false;
        // either way the key ends up true.
        if (!PreferenceManager.getInstance().getBoolean(PreferenceManager.PrefKey.IS_FIRST_TIME_LOAD_IMAGE_SOCIAL, true)) {
            PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.IS_FIRST_TIME_LOAD_IMAGE_SOCIAL, true);
        }

        // Cancels the notification posted under id 2.
        AppUtil.cancelNotification(getBaseActivity(), 2);

        // The guest user has id 0 and guest flag "Y". It is saved as the offline profile and in
        // the application with empty strings, and IS_GUEST_LOGGED_IN is set to true.
        User guestUser = new User();
        guestUser.setUserId(0);
        guestUser.setIsGuestUserYN("Y");
        UserOffline.saveUserProfile(guestUser, null);
        LMApplication.getInstance().saveUser(guestUser.getUserId(), "", "");
        PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.IS_GUEST_LOGGED_IN, true);
        // Finishing the activity and starting it again with its own launch intent rebuilds the
        // screens from the guest state.
        if (getBaseActivity() != null) {
            Intent intent = getBaseActivity().getIntent();
            getBaseActivity().finish();
            getBaseActivity().startActivity(intent);
        }
    }

    /**
     * Shows a dialog with no title bar; both buttons cancel it before doing anything else.
     */
    public final void showLogoutDialog() {
        final Dialog dialog =  new Dialog(getBaseActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.lm_dialog_confirm_logout);

        View yes = dialog.findViewById(R.id.dialog_confirm_bt_yes);
        View no = dialog.findViewById(R.id.dialog_confirm_bt_no);

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                logout(SettingFragment.this);
                // These playback preferences are written after clearSessionData returns, so every
                // logout confirmed through this dialog sets shuffle on and repeat mode to 1.
                PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.SHUFFLE_PLAY_SONGS, true);
                PreferenceManager.getInstance().putInt(PreferenceManager.PrefKey.REPEAT_MODE, 1);
            }
        });

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        dialog.show();
    }



    /**
     * Builds the same panel intent as the equalizer click and returns true when at least one
     * activity resolves it.
     */
    public final boolean isEqualizerAvailable() {
        PackageManager pm = getContext().getPackageManager();
        Intent intent = new Intent();
        intent.setAction(AudioEffect.ACTION_DISPLAY_AUDIO_EFFECT_CONTROL_PANEL);
        return intent.resolveActivity(pm) != null;
    }

}
