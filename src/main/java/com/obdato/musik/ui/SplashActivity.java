/*
 * Runs the app's launch screen: it shows a splash image, works out who the user is, and then opens
 * onboarding or MainActivity. onCreate picks either a downloaded light/dark image or the default
 * drawable, and reads promo extras and deep-link data that are later forwarded to MainActivity.
 * onStart waits for the analytics container, checks permissions, then calls continueStartup. A
 * logged-in non-guest goes straight to fetchUserConfig. Everyone else goes through phone-number
 * detection, a registration check and optional SMS code verification, with the device-id guest
 * flow as the fallback. Server results come back through the ModelResponseListener callbacks,
 * which dispatch on request type to the next step.
 */
package com.obdato.musik.ui;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.SmsMessage;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.obdato.musik.LMApplication;
import com.obdato.musik.connection.retrofit.api.ApiHelper;
import com.obdato.musik.connection.retrofit.api.ApiInterface;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.function.authentication.tsel.TselService;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.FeedbackInbox;
import com.obdato.musik.model.LMSelectedTheme;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.ResponseUserConfigListener;
import com.obdato.musik.model.Service;
import com.obdato.musik.model.SplashscreenConfig;
import com.obdato.musik.model.User;
import com.obdato.musik.model.UserConfig;
import com.obdato.musik.ui.authentication.entrypoint.EntryPointActivity;
import com.obdato.musik.ui.authentication.onboarding.WelcomeOnBoardingActivity;
import com.obdato.musik.util.DownloadImageWorker;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.data.RequestParams;
import com.pritanor.android.Smartech;
import com.pritanor.android.smartechpush.SmartPush;
import com.squareup.picasso.Picasso;

import core.base.BaseActivity;

import io.hansel.hanselsdk.Hansel;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.ApiClient;
import unnamed.ApiErrorResponse;
import unnamed.ApiRequest;
import unnamed.AnalyticsLogger;
import unnamed.AnalyticsTracker;
import unnamed.AppUtil;
import unnamed.DateUtils2;
import unnamed.DefaultRequestParams;
import unnamed.DeviceUtils;
import unnamed.FacebookEventLogger;
import unnamed.HanselUserTracker;
import unnamed.LocaleHelper;
import unnamed.Logger;
import unnamed.MelOnHelper;
import unnamed.ModelResponseListener;
import unnamed.MsisdnCallback;
import unnamed.Permissions;
import unnamed.PermissionChecker;
import unnamed.PreferenceManager;
import unnamed.ServiceConfigHelper;
import unnamed.SessionManager;
import unnamed.SmartechTracker;
import unnamed.SplashImageUtil;
import unnamed.TselApiClient;

/**
 * Every requestApi call here passes this activity as the listener, so results of the guest, MSISDN
 * and user-detail requests arrive in onModelLoaded, onModelsLoaded or onFailure2.
 */
public class SplashActivity extends BaseActivity implements ModelResponseListener {

    @BindView(R.id.linear_splash_default)
    LinearLayout mLinearSplashContentDefault;
    @BindView(R.id.img_splash_dynamic)
    ImageView mImageSplashhDynamic;
    /**
     * setProgressText and the SMS timeout runnable both null-check this view before using it.
     */
    @BindView(R.id.text_process)
    LMTextView mTvProcess;
    @BindView(R.id.layout_root)
    RelativeLayout layoutRoot;

    public static final String TAG = "SplashActivity";
    /**
     * Thirty seconds to wait for the verification SMS before the timeout runnable drops back to
     * the device-id flow.
     */
    public static final long verifyTimeoutMs = 30000L;
    /**
     * onActivityResult reacts only to this code and to 1299 (the entry-point screen); both open
     * MainActivity immediately.
     */
    public static final int ONBOARDING_REQUEST_CODE = 1001;

    /**
     * Created in onCreate only after the layout is set, so it stays null when onCreate returns
     * early; onDestroy and onFailure2 check it before removing the timeout.
     */
    public Handler handler;
    /**
     * The trimmed number from carrier detection; checkRegisteredUser, sendMsisdnVerification and
     * submitVerificationCode all read it.
     */
    public String msisdn;
    /**
     * Holds the last six-digit code found in an SMS; onMsisdnVerified encodes it as the stored web
     * password.
     */
    public String verificationCode;
    /**
     * Created and registered per verification attempt; set back to null wherever it is
     * unregistered, so onDestroy unregisters it at most once.
     */
    public BroadcastReceiver smsReceiver;
    public Runnable timeoutRunnable;
    public Permissions permissionManager;

    /**
     * Comes from the "event_type" extra, defaulting to ""; it decides which extras readPromoExtras
     * keeps and which ones openMainActivity forwards. It stays null when the intent has no extras.
     */
    public String eventType;
    public String promoId;
    public String promoTitle;
    public String promoShortDesc;
    public String popupOpenDate;
    public String popupCloseDate;
    /**
     * The image and link URLs are filled only when the open/close dates are in range; otherwise
     * they stay null and null is forwarded.
     */
    public String popupImageUrl;
    public String popupLinkUrl;

    /**
     * Set only for intent data whose scheme is exactly "langitmusik".
     */
    public Uri deepLinkUri = null;
    public FeedbackInbox feedbackInbox;

    /**
     * True when eventType is non-empty; it takes priority over deepLinkUri in openMainActivity.
     */
    public boolean hasPromoEvent = false;
    /**
     * Set as soon as openMainActivity is called; it stops continueStartup from running a second
     * time when onStart fires again, and it stops onDestroy from cancelling MelOnHelper requests.
     */
    public boolean mainNavigationStarted = false;
    /**
     * Marks when continueStartup began, so getRemainingSplashDelay can pad the total splash time
     * to splashDurationMs.
     */
    public long startTimeMillis = 0;
    /**
     * Static, so a value loaded from preferences by loadSplashConfig carries over to later
     * instances; when dynamic splash is disabled the previous value stays.
     */
    public static long splashDurationMs = 1500;
    public boolean dynamicSplashEnabled = true;
    public String splashUrlLight = "";
    public String splashUrlDark = "";
    /**
     * Passed to SplashImageUtil.buildImageUrl alongside the light/dark URLs in loadSplashImage.
     */
    public String splashDynamicVersion = "";

    @Override
    public void onSingleClick(View view) {

    }

    @Override
    public void onCreate(Bundle saveBundle) {
        super.onCreate(saveBundle);

        // Must run first, because dynamicSplashEnabled chooses the splash branch below.
        loadSplashConfig();

        Hansel.pairTestDevice(getIntent().getDataString());

        SmartPush.getInstance(new WeakReference<>(SplashActivity.this)).getDevicePushToken();

        Smartech.getInstance(new WeakReference<>(SplashActivity.this)).isDeepLinkFromSmartech(getIntent());

        AnalyticsLogger.handleDynamicLink(this, getIntent());
        // FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen decor, so the splash image
        // can fill the display behind the system bars.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        // Created before tryOpenMainActivity, which asks it whether the required permissions are
        // held.
        permissionManager = new Permissions(this);

        // Promo extras and the deep link have to be read before tryOpenMainActivity, because that
        // shortcut depends on hasPromoEvent and deepLinkUri.
        readPromoExtras();
        handleDeepLink();

        // When the shortcut opens MainActivity, no layout is inflated and handler is never
        // created.
        if (tryOpenMainActivity()) {
            return;
        }

        setContentView(R.layout.lm5_activity_splash);
        if (dynamicSplashEnabled) {
            // Both file names live in AppUtil.getSplashImageDir(); onCreate only checks whether
            // they exist, so a download finished now is first shown on a later launch.
            File splashLight = new File(AppUtil.getSplashImageDir(), "dynamic_splash_light.png");
            File splashDark = new File(AppUtil.getSplashImageDir(), "dynamic_splash_dark.png");
            boolean hasDownloadedSplash =
                    splashLight.exists() || splashDark.exists();

            // With neither image on disk, the stored current version is cleared, the worker cache
            // is invalidated and a new download is queued, while the default splash is shown for
            // now.
            if (!hasDownloadedSplash) {
                PreferenceManager.getInstance().putString(
                        PreferenceManager.PrefKey.SPLASHSCREEN_DYNAMIC_CURRENT_VERSION,
                        "");

                DownloadImageWorker.invalidateCache();
                DownloadImageWorker.enqueueDownload(this);
                showDefaultSplash();
            } else {
                mLinearSplashContentDefault.setVisibility(View.GONE);

                // Dark mode uses the dark file when it exists and falls back to the light file.
                // With only the dark file present and light mode active, neither condition holds
                // and the default splash is shown.
                if (AppUtil.isDarkMode() && splashDark.exists()) {
                    Picasso.get()
                            .load(splashDark)
                            .into(mImageSplashhDynamic);
                } else if (splashLight.exists()) {
                    Picasso.get()
                            .load(splashLight)
                            .into(mImageSplashhDynamic);
                } else {
                    showDefaultSplash();
                }
            }
        } else {
            showDefaultSplash();
        }

        // This handler is the one later used for the SMS verification timeout.
        handler = new Handler();
        setProgressText("v" + DeviceUtils.getVersionName());
        AnalyticsLogger.handleDynamicLink(this, getIntent());
        AnalyticsLogger.logScreenView(this, "Splash Screen", TAG);
        // The open-app login event is logged only for users who are not guests.
        if (!UserOffline.isGuest()) {
            FacebookEventLogger.logOpenAppLogin(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending MelOnHelper requests are cancelled only when no navigation to MainActivity has
        // begun.
        if (!mainNavigationStarted) {
            MelOnHelper.cancelRequests();
        }
        // Removing the timeout stops it from firing checkDeviceAndContinue on a destroyed
        // activity.
        if (handler != null) {
            handler.removeCallbacks(timeoutRunnable);
        }
        if (smsReceiver != null) {
            unregisterReceiver(smsReceiver);
            smsReceiver = null;
        }
        MelOnHelper.stopSdk();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Results that arrive while the activity is finishing or destroyed are ignored, so startup
        // cannot resume on a dead screen.
        if (isFinishing() || isDestroyed()) {
            return;
        }

        // For code 5, startup continues only when handleRequestResult returns true and
        // notification permission is also held; if that permission is missing, it is requested
        // next.
        if (requestCode == 5) {
            if (permissionManager.handleRequestResult(requestCode, grantResults)) {
                if (permissionManager.hasNotificationPermission()) {
                    continueStartup();
                } else {
                    permissionManager.requestNotificationPermission();
                }
            }
        } else if (requestCode == 499) {
            if (PermissionChecker.allGranted(grantResults)) {
                sendMsisdnVerification(msisdn);
            } else {
                checkDeviceAndContinue();
            }
        } else if (requestCode == 7) {
            continueStartup();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.debug(TAG, "onStart");
        // The startup decision runs inside the container callback whether or not the load
        // succeeded, because the success flag is not checked.
        AnalyticsTracker.loadContainer(this, new AnalyticsTracker.ContainerLoadCallback() {
            @Override
            public void onLoadFinished(boolean success) {
                AnalyticsTracker.trackOpenScreen(
                        SplashActivity.this,
                        "Splash Screen",
                        "Splash Screen");
                // Daily guest limits are reset before any login flow starts.
                resetDailyLimits();
                // Required permissions are requested first; notification permission is requested
                // only once they are held. The answers come back in onRequestPermissionsResult.
                if (permissionManager.hasRequiredPermissions()) {
                    if (permissionManager.hasNotificationPermission()) {
                        continueStartup();
                    } else {
                        permissionManager.requestNotificationPermission();
                    }
                } else {
                    permissionManager.requestRequiredPermissions();
                }
            }
        });
    }

    private void continueStartup() {
        // onStart can fire again, for example after the onboarding screen returns, so this guard
        // keeps the login flow from running twice once navigation has begun.
        if (mainNavigationStarted) {
            return;
        }
        startTimeMillis = System.currentTimeMillis();
        AnalyticsTracker.trackAppOpen(this);
        // Only a stored login that is not a guest login skips MSISDN detection and goes straight
        // to the user config.
        if (PreferenceManager.from(this).getBoolean(PreferenceManager.PrefKey.IS_LOGGED_IN, false) &&
                !PreferenceManager.from(this).getBoolean(PreferenceManager.PrefKey.IS_GUEST_LOGGED_IN, false)) {
            fetchUserConfig();
        } else {
            detectMsisdnAndContinue();
        }
    }

    /**
     * Success and failure lead to the same choice, so a failed config request never blocks
     * startup. If onboarding was already shown, MainActivity opens; otherwise onboarding opens.
     */
    public final void fetchUserConfig() {
        requestUserConfig(new ResponseUserConfigListener() {
            @Override
            public void onFailedResponse(String error) {
                Logger.debug(TAG, error);
                if (PreferenceManager.getInstance().getBoolean(PreferenceManager.PrefKey.IS_WELCOME_ON_BOARDING_SHOWED, false))
                    proceedToMain();
                else openOnboarding();
            }

            @Override
            public void onResponseSuccess(String selectedTheme) {
                if (PreferenceManager.getInstance().getBoolean(PreferenceManager.PrefKey.IS_WELCOME_ON_BOARDING_SHOWED, false))
                    proceedToMain();
                else openOnboarding();
            }
        });
    }

    public final void requestUserConfig(ResponseUserConfigListener listener) {
        // Guests and offline devices get an immediate failure with an empty message, and no
        // request is sent.
        if (UserOffline.isGuest()) {
            if (listener != null) {
                listener.onFailedResponse("");
            }
            return;
        }

        if (!DeviceUtils.hasNetworkConnection()) {
            if (listener != null) {
                listener.onFailedResponse("");
            }
            return;
        }

        // An access token is requested first; the header is then built from BEARER_ACCESS_TOKEN as
        // stored in preferences at that moment.
        ApiHelper.requestAccessToken(new ApiHelper.AccessTokenListener() {
            @Override
            public void onSuccess(Call call, Response response) {
                ApiClient.create(ApiInterface.class)
                        .getUserConfig("Bearer " + PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, ""))
                        .enqueue(new Callback<UserConfig>() {
                            @Override
                            public void onResponse(Call<UserConfig> userConfigCall, Response<UserConfig> userConfigResponse) {
                                // Once the activity is destroyed, the response is dropped and the
                                // listener is not called.
                                if (SplashActivity.this.isDestroyed()) {
                                    return;
                                }
                                if (userConfigResponse.isSuccessful()) {
                                    UserConfig userConfig = userConfigResponse.body();
                                    // Either branch marks the entry point as applied; only
                                    // LM_DANGDUT_MODE depends on whether the theme equals the
                                    // DANGDUT constant's string.
                                    if (userConfig.getLmSelectedTheme().equals(LMSelectedTheme.DANGDUT.toString())) {
                                        PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.ENTRY_POINT_APPLIED, true);
                                        PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.LM_DANGDUT_MODE, true);
                                    } else {
                                        PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.ENTRY_POINT_APPLIED, true);
                                        PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.LM_DANGDUT_MODE, false);
                                    }
                                    if (listener != null) {
                                        listener.onResponseSuccess(userConfig.getLmSelectedTheme());
                                    }
                                } else {
                                    if (listener != null) {
                                        listener.onFailedResponse(userConfigResponse.message());
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<UserConfig> userConfigCall, Throwable t) {
                                if (SplashActivity.this.isDestroyed()) {
                                    return;
                                }
                                Logger.debug(TAG, t.getMessage());
                                if (listener != null) {
                                    listener.onFailedResponse(t.getMessage());
                                }
                            }
                        });
            }

            // A failure to get the token is reported to the listener with the throwable's message.
            @Override
            public void onFailure(Call call, Throwable t, ApiErrorResponse error) {
                if (listener != null) {
                    listener.onFailedResponse(t.getMessage());
                }
            }
        });
    }

    private void detectMsisdnAndContinue() {
        setProgressText(getString(R.string.msisdn_detecting));

        // Detection is tried only on a mobile data connection; with no network or on Wi-Fi, the
        // device-id flow runs instead.
        if (!DeviceUtils.hasNetworkConnection() || AppUtil.isWifiConnected(this)) {
            checkDeviceAndContinue();
            return;
        }

        fetchMsisdnFromCarrier(phone -> {
            if (isDestroyed()) {
                return;
            }

            // The number must be non-empty and pass AppUtil.isValidMsisdn after trimming; the
            // trimmed form is what gets stored.
            if (!TextUtils.isEmpty(phone) && AppUtil.isValidMsisdn(phone.trim())) {
                msisdn = phone.trim();
                startPhoneRegistrationCheck();
            } else {
                checkDeviceAndContinue();
            }
        });
    }

    /**
     * The callback receives the parsed number on success and "" in every other case.
     */
    public void fetchMsisdnFromCarrier(MsisdnCallback callback) {
        TselApiClient.create(TselService.class).detectMSISDNNumber().enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful() && !TextUtils.isEmpty(response.body())) {
                    // The body is trimmed and then cut by parseParamValue; for example
                    // "key=value|rest" gives "value".
                    String phone = parseParamValue(response.body().trim());
                    if (callback != null) {
                        callback.onResult(phone);
                    }
                    return;
                }
                // An unsuccessful or empty response goes through onFailure with a null throwable,
                // so the callback gets "".
                onFailure(call, null);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (callback != null) {
                    callback.onResult("");
                }
            }
        });
    }

    private void startPhoneRegistrationCheck() {
        // MelOnHelper is set up before the registration lookup is sent.
        MelOnHelper.initWithTimeouts(this, true);
        checkRegisteredUser(msisdn);
    }

    /**
     * This is the common fallback for failed detection, a missing registration, SMS timeouts and
     * verification errors; it resets the label to the version string.
     */
    private void checkDeviceAndContinue() {
        setProgressText("v" + DeviceUtils.getVersionName());
        // A guest whose device-id verification did not fail last time only refreshes the config.
        if (PreferenceManager.from(this).getBoolean(PreferenceManager.PrefKey.IS_GUEST_LOGGED_IN, false) &&
                ! PreferenceManager.from(this).getBoolean(PreferenceManager.PrefKey.IS_VERIFY_DEVICE_ID_FAIL, false)) {
            fetchUserConfig();
            return;
        }

        MelOnHelper.initWithTimeouts(this, true);
        String deviceId = DeviceUtils.getAndroidId(this);
        Logger.debug(TAG, "DeviceID = " + deviceId);

        // With no network or an empty Android id, the server cannot be asked, so a local guest
        // login is made.
        if (!DeviceUtils.hasNetworkConnection() || DeviceUtils.isEmptyString(deviceId)) {
            loginAsGuest();
            return;
        }

        // A device already registered is verified directly. Otherwise it is registered first, and
        // onModelLoaded and onFailure2 both move on to verifyGuestAppUser afterwards.
        if (PreferenceManager.getInstance().getBoolean(PreferenceManager.PrefKey.GUEST_REGISTERED_DEVICE_ID, false)) {
            verifyGuestAppUser();
        } else {
            registerGuestDevice();
        }
    }

    private void registerGuestDevice() {
        String deviceId = DeviceUtils.getAndroidId(this);
        // The FCM token is read from preferences and is sent as "" if none has been stored.
        String regId = PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.FCM, "");

        RequestParams params = new DefaultRequestParams();
        params.put("deviceId", deviceId);
        params.put("regId", regId);
        params.put("deviceType", Build.MANUFACTURER);
        params.put("deviceName", Build.MODEL);
        params.put("deviceOs", Build.VERSION.RELEASE);
        // The values describe the device: manufacturer, model, OS release, SDK level and build
        // display string.
        params.put("apiVersion", Build.VERSION.SDK_INT);
        params.put("buildNumber", Build.DISPLAY);

        requestApi(TAG, false,
                ApiRequest.RequestType.GUEST_REGISTER_DEVICE, null, params, this);
    }

    private void verifyGuestAppUser() {
        String deviceId = DeviceUtils.getAndroidId(this);

        RequestParams params = new DefaultRequestParams();
        params.put("deviceId", deviceId);
        // The verification is marked as a guest lookup; a User result is handled by
        // onGuestVerified.
        params.put("isGuestYN", "Y");

        requestApi(TAG, false,
                ApiRequest.RequestType.GUEST_VERIFY_APP_USER, null, params, this);
    }

    /**
     * Creates a guest with user id 0 without contacting the server. IS_VERIFY_DEVICE_ID_FAIL is
     * set so the next checkDeviceAndContinue retries the device check instead of taking the guest
     * shortcut.
     */
    private void loginAsGuest() {
        User user = new User();
        user.setUserId(0);
        user.setIsGuestUserYN("Y");

        UserOffline.saveUserProfile(user, null);
        LMApplication.getInstance().saveUser(user.getUserId(), "", "");

        PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.IS_VERIFY_DEVICE_ID_FAIL,
                true);

        // Because the user is flagged "Y", saveLoggedInUser marks a guest login and then fetches
        // the config.
        saveLoggedInUser(user);
    }

    private void handleDeepLink() {
        // The scheme comparison is exact and case-sensitive, and any other scheme leaves
        // deepLinkUri null.
        if (getIntent() != null && getIntent().getData() != null && !DeviceUtils.isEmptyString(getIntent().getData().getScheme())
                && getIntent().getData().getScheme().equals("langitmusik")) {
            deepLinkUri = getIntent().getData();
        }
    }

    private void readPromoExtras() {
        // These fields are cleared to "" first, so only the branch that matches eventType fills
        // its own fields.
        promoId = "";
        promoTitle = "";
        promoShortDesc = "";
        popupOpenDate = "";
        popupCloseDate = "";
        if (getIntent().getExtras() != null) {
            // getString with a default returns "" when the key is missing, so the switch never
            // sees null. An empty type falls into the default branch and reads promo extras.
            eventType = getIntent().getExtras().getString("event_type", "");

            switch (eventType) {
                case "POPUP":
                case "BANNER":

                    popupOpenDate = getIntent().getExtras().getString("open_date", "");
                    popupCloseDate = getIntent().getExtras().getString("close_date", "");

                    // Image and link URLs are kept only when DateUtils2 says the current time is
                    // inside the open/close window.
                    if (DateUtils2.isWithinRange(popupOpenDate, popupCloseDate)) {
                        popupImageUrl = getIntent().getExtras().getString("image_url", "");
                        popupLinkUrl = getIntent().getExtras().getString("link_url", "");
                    }
                    break;
                case "FEEDBACK":
                    feedbackInbox = getIntent().getExtras().getParcelable(FeedbackInbox.class.getSimpleName());
                    break;
                default:
                    promoId = getIntent().getExtras().getString("promo_id", "");
                    promoTitle = getIntent().getExtras().getString("title", "");
                    promoShortDesc = getIntent().getExtras().getString("short_desc", "");
                    break;
            }

            if (!TextUtils.isEmpty(eventType))
                hasPromoEvent = true;
        }
    }

    private boolean tryOpenMainActivity() {
        // The shortcut needs a promo event or deep link, the required permissions, a stored login,
        // and a task whose base activity is MainActivity. All four must hold before the splash is
        // skipped.
        if ((hasPromoEvent || deepLinkUri != null) && permissionManager.hasRequiredPermissions()) {
            if (PreferenceManager.from(this).getBoolean(PreferenceManager.PrefKey.IS_LOGGED_IN, false)) {
                if (isActivityRunning(MainActivity.class)) {
                    // The immediate fade animations and a zero delay hand over to the running
                    // MainActivity without showing the splash.
                    overridePendingTransition(R.anim.fade_in_immediately, R.anim.fade_out_immediately);
                    openMainActivity(true);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Resets the two guest song counters the first time the app opens on a new calendar day.
     */
    private void resetDailyLimits() {

        Calendar calendarLastDateOpenApp = Calendar.getInstance();
        Calendar calendarToday = Calendar.getInstance();

        // A missing timestamp reads as 0, which is 1970, so the first run always counts as a new
        // day.
        calendarLastDateOpenApp.setTimeInMillis(PreferenceManager.getInstance().getLong(PreferenceManager.PrefKey.LAST_DATE_OPEN_APP, 0));

        // Both year and day-of-year must match. For example, 23:59 on one day and 00:01 on the
        // next differ in day-of-year, so the counters reset and the timestamp is updated. On the
        // same day nothing changes.
        if (calendarLastDateOpenApp.get(Calendar.YEAR) == calendarToday.get(Calendar.YEAR)
                && calendarLastDateOpenApp.get(Calendar.DAY_OF_YEAR) == calendarToday.get(Calendar.DAY_OF_YEAR)) {
        } else {
            PreferenceManager.getInstance().putLong(PreferenceManager.PrefKey.LAST_DATE_OPEN_APP, calendarToday.getTimeInMillis());
            PreferenceManager.getInstance().putInt(PreferenceManager.PrefKey.GUEST_LIMIT_SONG, 0);
            PreferenceManager.getInstance().putInt(PreferenceManager.PrefKey.INDIHOME_GUEST_LIMIT_SONG, 0);
        }
    }

    private void onRegisteredCheckResult(BaseModel data) {
        // A User result means the number is registered, so its details are loaded. Any other
        // result leads to SMS verification of the number.
        if (data instanceof User) {
            fetchUserDetails(((User) data).getUserId(), true);
        } else {
            sendMsisdnVerification(msisdn);
        }
    }

    private void onMsisdnVerified(BaseModel data) {
        if (data instanceof User) {
            User user = (User) data;
            // The session password is derived from the SMS code, and goHome=true sends the new
            // sign-up straight to the config.
            saveUserSession(user, AppUtil.encodePassword(verificationCode), true);
        } else {
            checkDeviceAndContinue();
        }
    }

    private void onUserDetailsLoaded(BaseModel data) {
        if (data instanceof User) {
            User user = (User) data;
            // An existing user keeps the server's web password; goHome=false takes the
            // service-product path.
            saveUserSession(user, user.getWebPassword(), false);
        } else {
            checkDeviceAndContinue();
        }
    }

    private void onGuestVerified(BaseModel data) {
        if (data instanceof User) {
            User user = (User) data;
            UserOffline.saveUserProfile(user, null);
            // The failure flag is cleared only after saveLoggedInUser has run; a non-User result
            // falls back to a local guest.
            LMApplication.getInstance().saveUserWithAuth(user.getUserId(), user.getMsisdn(), user.getWebPassword(), user.getSpeedyId());

            saveLoggedInUser(user);

            PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.IS_VERIFY_DEVICE_ID_FAIL, false);
        } else {
            loginAsGuest();
        }
    }

    /**
     * Stores the profile, credentials and login flags. goHome is also saved as
     * USER_FIRST_TIME_SIGN_UP.
     */
    private void saveUserSession(User user, String webPassword, boolean goHome) {
        UserOffline.saveUserProfile(user, null);
        LMApplication.getInstance().saveUserWithAuth(user.getUserId(), user.getMsisdn(), webPassword, user.getSpeedyId());

        PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.IS_LOGGED_IN, true);
        PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.USER_CHANGED , true);
        PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.IS_GUEST_LOGGED_IN, false);
        PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.USER_FIRST_TIME_SIGN_UP, goHome);
        // Each account link flag is rewritten on every save, so a stale true from an earlier user
        // is overwritten.
        if(user.getUserFacebook() != null){
            PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.IS_USER_FACEBOOK, true);
        }else{
            PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.IS_USER_FACEBOOK, false);
        }

        if(user.getUserGoogle() != null){
            PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.IS_USER_GOOGLE, true);
        }else{
            PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.IS_USER_GOOGLE, false);
        }

        if(user.getSpeedyId() != null){
            PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.IS_USER_INDIHOME, true);
        }else{
            PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.IS_USER_INDIHOME, false);
        }

        // A new sign-up goes straight to the config. An existing user first loads the service
        // product, and onModelsLoaded or onFailure2 then calls fetchUserConfig.
        if (goHome) {
            fetchUserConfig();
        } else {
            fetchServiceProduct();
            String msisdnNumber = AppUtil.formatMsisdn(user.getMsisdn());
            // The analytics and marketing login runs only when the formatted number passes
            // AppUtil.isValidLoginId.
            if (AppUtil.isValidLoginId(msisdnNumber)) {
                Smartech.getInstance(new WeakReference<>(this)).login(msisdnNumber);
                SmartechTracker.trackUserLogin(this);
                HanselUserTracker.setUserIdFromMsisdn();
            }
            AnalyticsLogger.logLoginSuccess("Sign Up and Login", "Splash Screen", "MSISDN");
        }
    }

    private void fetchUserDetails(int userId, boolean isRegistered) {
        // isRegistered only changes the progress label; the userId is passed as the request's path
        // argument.
        if (isRegistered) {
            setProgressText(getString(R.string.checking_user));
        }

        DefaultRequestParams params = new DefaultRequestParams();
        requestApi(TAG, false,
                ApiRequest.RequestType.USER_DETAILS, new Object[]{userId}, params, this);
    }

    private void proceedToMain() {
        openMainActivity(false);
    }

    public final void openOnboarding() {
        // Onboarding is delayed by whatever is left of the minimum splash time.
        final long delay = getRemainingSplashDelay();

        new Handler().postDelayed(() -> {
            Intent intent = new Intent(SplashActivity.this, WelcomeOnBoardingActivity.class);
            startActivityForResult(intent, ONBOARDING_REQUEST_CODE);
            // The shown flag is written when onboarding starts. Its result comes back in
            // onActivityResult, which opens MainActivity immediately.
            PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.IS_WELCOME_ON_BOARDING_SHOWED, true);
        }, delay);
    }

    private void openMainActivity(boolean immediate) {
        // Set before posting, so onStart and onDestroy see it even while the delayed runnable is
        // still pending.
        mainNavigationStarted = true;
        // For example, with a 1500 ms duration and 400 ms elapsed, a non-immediate call waits 1100
        // ms.
        final long delay = immediate ? 0 : getRemainingSplashDelay();

        new Handler().postDelayed(() -> {
            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
            // hasPromoEvent is only true when eventType is non-empty, so this switch never sees
            // null. A FEEDBACK event carries the feedback inbox read in readPromoExtras.
            if (hasPromoEvent) {
                switch (eventType) {
                    case "POPUP":
                    case "BANNER":
                        intent.putExtra("image_url", popupImageUrl);
                        intent.putExtra("link_url", popupLinkUrl);
                        break;
                    case "FEEDBACK":
                        intent.putExtra(FeedbackInbox.class.getSimpleName(), feedbackInbox);
                        break;
                    default:
                        intent.putExtra("promo_id", promoId);
                        intent.putExtra("title", promoTitle);
                        intent.putExtra("short_desc", promoShortDesc);
                        break;
                }

                intent.putExtra("event_type", eventType);
                // The two flags are distinct bits, so adding them equals OR-ing them. The new task
                // replaces the existing one.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK + Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("isFromFCMService", true);
            } else if (deepLinkUri != null) {
                intent.putExtra("isDeepLink", true);
                intent.setData(deepLinkUri);
                // SINGLE_TOP lets a MainActivity already at the top receive the deep link instead
                // of stacking a copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            } else {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK + Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("isDeepLink", false);
            }

            // A non-blank "a_data" JSON extra overrides any event type with FEEDBACK. Its id comes
            // from "ticket_id", and optLong gives 0 when that key is missing.
            String jsonData = getIntent().getStringExtra("a_data");
            try {
                if(jsonData != null && jsonData.trim().length() > 0){
                    JSONObject data = new JSONObject(jsonData);

                    FeedbackInbox feedbackData = new FeedbackInbox();
                    feedbackData.setId(data.optLong("ticket_id"));

                    intent.putExtra("event_type", "FEEDBACK");
                    intent.putExtra(FeedbackInbox.class.getSimpleName(), feedbackData);
                }
                startActivity(intent);
                finish();
            } catch (Exception e) {
                showErrorDialog(e.getMessage(), (which, message) -> finish());
                e.printStackTrace();
            }
        }, delay);
    }

    /**
     * For example, with a duration of 1500: 400 ms elapsed returns 1100, and 2000 ms elapsed
     * returns 0. A negative elapsed time, from a clock moved backwards, returns the full duration.
     */
    public final long getRemainingSplashDelay() {
        long elapsed = System.currentTimeMillis() - startTimeMillis;
        if (elapsed < 0) {
            return splashDurationMs;
        }
        return elapsed < splashDurationMs ? (splashDurationMs - elapsed) : 0;
    }

    private void sendMsisdnVerification(String msisdn) {
        // The receiver is registered before the request is sent, so an SMS that arrives quickly is
        // still caught.
        if (permissionManager.hasSmsPermissions()) {
            createSmsReceiver();
            registerSmsReceiver();
            if (!TextUtils.isEmpty(msisdn)) {
                setProgressText(getString(R.string.waiting_sms));
                Logger.debug(TAG, "Send verify phone number");

                RequestParams params = new DefaultRequestParams();
                params.put("msisdn", msisdn);

                // A failure of this request is handled in onFailure2, which cancels the timeout
                // and falls back to the device-id flow.
                requestApi(TAG, false,
                        ApiRequest.RequestType.MSISDN_VERIFICATION, new Object[]{}, params, this);

                // The timeout unregisters the receiver before falling back; the mTvProcess check
                // skips the fallback when the layout view is absent.
                timeoutRunnable = () -> {
                    if (mTvProcess != null) {
                        if (smsReceiver != null) {
                            unregisterReceiver(smsReceiver);
                            smsReceiver = null;
                        }
                        checkDeviceAndContinue();
                    }
                };
                handler.postDelayed(timeoutRunnable, verifyTimeoutMs);
            }
        } else {
            // Without SMS permissions, the request is made with checkDeviceAndContinue as its
            // callback; the 499 result in onRequestPermissionsResult can also resume verification.
            permissionManager.requestSmsPermissions(() -> checkDeviceAndContinue());
        }
    }

    private void registerSmsReceiver() {
        IntentFilter intentFilter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
        // Priority 999 puts this receiver early among ordered receivers, and the BROADCAST_SMS
        // permission limits which senders are accepted.
        intentFilter.setPriority(999);

        // From API 34 on, an explicit export flag is passed, as context-registered receivers are
        // expected to declare one at that level.
        if (Build.VERSION.SDK_INT >= 34) {
            registerReceiver(smsReceiver, intentFilter, android.Manifest.permission.BROADCAST_SMS, null, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(smsReceiver, intentFilter, android.Manifest.permission.BROADCAST_SMS, null);
        }
    }

    private void submitVerificationCode(String verificationCode) {
        // The number and the extracted code are sent together; the result arrives as
        // MSISDN_USER_VERIFICATION.
        setProgressText(getString(R.string.waiting_register_user));
        AnalyticsLogger.logSignUpSimple("MSISDN");
        RequestParams params = new DefaultRequestParams();
        params.put("msisdn", msisdn);
        params.put("verificationCode", verificationCode);

        requestApi(TAG, false,
                ApiRequest.RequestType.MSISDN_USER_VERIFICATION, new Object[]{}, params, this);
    }

    private void fetchServiceProduct() {
        // The current user id from LMApplication is the path argument; the result arrives in
        // onModelsLoaded.
        requestApi(TAG, false,
                ApiRequest.RequestType.GET_SERVICE_PRODUCT,
                new Object[]{LMApplication.getInstance().getUserId()},
                new DefaultRequestParams(),
                this);
    }

    private void checkRegisteredUser(String msisdn) {
        RequestParams requestParams = new DefaultRequestParams();
        // The lookup searches by the number's keyword. A User result or the matching error code
        // leads on; see onRegisteredCheckResult and onFailure2.
        requestParams.put("condition", "M");
        requestParams.put("keyword", msisdn);
        requestParams.put("userStatus", "A");

        requestApi(TAG, false,
                ApiRequest.RequestType.SIGN_UP_CHECK_REGISTERED_USER, new Object[]{}, requestParams, this);
    }

    public final void showDefaultSplash() {
        // The night or day background is chosen by AppUtil.isDarkMode(), and the default content
        // is made visible over it.
        layoutRoot.setBackgroundResource(AppUtil.isDarkMode() ? R.drawable.img_splash_screen_night :
                R.drawable.img_splash_screen);
        mLinearSplashContentDefault.setVisibility(View.VISIBLE);
    }

    private void setProgressText(String text) {
        if (mTvProcess != null) {
            mTvProcess.setText(text);
        }
    }

    // Returns the text after the first '=', cut off at the first '|'
    private String parseParamValue(String input) {
        // Input without '=' comes back unchanged, and "a=" gives "". When there is no '|',
        // everything after the first '=' is kept.
        if (!TextUtils.isEmpty(input) && input.contains("=")) {
            int i = input.indexOf('=');
            input = input.substring(i + 1, input.length());
            if (input.length() > 0 && input.contains("|")) {
                input = input.substring(0, input.indexOf('|'));
            }
        }
        return input;
    }

    // Extracts the six-digit verification code from an SMS body
    private String findSixDigitCode(String message) {
        // Returns the first run of six digits. Inside a longer run it takes the first six, so
        // "code 12345678" gives "123456".
        String regexStr = "\\d\\d\\d\\d\\d\\d";
        if (message != null) {
            Pattern p = Pattern.compile(regexStr);
            Matcher m = p.matcher(message);
            if (m.find())
                return m.group();
        }
        return "";
    }

    private void createSmsReceiver() {
        smsReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    // Any received SMS cancels the 30-second timeout, whether or not it holds a
                    // code.
                    handler.removeCallbacks(timeoutRunnable);
                    boolean hasSmsPermission = permissionManager.canReceiveSms();
                    if (hasSmsPermission) {
                        Bundle bundle = intent.getExtras();
                        if (bundle != null) {
                            // The platform delivers a multipart SMS as an array of PDUs. Each is
                            // decoded in turn, and the loop stops at the first one that contains a
                            // code.
                            Object[] pduArray = (Object[]) bundle.get("pdus");
                            if (pduArray != null && pduArray.length != 0) {
                                for (int z = 0; z < pduArray.length; z++) {
                                    SmsMessage message = null;
                                    // From API 23, the format-aware createFromPdu is used with the
                                    // "format" extra from the same bundle.
                                    if (Build.VERSION.SDK_INT >= 23) {
                                        message = SmsMessage.createFromPdu((byte[]) pduArray[z], bundle.getString("format"));
                                    } else {
                                        message = SmsMessage.createFromPdu((byte[]) pduArray[z]);
                                    }
                                    if (null != message) {
                                        verificationCode = findSixDigitCode(message.getDisplayMessageBody());
                                        if (!DeviceUtils.isEmptyString(verificationCode)) {
                                            submitVerificationCode(verificationCode);
                                            return;
                                        }
                                    }
                                }
                            } else {
                                checkDeviceAndContinue();
                                return;
                            }
                        }
                    }

                    // Reached when permission is missing, the bundle is null, or no PDU held a
                    // code; any thrown exception also ends in the device-id flow.
                    checkDeviceAndContinue();
                } catch (Exception e) {
                    Logger.debug(TAG, e.toString());
                    checkDeviceAndContinue();
                }
            }
        };
    }

    /**
     * Finishes the activity and then kills the app's own process.
     */
    public void exitApp() {
        finish();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * These listener callbacks have no role in the splash flow and are left empty.
     */
    @Override
    public void onApiStart() {
    }

    @Override
    public void onApiNoOp() {
    }

    @Override
    public void onApiDone() {
    }

    @Override
    public void onApiIntent(Intent intent) {

    }

    @Override
    public void onApiIntentResult(Intent intent) {
    }

    @Override
    public void onPageLoaded(ApiRequest.RequestType type, PagingList pageList) {

    }

    @Override
    public void onModelLoaded(ApiRequest.RequestType type, BaseModel data) {
        // Each request type maps to the next step of the login chain; types that are not listed
        // are ignored here.
        switch (type) {
            case SIGN_UP_CHECK_REGISTERED_USER:
                onRegisteredCheckResult(data);
                break;
            case USER_DETAILS:
                onUserDetailsLoaded(data);
                break;
            case MSISDN_USER_VERIFICATION:
                onMsisdnVerified(data);
                break;
            // After a device registration succeeds, the device is immediately verified to get the
            // guest user.
            case GUEST_REGISTER_DEVICE:
                verifyGuestAppUser();
                break;
            case GUEST_VERIFY_APP_USER:
                onGuestVerified(data);
                break;
            default:
                break;
        }
    }

    @Override
    public void onModelsLoaded(ApiRequest.RequestType type, BaseModel[] data) {
        switch (type){
            case GET_SERVICE_PRODUCT:
                // Only a non-empty Service[] yields a service; anything else passes null to
                // loadAppConfig, which then continues to fetchUserConfig through the callback.
                Service service = data instanceof Service[] && data.length > 0 ? (Service) data[0] : null;
                ServiceConfigHelper.loadAppConfig(this, service, () -> fetchUserConfig());
                break;
        }
    }

    /**
     * Compares the class name with the base activity of each task returned by getRunningTasks.
     */
    public boolean isActivityRunning(Class<?> activityClass) {
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);

        if (activityManager != null)
            for (ActivityManager.RunningTaskInfo task : activityManager
                    .getRunningTasks(Integer.MAX_VALUE)) {
                if (activityClass.getName().equals(
                        task.baseActivity.getClassName()))
                    return true;
            }

        return false;
    }

    @Override
    public void onMapLoaded(ApiRequest.RequestType type, Map data) {

    }

    @Override
    public void onFailure2(ApiRequest.RequestType type, ApiErrorResponse data) {
        switch (type) {
            case SIGN_UP_CHECK_REGISTERED_USER:
                // Only this error code, compared case-insensitively, treats the number as
                // unregistered and moves on to SMS verification; other errors use the device-id
                // flow.
                if (data != null && "EA001".equalsIgnoreCase(data.getCode())) {
                    sendMsisdnVerification(msisdn);
                } else {
                    checkDeviceAndContinue();
                }
                break;
            case USER_DETAILS:
            case MSISDN_USER_VERIFICATION:
            case MSISDN_VERIFICATION:
                // Errors in the verification chain cancel the SMS timeout first, so the fallback
                // runs only once.
                if (handler != null) {
                    handler.removeCallbacks(timeoutRunnable);
                }
                checkDeviceAndContinue();
                break;
            // A failed registration still tries verification, just as a successful one does.
            case GUEST_REGISTER_DEVICE:
                verifyGuestAppUser();
                break;
            case GUEST_VERIFY_APP_USER:
                loginAsGuest();
                break;
            // If the service product cannot be loaded, startup still continues to the config.
            case GET_SERVICE_PRODUCT:
                fetchUserConfig();
                break;
        }
    }

    public void startEntryPoint(){
        Intent intentHome = new Intent(SplashActivity.this, EntryPointActivity.class);
        // Code 1299 is accepted by onActivityResult, which then opens MainActivity.
        startActivityForResult(intentHome, 1299);
    }

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        // The override is rebuilt from the base resources' configuration, and only its uiMode (the
        // day/night bits) is kept.
        if (overrideConfiguration != null) {
            int uiMode = overrideConfiguration.uiMode;
            overrideConfiguration.setTo(getBaseContext().getResources().getConfiguration());
            overrideConfiguration.uiMode = uiMode;
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    @Override
    public void applyLocaleOnLegacyOs() {
        // Below API 24 the locale is applied to the base context again.
        if (Build.VERSION.SDK_INT < 24) {
            LocaleHelper.applyLocale(getBaseContext());
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        // The base context is wrapped by LocaleHelper before the activity attaches to it.
        super.attachBaseContext(LocaleHelper.applyLocale(base));
    }

    @Override
    public void fetchRemoteConfig() {
        // Exceptions thrown while fetching the config are logged, and the splash is not
        // interrupted.
        try {
            SessionManager.getInstance().fetchConfig(this, null);
            AnalyticsLogger.logSplashScreen("Introduction Screen", TAG);
        } catch (Exception e) {
            Logger.error(TAG, "FirebaseRemoteConfig fetch() failed");
        }
    }

    /**
     * Marks a login and rewrites the account link flags. Guest status then decides the next step:
     * the config for guests, or user details for real accounts.
     */
    public void saveLoggedInUser(User user) {
        PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.IS_LOGGED_IN, true);
        PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.USER_CHANGED , true);
        if(user.getUserFacebook() != null){
            PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.IS_USER_FACEBOOK, true);
        }else{
            PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.IS_USER_FACEBOOK, false);
        }

        if(user.getUserGoogle() != null){
            PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.IS_USER_GOOGLE, true);
        }else{
            PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.IS_USER_GOOGLE, false);
        }

        if(user.getSpeedyId() != null){
            PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.IS_USER_INDIHOME, true);
        }else{
            PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.IS_USER_INDIHOME, false);
        }

        // A user counts as a guest when flagged "Y", or when both the number and speedyId are
        // empty.
        if ("Y".equalsIgnoreCase(user.getIsGuestUserYN()) ||
                (TextUtils.isEmpty(user.getMsisdn()) && TextUtils.isEmpty(user.getSpeedyId()))) {
            PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.IS_GUEST_LOGGED_IN, true);
            fetchUserConfig();
        } else {
            PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.IS_GUEST_LOGGED_IN, false);
            // isRegistered=false keeps the progress label; the details arrive in
            // onUserDetailsLoaded, which saves the session without goHome.
            fetchUserDetails(user.getUserId(), false);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The result code is not checked, so cancelling onboarding or the entry point still opens
        // MainActivity.
        if (requestCode != ONBOARDING_REQUEST_CODE && requestCode != 1299) {
            return;
        }

        overridePendingTransition(R.anim.fade_in_immediately, R.anim.fade_out_immediately);
        openMainActivity(true);
    }

    public final void loadSplashImage(){

        // The screen width and a height of 2160 are passed to SplashImageUtil.buildImageUrl,
        // together with the stored dynamic version.
        int width = SplashImageUtil.getScreenWidth(this);

        ApiHelper.fetchSplashscreenConfig(new ApiHelper.SplashscreenListener() {
            @Override
            public void onConfigLoaded(SplashscreenConfig splashscreenConfig) {
                String splashUrlDynamic;
                if (AppUtil.isDarkMode()) {
                    splashUrlDynamic = SplashImageUtil.buildImageUrl(
                            SplashActivity.this,
                            splashUrlDark,
                            width, 2160,
                            splashDynamicVersion);
                } else {
                    splashUrlDynamic = SplashImageUtil.buildImageUrl(
                            SplashActivity.this,
                            splashUrlLight,
                            width, 2160,
                            splashDynamicVersion);
                }

                // The default drawable serves as both the placeholder and the error image, so the
                // view is never left blank while loading or after a failure.
                int placeholderResId = AppUtil.isDarkMode() ?
                        R.drawable.img_splash_screen_night :
                        R.drawable.img_splash_screen;

                Glide.with(SplashActivity.this)
                        .load(splashUrlDynamic)
                        .placeholder(placeholderResId)
                        .error(placeholderResId)
                        .listener(new RequestListener<Drawable>() {
                            // Both listener methods return false, so Glide still sets the
                            // placeholder, error image or loaded image on the view itself.
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, @Nullable Object model, @NonNull Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(@NonNull Drawable resource, @NonNull Object model, Target<Drawable> target, @NonNull DataSource dataSource, boolean isFirstResource) {
                                return false;
                            }
                        })
                        .centerCrop()
                        .into(mImageSplashhDynamic);
            }

            @Override
            public void onConfigFailed() {
                // If the config request fails, the default splash background and content are
                // shown.
                showDefaultSplash();
            }
        });
    }

    public final void loadSplashConfig() {

        // The flag defaults to true. When it is false, the duration and URLs are not read and keep
        // their current values.
        dynamicSplashEnabled =
                PreferenceManager.getInstance().getBoolean(
                        PreferenceManager.PrefKey.SPLASHSCREEN_DYNAMIC_ENABLE,
                        true);

        if (dynamicSplashEnabled) {
            // The stored duration replaces the static splashDurationMs, with 1500 ms as the
            // default when nothing is stored.
            splashDurationMs =
                    PreferenceManager.getInstance().getLong(
                            PreferenceManager.PrefKey.SPLASHSCREEN_DURATION,
                            1500L);
            splashUrlLight =
                    PreferenceManager.getInstance().getString(
                            PreferenceManager.PrefKey.SPLASHSCREEN_URL_LIGHT, "");
            splashUrlDark =
                    PreferenceManager.getInstance().getString(
                            PreferenceManager.PrefKey.SPLASHSCREEN_URL_DARK, "");
            splashDynamicVersion =
                    PreferenceManager.getInstance().getString(
                            PreferenceManager.PrefKey.SPLASHSCREEN_DYNAMIC_VERSION, "");
        }
    }

}
