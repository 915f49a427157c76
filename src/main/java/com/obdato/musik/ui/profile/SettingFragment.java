/*
 * Drives the account settings screen: each settings card opens a child screen, launches a system
 * or external panel, or starts a multi-step flow. Logging out replaces the session with a guest
 * one through a chain of callbacks: register the device, verify the guest user, refresh the token,
 * fetch the account, then store a user and finish the host activity with RESULT_OK. The location
 * card walks through the system location switch, runtime permission prompts and a
 * last-known-location read whose coordinates are kept in preferences. The promo card checks three
 * grants and requests whichever are missing. onActivityResult and onRequestPermissionsResult
 * resume these flows by request code, using the location client and permission helper created in
 * initComponents.
 */
package com.obdato.musik.ui.profile;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationManager;
import android.media.audiofx.AudioEffect;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.location.LocationManagerCompat;

import butterknife.BindView;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;
import com.obdato.musik.LMApplication;
import com.obdato.musik.connection.retrofit.api.ApiHelper;
import com.obdato.musik.connection.retrofit.api.ApiInterface;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.function.setting.LanguageFragment;
import com.obdato.musik.function.setting.ManagerStorageFragment;
import com.obdato.musik.function.setting.StreamingQualityFragment;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.User;
import com.obdato.musik.model.UserAccount;
import com.obdato.musik.service.LMMusicService;
import com.obdato.musik.tracking.hms.HmsDisablePermissionDialogFragment;
import com.obdato.musik.tracking.hms.HmsPermissionDialogFragment;
import com.obdato.musik.ui.adzanreminder.AdzanReminderFragment;
import com.obdato.musik.ui.authentication.LoginIndihomeTcDialogFragment;
import com.obdato.musik.ui.profile.darkmode.DarkModeFragment;
import com.obdato.musik.ui.profile.history.TransactionHistoryFragment;
import com.obdato.musik.ui.profile.sleeptimer.SleepTimerFragment;
import com.obdato.musik.view.CircleImageView;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.data.RequestParams;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.AnalyticsLogger;
import unnamed.ApiErrorResponse;
import unnamed.ApiRequest;
import unnamed.AppDialogs;
import unnamed.AppUtil;
import unnamed.DefaultRequestParams;
import unnamed.DeviceUtils;
import unnamed.GtmEvents;
import unnamed.ModelResponseListener;
import unnamed.NetworkClients;
import unnamed.PermissionChecker;
import unnamed.Permissions;
import unnamed.SessionUtils;
import unnamed.SmartechTracker;
import unnamed.SongStateActivity;
import unnamed.ToastUtils;
import unnamed.AppConstants2;
import unnamed.ImageUtils;
import unnamed.Logger;
import unnamed.PreferenceManager;

public class SettingFragment extends SongStateActivity implements ModelResponseListener {
    /**
     * Request code for launching the equalizer panel; onActivityResult has no branch for it, so
     * that result only reaches super.
     */
    public static final int REQUEST_EQUALIZER = 13;
    /**
     * Request code for the combined coarse and fine location prompt; onRequestPermissionsResult
     * matches it to decide between reading the last location and sending the user to the app's
     * settings page.
     */
    public static final int REQUEST_LOCATION_PERMISSION = 100;
    /**
     * Request code for the background location prompt, handled in onRequestPermissionsResult as a
     * second stage after foreground location.
     */
    public static final int REQUEST_BACKGROUND_LOCATION = 200;
    /**
     * Request code for coming back from the system location switch screen; onActivityResult
     * answers it by asking for location permissions.
     */
    public static final int REQUEST_LOCATION_SETTINGS = 101;

    /**
     * Used both as the request tag for executeRequest and as the tag for logging and the analytics
     * screen view.
     */
    public static final String TAG = "SettingFragment";

    /**
     * Each bound card below is registered for clicks in initView and dispatched by view id in
     * onSingleClick.
     */
    @BindView(R.id.view_account)
    CardView mBtnAccount;

    @BindView(R.id.button_audio_quality)
    CardView mBtnAudioQuality;

    @BindView(R.id.button_manage_storage)
    CardView mBtnManageStorage;

    @BindView(R.id.button_term_condition)
    CardView mBtnTermCondition;

    @BindView(R.id.button_privacy_policy)
    CardView mBtnPrivacyPolicy;

    @BindView(R.id.button_logout)
    CardView mBtnLogout;

    @BindView(R.id.button_equalizer)
    CardView mBtnEqualizer;

    @BindView(R.id.button_privacy)
    CardView mBtnPrivacy;

    @BindView(R.id.button_komen)
    CardView mBtnKomen;

    @BindView(R.id.card_view_inbox)
    CardView cardViewInbox;

    @BindView(R.id.button_rating)
    CardView mBtnRating;

    @BindView(R.id.button_language)
    CardView mBtnLanguage;

    @BindView(R.id.button_dark_mode)
    CardView mBtnDarkMode;

    @BindView(R.id.button_transaction_history)
    CardView mTransactionHistory;

    @BindView(R.id.button_sleep_timer)
    CardView mBtnSleepTimer;

    @BindView(R.id.button_adzan_reminder)
    CardView buttonAdzanReminder;

    @BindView(R.id.button_location)
    CardView mBtnLocation;

    /**
     * Filled from the stored profile picture, and only for a non-guest user, in bindProfile.
     */
    @BindView(R.id.image_profile)
    CircleImageView mImgProfile;

    /**
     * Holds the logged-in line with the nickname or email, rebuilt on every resume.
     */
    @BindView(R.id.text_logout_desc)
    LMTextView mTvLogoutDesc;

    /**
     * Replaced with an alternate hero drawable when AppUtil.isDangdutMode() is true.
     */
    @BindView(R.id.img_background)
    ImageView mImgBackground;

    @BindView(R.id.button_promo_berhadiah)
    CardView buttonPromoBerhadiah;

    /**
     * Created in initComponents; fetchLastLocation reads from it, so it is null until then.
     */
    public FusedLocationProviderClient fusedLocationClient;
    /**
     * Created in initComponents with the host activity; the promo flow and the request-code-8
     * handlers use it to check and request overlay, full-screen intent and its own required
     * permissions.
     */
    public Permissions permissionHelper;

    /**
     * First step of the guest sign-in chain that runs after logout. Sends device identity fields:
     * the Android id, the stored FCM token or an empty string when none was saved, manufacturer,
     * model, OS release, SDK level and build display. Success and failure both come back under
     * GUEST_REGISTER_DEVICE, and both go on to verifyGuestAppUser.
     */
    private void registerGuestDevice() {
        // The same Android id is sent again in verifyGuestAppUser, which links the two calls to
        // one device.
        String deviceId = DeviceUtils.getAndroidId(getContext());
        String fcmId = PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.FCM, "");

        RequestParams params = new DefaultRequestParams();
        params.put("deviceId", deviceId);
        params.put("regId", fcmId);
        params.put("deviceType", Build.MANUFACTURER);
        params.put("deviceName", Build.MODEL);
        params.put("deviceOs", Build.VERSION.RELEASE);
        params.put("apiVersion", Build.VERSION.SDK_INT);
        params.put("buildNumber", Build.DISPLAY);

        // Passing this as the listener routes the outcome back through this class's
        // ModelResponseListener methods.
        executeRequest(TAG, false, ApiRequest.RequestType.GUEST_REGISTER_DEVICE, null, params, this);
    }

    /**
     * Second step: asks the server for the user tied to this device id, with the guest flag "Y". A
     * success hands the returned model to handleVerifiedUser, while a failure goes straight to
     * loadUserAccount. Either way the chain reaches the account fetch.
     */
    private void verifyGuestAppUser() {
        String deviceId = DeviceUtils.getAndroidId(getContext());

        RequestParams params = new DefaultRequestParams();
        params.put("deviceId", deviceId);
        params.put("isGuestYN", "Y");

        executeRequest(TAG, false, ApiRequest.RequestType.GUEST_VERIFY_APP_USER, null, params, this);
    }

    /**
     * Reports the device-wide location switch, not this app's permission; the compat call covers
     * differences between API levels. It dereferences getContext(), so the fragment must be
     * attached.
     */
    private boolean isLocationEnabled() {
        LocationManager locationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
        return LocationManagerCompat.isLocationEnabled(locationManager);
    }

    /**
     * Final step of the guest chain. Refreshes the access token first, then builds an uncached
     * service and fetches the account with the bearer token read from preferences. Each outcome
     * ends the same way: a user is saved, IS_GUEST_LOGGED_IN is set true and the host finishes
     * with RESULT_OK; only what gets saved differs. A detached fragment is the exception, where
     * each callback returns without saving or finishing.
     */
    private void loadUserAccount() {
        ApiHelper.refreshAccessToken(new ApiHelper.ApiCallback() {
            @Override
            public void onSuccess(Call call, Response response) {
                // The token refresh is asynchronous, so the fragment may have been detached by the
                // time it answers, leaving no context to continue with.
                if (getContext() == null) return;
                ApiInterface service = NetworkClients.createServiceNoCache(ApiInterface.class);
                // The header is built from the preference value at call time, not from the refresh
                // response.
                String accessToken = "Bearer " + PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, "");
                Call<UserAccount> serviceCall = service.getUserAccount(accessToken);
                serviceCall.enqueue(new Callback<UserAccount>() {
                    @Override
                    public void onResponse(Call<UserAccount> call, Response<UserAccount> response) {
                        if (getContext() == null) return;

                        // The progress dialog shown in handleNotificationPermission is closed here
                        // and in finishGuestLogin, which covers both the response and the failure
                        // paths.
                        AppUtil.hideProgressDialog(getHostActivity());
                        if (response.isSuccessful()) {
                            UserAccount result = response.body();
                            // A successful response with an empty body falls back to the id-0
                            // guest record, the same as an HTTP error.
                            if (result != null) {
                                // Builds a fresh record from the account's id and msisdn only,
                                // flagged guest "Y", rather than reusing the user stored in the
                                // verify step.
                                User user = new User();
                                user.setIsGuestUserYN("Y");
                                user.setUserId(result.getUserId());
                                user.setMsisdn(result.getMsisdn());

                                //save user to db
                                UserOffline.saveUserProfile(user, null);
                                // The user goes both to the local profile store and to the
                                // application, which receives id, msisdn and web password.
                                LMApplication.getInstance().saveUser(user.getUserId(), user.getMsisdn(), user.getWebPassword());
                                // Cleared only on paths that stored a server-returned user; the
                                // id-0 fallback leaves this flag as it was.
                                PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.IS_VERIFY_DEVICE_ID_FAIL, false);
                            } else {
                                saveGuestUser();
                            }
                        } else {
                            // jika gagal simpan data minimal user id 0 guest user Y
                            saveGuestUser();
                        }
                        // Set after every response, successful or not, so the guest session counts
                        // as logged in even when only the id-0 record was stored.
                        PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.IS_GUEST_LOGGED_IN, true);
                        // The host may be gone by the time the response arrives; finishing returns
                        // RESULT_OK to whatever started it.
                        if (getHostActivity() != null) {
                            getHostActivity().setResult(Activity.RESULT_OK);
                            getHostActivity().finish();
                        }
                    }

                    // A network failure of the account call ends the same way as a token-refresh
                    // error.
                    @Override
                    public void onFailure(Call<UserAccount> call, Throwable t) {
                        if (getContext() == null) return;
                        finishGuestLogin();
                    }
                });
            }

            @Override
            public void onError(Call call, Throwable t, ApiErrorResponse errorResponse) {
                if (getContext() == null) return;

                finishGuestLogin();
            }
        });
    }

    /**
     * Shared failure ending: hides the progress dialog, stores the id-0 guest record, marks the
     * guest session as logged in and finishes the host with RESULT_OK.
     */
    private void finishGuestLogin() {
        AppUtil.hideProgressDialog(getHostActivity());
        saveGuestUser();
        PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.IS_GUEST_LOGGED_IN, true);
        if (getHostActivity() != null) {
            getHostActivity().setResult(Activity.RESULT_OK);
            getHostActivity().finish();
        }
    }

    /**
     * Handles a successful verify step. A returned User is flagged guest "Y" and stored locally
     * and in the application with its id, msisdn and web password. Any other model type falls back
     * to the id-0 record. The account fetch follows in both cases and stores a user again.
     */
    private void handleVerifiedUser(BaseModel model) {
        if (model instanceof User) {
            User user = (User) model;
            user.setIsGuestUserYN("Y");

            //save user to db
            UserOffline.saveUserProfile(user, null);
            LMApplication.getInstance().saveUser(user.getUserId(), user.getMsisdn(), user.getWebPassword());
            PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.IS_VERIFY_DEVICE_ID_FAIL, false);
        } else {
            saveGuestUser();
        }

        loadUserAccount();
    }

    /**
     * Decides whether the equalizer card is shown. A direct resolve of the control-panel action is
     * tried first, then the full list of matching activities, so any installed handler makes the
     * result true.
     */
    private boolean hasEqualizer() {
        Intent intent = new Intent();
        intent.setAction(AudioEffect.ACTION_DISPLAY_AUDIO_EFFECT_CONTROL_PANEL);
        if (intent.resolveActivity(getContext().getPackageManager()) != null) {
            return true;
        }

        //Check if there is any external software can handle user request
        List<ResolveInfo> list = getContext().getPackageManager().queryIntentActivities(intent, 0);

        if (!list.isEmpty()) {
            return true;
        }

        return false;
    }

    /**
     * Signs the user out. Once SessionUtils reports that logout has finished, it shows a progress
     * dialog and starts the guest registration chain.
     */
    private void handleNotificationPermission() {
        SessionUtils.logout(getContext(), new SessionUtils.LogoutCallback() {
            @Override
            public void onLogoutFinished() {
                AppUtil.showProgressDialog(getHostActivity());
                registerGuestDevice();
            }
        });
    }

    /**
     * Opened for result, so returning from the system screen continues in onActivityResult with
     * REQUEST_LOCATION_SETTINGS.
     */
    private void openLocationSettings() {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivityForResult(intent, REQUEST_LOCATION_SETTINGS);
    }

    /**
     * Shows the terms dialog with a title and page address in the host activity's fragment
     * manager, so the host must be attached.
     */
    private void showTermsDialog(String title, String link) {
        LoginIndihomeTcDialogFragment dialog = LoginIndihomeTcDialogFragment.newInstance(title, link);
        dialog.show(getHostActivity().getSupportFragmentManager(), LoginIndihomeTcDialogFragment.TAG);
    }

    /**
     * Handler for the location card. With the device location switch off, it only shows an
     * information dialog whose confirm opens the system settings, and the permission step comes
     * later from onActivityResult. With the switch on, checkFineLocation either asks for
     * permission or reads the location itself.
     */
    private void requestCurrentLocation() {
        AnalyticsLogger.logShalatReminder("Current Location");
        //lokasi saat ini
        if (isLocationEnabled()) {
            if (checkFineLocation()) {
                fetchLastLocation(true);
            }
        } else {
            // The dialog's cancel does nothing, so declining leaves location off and ends the
            // flow.
            AppDialogs.showInformation(getHostActivity(), null, getStringResource(R.string.location_setting_message), getStringResource(R.string.dialog_bt_ok), new AppDialogs.ConfirmCallback() {
                @Override
                public void onConfirm() {
                    openLocationSettings();
                }

                @Override
                public void onCancel() {
                }
            });
        }
    }

    /**
     * Requests coarse and fine location together under REQUEST_LOCATION_PERMISSION. Grant results
     * come back in array order, so index 0 in onRequestPermissionsResult refers to coarse
     * location.
     */
    private void requestLocationPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            //stage 1;
            requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION_PERMISSION);
        } else {
            requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION_PERMISSION);
        }
    }

    /**
     * Works through the promo grants one stage per call: first the helper's own required
     * permissions, then drawing over other apps, then on API 34 and up the full-screen intent
     * setting. The success dialog appears only when all of them are in place. Each request leaves
     * the screen, and the request-code handlers in onActivityResult and onRequestPermissionsResult
     * continue with the remaining stages.
     */
    private void requestOverlayPermission() {
        if (!permissionHelper.hasRequiredPermissions()) {
            permissionHelper.requestRequiredPermissions(this);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(getHostActivity())) {
                    permissionHelper.requestOverlayPermission();
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                        NotificationManager notificationManager = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
                        if (notificationManager != null && !notificationManager.canUseFullScreenIntent()) {
                            Intent intent = new Intent(Settings.ACTION_MANAGE_APP_USE_FULL_SCREEN_INTENT);
                            // The package URI points the settings page at this app's own
                            // full-screen intent entry.
                            intent.setData(Uri.fromParts("package", getContext().getPackageName(), null));
                            // Started without a request code, so returning from that page does not
                            // resume any handler here.
                            getContext().startActivity(intent);
                        } else {
                            AppDialogs.showInformation(getContext(), "", getString(R.string.promo_berhadiah_berhasil_diaktifkan),
                                    getString(R.string.oke), null);
                        }
                    }
                }
            }
        }
    }

    /**
     * Fallback identity used whenever no server user is available: user id 0, guest flag "Y", and
     * an empty msisdn and password passed to the application.
     */
    private void saveGuestUser() {
        User user = new User();
        user.setUserId(0);
        user.setIsGuestUserYN("Y");
        UserOffline.saveUserProfile(user, null);
        LMApplication.getInstance().saveUser(user.getUserId(), "", "");
    }

    /**
     * Also passed to TransactionHistoryFragment; the visible header uses the account_setting
     * string set in setupScreenHeader instead.
     */
    @Override
    public String getToolbarTitle() {
        return "Pengaturan";
    }

    @Override
    public int getLayoutResId() {
        return R.layout.lm5_fragment_setting;
    }

    /**
     * Creates the location client and permission helper that the location and promo flows depend
     * on. Both need a context and the host activity, so this has to run while attached.
     */
    @Override
    public void initComponents() {
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(getContext());
        permissionHelper = new Permissions(getHostActivity());
    }

    /**
     * Sets the header and background, registers every bound card for clicks, fills in the profile
     * line and hides the equalizer card when no app can show the audio effect panel. Visibility is
     * set in both directions, so the card reappears if the check passes on a later call.
     */
    @Override
    public void initView() {
        setupScreenHeader();
        applyDarkBackground();
        setOnClickViews(mBtnAudioQuality, mBtnManageStorage, mBtnTermCondition, mBtnPrivacyPolicy, mBtnLogout, mBtnAccount, mBtnEqualizer, mBtnPrivacy,
                mBtnKomen, cardViewInbox, mBtnRating, mBtnLanguage, mBtnDarkMode, mTransactionHistory, mBtnSleepTimer, buttonAdzanReminder, mBtnLocation, buttonPromoBerhadiah);

        bindProfile();
        if (!hasEqualizer()) {
            // GONE rather than INVISIBLE, so the hidden card takes no space in the list.
            mBtnEqualizer.setVisibility(View.GONE);
        } else {
            mBtnEqualizer.setVisibility(View.VISIBLE);
        }

        // Logs the screen open under the fixed "Pengaturan" name and the profile session title.
        GtmEvents.trackOpenScreen(getContext(), "Pengaturan", AppConstants2.PROFILE_SESSION_TITLE);
    }

    /**
     * Swaps images only when AppUtil.isDangdutMode() is true; otherwise the layout's default
     * background and status bar color stay.
     */
    private void applyDarkBackground() {
        if (AppUtil.isDangdutMode()) {
            mImgBackground.setImageResource(R.drawable.hero_background_dangdut);
            getHostActivity().setStatusBarColorRes(R.color.color_day_ffffff_night_20253d);
        }
    }

    private void setupScreenHeader() {
        toolbar.setHeaderLeftButton(R.drawable.ic_back_lm);
        toolbar.setHeaderTitle(getString(R.string.account_setting));
    }

    /**
     * Fills the avatar and the logged-in line from the stored user. The picture is loaded only for
     * a non-guest user. The name prefers the nickname and falls back to the canonical form of the
     * application's stored email when the nickname is empty or there is no user.
     */
    private void bindProfile() {
        UserOffline user = UserOffline.getCurrentUser();
        if (!UserOffline.isGuest() && user != null) {
            ImageUtils.loadImage(user.profilePictPath,
                    mImgProfile, user.lastUpdateImage, R.drawable.ic_profile);
        }

        String name = "";
        if (user != null) name = user.nickname;
        if (DeviceUtils.isEmptyString(name))
            name = SessionUtils.toCanonicalValue(LMApplication.getInstance().getUserEmail());
        // Only the name is substituted. With the nickname "dj01" the HTML becomes the localized
        // prefix, two spaces and " <b> dj01 </b>", and Html.fromHtml renders the name in bold.
        mTvLogoutDesc.setText(Html.fromHtml(String.format(getString(R.string.loggin_as) + "  <b> %s </b>", name)));
    }

    /**
     * Re-reads the stored user on each resume, so the avatar and name reflect profile changes
     * saved while this screen was covered, then logs a screen view.
     */
    @Override
    public void onScreenResumed() {
        bindProfile();
        AnalyticsLogger.logScreenView(getHostActivity(), "Account Setting Screen", TAG);
    }

    @Override
    public void onHeaderRightClick() {

    }

    /**
     * The back arrow set in setupScreenHeader hands off to the host's back handling.
     */
    @Override
    public void onLeftButtonClick() {
        getHostActivity().onBackPressed();
    }

    @Override
    public void onHeaderTitleClick() {

    }

    public void onRefreshScreen() {

    }

    /**
     * Routes the guest sign-in chain on success: a registered device moves on to verification, and
     * a verified user is stored before the account fetch. Other request types are ignored.
     */
    @Override
    public void onModelLoaded(ApiRequest.RequestType type, BaseModel model) {
        switch (type) {
            case GUEST_REGISTER_DEVICE:
                verifyGuestAppUser();
                break;
            case GUEST_VERIFY_APP_USER:
                handleVerifiedUser(model);
                break;
        }
    }

    @Override
    public void onModelsLoaded(ApiRequest.RequestType type, BaseModel[] modelArray) {

    }

    @Override
    public void onPageLoaded(ApiRequest.RequestType type, PagingList pagingList) {

    }

    @Override
    public void onMapLoaded(ApiRequest.RequestType type, Map map) {

    }

    /**
     * Failures do not stop the guest chain. A failed registration still tries verification, and a
     * failed verification goes straight to the account fetch, which can still store a server user
     * or fall back to the id-0 record.
     */
    @Override
    public void onRequestFailed(ApiRequest.RequestType type, ApiErrorResponse response) {
        switch (type) {
            case GUEST_REGISTER_DEVICE:
                verifyGuestAppUser();
                break;
            case GUEST_VERIFY_APP_USER:
                loadUserAccount();
                break;
        }
    }

    /**
     * Resumes flows that left the app for a system screen. The 2012 and 8 branches re-check the
     * overlay and full-screen grants, while 1001 and REQUEST_EQUALIZER have no branch and only
     * reach super.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_LOCATION_SETTINGS) {
            // The permission request follows even if the user left location switched off on that
            // screen; its answer continues in onRequestPermissionsResult.
            requestLocationPermissions();
        } else if (requestCode == 2012) {
            // Returned from the overlay permission screen
            NotificationManager notificationManager = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);

            // Below API 34 there is no full-screen intent grant to check, so it counts as held.
            // Below API 23 overlay stays false, so the success dialog cannot appear there.
            boolean hasFullScreen = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                hasFullScreen = notificationManager != null && notificationManager.canUseFullScreenIntent();
            }

            boolean hasOverlay = false;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                hasOverlay = Settings.canDrawOverlays(getHostActivity());
            }

            // The helper's own permission set is the third condition; all three must hold for the
            // success dialog.
            boolean hasHuawei = permissionHelper.hasRequiredPermissions();

            if (hasOverlay && hasFullScreen && hasHuawei) {
                AppDialogs.showInformation(getContext(), "", getString(R.string.promo_berhadiah_berhasil_diaktifkan),
                        getString(R.string.oke), null);
            } else {
                // Each missing grant is handled on its own: a toast for overlay, and a new request
                // for the full-screen grant on API 34 and up. A missing helper permission on its
                // own produces neither.
                if (!hasOverlay) {
                    ToastUtils.showToastText(getContext(),
                            "Request permission overlay cancelled",
                            Toast.LENGTH_SHORT);
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE &&
                        notificationManager != null && !hasFullScreen) {
                    permissionHelper.requestFullScreenIntentPermission(getContext());
                }
            }
        } else if (requestCode == 8) {
            // After this activity result, overlay is requested again if it is still missing;
            // otherwise the flow moves on to the full-screen intent grant.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(getHostActivity())) {
                    permissionHelper.requestOverlayPermission();
                } else {
                    permissionHelper.requestFullScreenIntentPermission(getContext());
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Result of the combined location prompt. grantResults[0] is coarse location, so fine
        // location is checked again before reading. A denial shows a toast and, when no rationale
        // is due for fine location, opens this app's details page in system settings.
        if (requestCode == REQUEST_LOCATION_PERMISSION) {
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(getContext(), "permission denied", Toast.LENGTH_LONG).show();
                if (!ActivityCompat.shouldShowRequestPermissionRationale(getHostActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", getContext().getPackageName(), null));
                    // Request code 1001 is not matched in onActivityResult, so coming back from
                    // the details page does not retry by itself.
                    startActivityForResult(intent, 1001);
                }
            } else {
                // Coarse location alone may have been granted, so fine location decides whether
                // the last location is read.
                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    fetchLastLocationWithMessage();
                } else {
                    Toast.makeText(getContext(), "permission denied", Toast.LENGTH_LONG).show();
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(getHostActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", getContext().getPackageName(), null));
                        startActivityForResult(intent, 1001);
                    }
                }
            }

        } else if (requestCode == REQUEST_BACKGROUND_LOCATION) {
            //stage 2

            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                // On a background location denial, checkBackgroundLocation shows an explanation
                // whose confirm either reads the location anyway or opens app settings.
                Toast.makeText(getContext(), "permission denied", Toast.LENGTH_LONG).show();
                checkBackgroundLocation();
            } else {
                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    fetchLastLocation(true);
                }
            }
        } else if (requestCode == 8) {
            // Check if the required permissions have been granted
            if (PermissionChecker.verifyPermissions(grantResults)) {
                Logger.debug(TAG, "permissions were granted.");

                // When everything is granted, overlay is requested if it is missing; otherwise
                // requestOverlayPermission is re-entered so it can move on to the remaining
                // stages.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!Settings.canDrawOverlays(getHostActivity())) {
                        permissionHelper.requestOverlayPermission();
                    } else {
                        requestOverlayPermission();
                    }
                }
            } else {
                // check if other permissions should show
                if (PermissionChecker.shouldShowRationale(this, permissions)) {
                    //Shouldshow need rationale = true
                    Logger.info(TAG, "Displaying permission rationale");

                    // The rationale dialog's OK repeats the same request with code 8, which brings
                    // the answer back into this branch.
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setMessage("This application need permission to run. Do you want to allow it now?")
                            .setCancelable(false)
                            .setPositiveButton(android.R.string.ok, (dialog, id) -> requestPermissions(permissions, 8))
                            .setNegativeButton(android.R.string.cancel,
                                    (dialog, id) -> {
                                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                } else {
                    // Shouldshow need rationale = false
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    // With no rationale due, the system would not prompt again, so OK sends the
                    // user to the app settings page through the helper.
                    builder.setMessage("This application need permission to run. Do you want to allow it now?")
                            .setCancelable(false)
                            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    permissionHelper.openAppSettings();
                                }
                            })
                            .setNegativeButton(android.R.string.cancel,
                                    (dialog, id) -> {
                                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            }
        }
    }

    /**
     * Reads the last location and shows the confirmation dialog; the entry point used once
     * permission checks pass.
     */
    public final void fetchLastLocationWithMessage() {
        fetchLastLocation(true);
    }

    /**
     * Asks for background location under REQUEST_BACKGROUND_LOCATION; the answer is handled as the
     * second stage in onRequestPermissionsResult.
     */
    public final void requestBackgroundLocationPermission() {
        requestPermissions(new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION}, REQUEST_BACKGROUND_LOCATION);
    }

    /**
     * Shown when all promo grants are already held. Choosing disable opens this app's details page
     * in system settings, where the grants can be revoked; closing does nothing.
     */
    public final void showHmsDisableDialog() {
        AppDialogs.showHmsDisablePermission(getContext(), getHostActivity(), new HmsDisablePermissionDialogFragment.DisableListener() {
            @Override
            public void onDisable() {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getContext().getPackageName(), null);
                intent.setData(uri);
                // Started without a request code, so nothing here re-checks the grants when the
                // user returns.
                startActivity(intent);
            }

            @Override
            public void onClose() {

            }
        });
    }

    /**
     * When background location is not granted, shows the same explanation message in both cases.
     * With a rationale due, its confirm reads the last location using whatever foreground access
     * exists; otherwise its confirm opens app settings with request code 1001. When the permission
     * is already granted it does nothing.
     */
    public boolean checkBackgroundLocation() {
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(getHostActivity(), Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
                AppDialogs.showInformation(getHostActivity(), null, getStringResource(R.string.location_background_permission_message), getStringResource(R.string.dialog_bt_ok), new AppDialogs.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        fetchLastLocationWithMessage();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            } else {
                AppDialogs.showInformation(getHostActivity(), null, getStringResource(R.string.location_background_permission_message), getStringResource(R.string.dialog_bt_ok), new AppDialogs.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", getContext().getPackageName(), null));
                        startActivityForResult(intent, 1001);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        }

        return false;
    }

    /**
     * Entry to the location permission step. Without fine location, it either explains first and
     * then requests on confirm, or requests straight away. With fine location, it reads the last
     * location and shows the confirmation dialog. Answers to the request arrive in
     * onRequestPermissionsResult.
     */
    public boolean checkFineLocation() {
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(getHostActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                AppDialogs.showInformation(getHostActivity(), null, getStringResource(R.string.location_permission_message), getStringResource(R.string.dialog_bt_ok), new AppDialogs.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        requestLocationPermissions();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            } else {
                requestLocationPermissions();
            }
        } else {
            fetchLastLocationWithMessage();
        }

        return false;
    }

    /**
     * Asks the fused provider for its cached last location, which does not start a fresh fix. The
     * listener is bound to the host activity, so it is dropped if the activity stops before the
     * task completes. A returned location is saved to preferences and sent to the tracker; a null
     * one stores nothing.
     */
    public final void fetchLastLocation(boolean shouldDisplayNotif) {
        fusedLocationClient.getLastLocation()
                .addOnSuccessListener(getHostActivity(), new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location location) {
                        // Got last known location. In some rare situations this can be null.
                        if (location != null) {
                            final double Latitude = location.getLatitude();
                            final double Longitude = location.getLongitude();

                            // Narrowing to float keeps about seven significant digits, so a
                            // longitude of 106.827153 is stored as roughly 106.82715, a rounding
                            // of under a metre.
                            PreferenceManager.getInstance().putFloat(PreferenceManager.PrefKey.DEVICE_LAST_LONGITUDE, (float) Longitude);
                            PreferenceManager.getInstance().putFloat(PreferenceManager.PrefKey.DEVICE_LAST_LATITUDE, (float) Latitude);

                            SmartechTracker.trackLocation(getContext(), location);
                            // With the flag false nothing is shown, but every caller in this class
                            // passes true.
                            if (shouldDisplayNotif) {
                                AppDialogs.showInformation(getContext(), "",
                                        getString(R.string.lokasi_berhasil_diaktifkan),
                                        getString(R.string.oke), null);
                            }
                        } else {
                            if (shouldDisplayNotif) {
                                AppDialogs.showInformation(getContext(), "",
                                        getString(R.string.lokasi_berhasil_diaktifkan),
                                        getString(R.string.oke), null);
                            }
                        }
                    }
                });
    }

    /**
     * Confirms logout with a yes/no dialog. Confirming starts the logout and guest sign-in chain,
     * then resets playback preferences to shuffle on and repeat mode 1. Cancelling leaves
     * everything unchanged.
     */
    private void confirmLogout() {
        AppDialogs.showYesNo(getContext(),
                getString(R.string.setting_dialog_confirm_logout),
                getString(R.string.setting_dialog_confirm_logout_desc),
                getContext().getString(R.string.delete),
                getContext().getString(R.string.cancel),
                new AppDialogs.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        handleNotificationPermission();
                        // These writes run right after SessionUtils.logout is called, without
                        // waiting for its callback.
                        PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.SHUFFLE_PLAY_SONGS, true);
                        PreferenceManager.getInstance().putInt(PreferenceManager.PrefKey.REPEAT_MODE, 1);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * Handler for the promo card; guests and a missing stored user get no response at all. It
     * checks three grants: full-screen intents (counted as held below API 34), drawing over other
     * apps (false below API 23) and the helper's own permission set. With all three held it offers
     * to disable them through the settings page. Otherwise, on API 23 and up, it explains and on
     * OK starts the staged requests in requestOverlayPermission.
     */
    private void handlePromoPermission() {
        if (UserOffline.isGuest() || UserOffline.getCurrentUser() == null) {
            return;
        }
        NotificationManager notificationManager = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        boolean hasFullScreen = Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE ||
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE &&
                        notificationManager != null && notificationManager.canUseFullScreenIntent());

        boolean hasOverlay = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            hasOverlay = Settings.canDrawOverlays(getHostActivity());
        }

        boolean hasHms = permissionHelper.hasRequiredPermissions();

        if (hasOverlay && hasFullScreen && hasHms) {
            showHmsDisableDialog();
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                AppDialogs.showHmsPermission(getContext(), getHostActivity(), false, new HmsPermissionDialogFragment.PermissionListener() {
                    @Override
                    public void onOk() {
                        requestOverlayPermission();
                    }

                    @Override
                    public void onSkip() {

                    }
                });
            }
        }
    }

    /**
     * Dispatches by view id. Most cards open a child screen in R.id.main_container with its tag,
     * followed by an analytics event. Terms and privacy open a dialog with a fixed page address,
     * rating opens the store page, and logout, location and promo start the flows above.
     */
    @Override
    public void onSingleClick(View v) {
        if (v.getId() == R.id.button_audio_quality) {
            addChildFragment(R.id.main_container, new StreamingQualityFragment(), StreamingQualityFragment.TAG);
            AnalyticsLogger.logAccountSetting("Setting", "Music Quality");
        } else if (v.getId() == R.id.button_manage_storage) {
            addChildFragment(R.id.main_container, ManagerStorageFragment.newInstance(), ManagerStorageFragment.TAG);
            AnalyticsLogger.logAccountSetting("Setting", "Manage Storage");
        } else if (v.getId() == R.id.button_term_condition) {
            showTermsDialog(getString(R.string.login_input_phone_number_message_2), "https://www.langitmusik.co.id/#lmterm");
            AnalyticsLogger.logAccountSetting("About App", "Terms & Condition");
        } else if (v.getId() == R.id.button_privacy_policy) {
            showTermsDialog(getString(R.string.welcome_policy_fourth), "https://www.langitmusik.co.id/#lmprivacy");
            AnalyticsLogger.logAccountSetting("About App", "Privacy Policy");
        } else if (v.getId() == R.id.button_logout) {
            confirmLogout();
            AnalyticsLogger.logAccountSetting("Setting", "Log Out");
        } else if (v.getId() == R.id.view_account) {
            addChildFragment(R.id.main_container, new AccountFragment(), AccountFragment.TAG);
            AnalyticsLogger.logAccountSetting("Setting", "Account");
        } else if (v.getId() == R.id.button_language) {
            addChildFragment(R.id.main_container, new LanguageFragment(), LanguageFragment.TAG);
            AnalyticsLogger.logAccountSetting("Setting", "Language");
        } else if (v.getId() == R.id.button_dark_mode) {
            addChildFragment(R.id.main_container, DarkModeFragment.newInstance(), DarkModeFragment.TAG);
            AnalyticsLogger.logAccountSetting("Setting", "Dark Mode");
        } else if (v.getId() == R.id.button_equalizer) {
            // check if there is any equalizers
            Intent intent = new Intent();
            intent.setAction(AudioEffect.ACTION_DISPLAY_AUDIO_EFFECT_CONTROL_PANEL);
            // When a panel resolves, the effect session is announced by broadcast before the panel
            // opens, so the panel attaches to the player's current audio session.
            if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                Intent effects = new Intent();
                effects.setAction(AudioEffect.ACTION_OPEN_AUDIO_EFFECT_CONTROL_SESSION);
                effects.putExtra(AudioEffect.EXTRA_PACKAGE_NAME, getActivityContext().getPackageName());
                LMMusicService songService = LMMusicService.getInstance();
                // The session id is added only when the service and its player exist; otherwise
                // the broadcast and the panel carry just the package name.
                if (songService != null && songService.getExoPlayer() != null) {
                    int audioSessionId = songService.getExoPlayer().getAudioSessionId();
                    effects.putExtra(AudioEffect.EXTRA_AUDIO_SESSION, audioSessionId);
                }

                // broadcast effect intent
                getAppContext().sendBroadcast(effects);

                intent.putExtra(AudioEffect.EXTRA_PACKAGE_NAME, getActivityContext().getPackageName());
                if (songService != null && songService.getExoPlayer() != null) {
                    int audioSessionId = songService.getExoPlayer().getAudioSessionId();
                    intent.putExtra(AudioEffect.EXTRA_AUDIO_SESSION, audioSessionId);
                }

                // Opened with REQUEST_EQUALIZER, whose result gets no handling in
                // onActivityResult.
                startActivityForResult(intent, REQUEST_EQUALIZER);
                AnalyticsLogger.logAccountSetting("Setting", "Equalizer");
            } else {
                /**
                 * No equalizers
                 */
                ToastUtils.showToastText(getContext(), "No equalizer found", Toast.LENGTH_SHORT);
            }
        } else if (v.getId() == R.id.button_privacy) {
            addChildFragment(R.id.main_container, PrivacySettingFragment.newInstance(), PrivacySettingFragment.TAG);
            AnalyticsLogger.logAccountSetting("Setting", "Privasi");
        } else if (v.getId() == R.id.button_komen) {
            addChildFragment(R.id.main_container, CommentFragment.newInstance(), CommentFragment.TAG);
            GtmEvents.trackFeedback(getContext(), "Comment");
            AnalyticsLogger.logAccountSetting("Feedback", "Comment");
        } else if (v.getId() == R.id.card_view_inbox) {
            addChildFragment(R.id.main_container, InboxFragment.newInstance(), InboxFragment.TAG);
            GtmEvents.trackFeedback(getContext(), "Inbox");
            AnalyticsLogger.logAccountSetting("Feedback", "inbox");
        } else if (v.getId() == R.id.button_rating) {
            AppUtil.openPlayStore(getHostActivity(), getHostActivity().getPackageName());
            GtmEvents.trackFeedback(getContext(), "Rating");
            AnalyticsLogger.logAccountSetting("Feedback", "Rating");
        } else if (v.getId() == R.id.button_transaction_history) {
            // The transaction history screen receives this screen's toolbar title string.
            addChildFragment(R.id.main_container, TransactionHistoryFragment.newInstance(getToolbarTitle()), TransactionHistoryFragment.TAG);
            AnalyticsLogger.logAccountSetting("Setting", "Transaction History");
        } else if (v.getId() == R.id.button_sleep_timer) {
            addChildFragment(R.id.main_container, SleepTimerFragment.newInstance(), SleepTimerFragment.SLEEP_TIMER_TAG);
            AnalyticsLogger.logAccountSetting("Setting", "Sleep Timer");
        } else if (v.getId() == R.id.button_adzan_reminder) {
            addChildFragment(R.id.main_container, AdzanReminderFragment.newInstance(), AdzanReminderFragment.TAG);
            AnalyticsLogger.logAccountSetting("Setting", "Shalat Reminder");
        } else if (v.getId() == R.id.button_location) {
            requestCurrentLocation();
        } else if (v.getId() == R.id.button_promo_berhadiah) {
            handlePromoPermission();
        }
    }
}
