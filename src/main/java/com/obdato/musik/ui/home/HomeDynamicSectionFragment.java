/*
 * Drives the home screen: it rebuilds a column of section views from a menu-selector and
 * section-content description that is kept as JSON in local storage and refreshed from the server.
 * Around that it runs the guest registration chain, overlays, ads, coachmarks, permission prompts
 * and account dialogs. On load the access token is refreshed first, cached content is shown at
 * once, and version checks update the cache in the background; pull-to-refresh compares versions
 * and rebuilds from the server or the cache. sectionViews is shared by the pause, resume, refresh
 * and lookup helpers, and onLoadFinished goes on only once every Refreshable section reports
 * loaded.
 */
package com.obdato.musik.ui.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.android.billingclient.api.Purchase;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdSize;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.obdato.musik.LMApplication;
import com.obdato.musik.adzan.AdzanManager;
import com.obdato.musik.connection.retrofit.api.ApiHelper;
import com.obdato.musik.connection.retrofit.api.ApiInterface;
import com.obdato.musik.connection.socket.log.LogSocketFragment;
import com.obdato.musik.database.AlacarteSongOffline;
import com.obdato.musik.database.MenuSelectorOffline;
import com.obdato.musik.database.SectionContentOffline;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.model.AppVersion;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.ConfigIndividualAds;
import com.obdato.musik.model.LMSelectedTheme;
import com.obdato.musik.model.OverlayModel;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.PurchaseLibraryResponse;
import com.obdato.musik.model.PurchasedAlbum;
import com.obdato.musik.model.ResponseUserConfigListener;
import com.obdato.musik.model.Service;
import com.obdato.musik.model.User;
import com.obdato.musik.model.UserAccount;
import com.obdato.musik.model.UserConfig;
import com.obdato.musik.model.dynamicsection.MenuSelector;
import com.obdato.musik.model.dynamicsection.MenuSelectorData;
import com.obdato.musik.model.dynamicsection.SectionContent;
import com.obdato.musik.model.dynamicsection.SectionContentData;
import com.obdato.musik.tracking.hms.HmsPermissionDialogFragment;
import com.obdato.musik.ui.MainActivity;
import com.obdato.musik.ui.profile.ProfileActivity;
import com.obdato.musik.ui.profile.logapi.LogApiFragment;
import com.obdato.musik.ui.profile.logapi.LogApiStreamingFragment;
import com.obdato.musik.ui.search.SearchFragment;
import com.obdato.musik.ui.section.HomeSectionAdzanReminderView;
import com.obdato.musik.ui.section.HomeSectionBannerPremiumView;
import com.obdato.musik.ui.section.HomeSectionCardHorizontalView;
import com.obdato.musik.ui.section.HomeSectionCarouselAutoView;
import com.obdato.musik.ui.section.HomeSectionGenreContentView;
import com.obdato.musik.ui.section.HomeSectionHorizontalPlaylistView;
import com.obdato.musik.ui.section.HomeSectionListVerticalView;
import com.obdato.musik.ui.section.HomeSectionTopSectionView;
import com.obdato.musik.ui.section.HomeSectionView;
import com.obdato.musik.util.CoachmarkView;
import com.obdato.musik.util.LMKeys;
import com.obdato.musik.util.menudialog.MenuDialogHelper;
import com.obdato.musik.view.IndicatorViewPager.ViewPagerIndicator;
import com.obdato.musik.view.LMButton;
import com.obdato.musik.view.LMTextView;
import com.obdato.musik.view.LockableNestedScrollView;
import com.obdato.musik.view.MutedVideoView;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.data.RequestParams;

import core.base.BaseApplication;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.cachapa.expandablelayout.ExpandableLayout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.AdLoadCallback;
import unnamed.AdsInitCallback;
import unnamed.AdsManager;
import unnamed.AdsPlacement;
import unnamed.AnalyticsLogger;
import unnamed.ApiErrorResponse;
import unnamed.ApiRequest;
import unnamed.AppDialogs;
import unnamed.AppUtil;
import unnamed.BaseFragment;
import unnamed.BillingManager;
import unnamed.DateUtils2;
import unnamed.DefaultRequestParams;
import unnamed.DeviceUtils;
import unnamed.DraggableController;
import unnamed.HanselUserTracker;
import unnamed.MelOnHelper;
import unnamed.EventLogger;
import unnamed.FileLogger;
import unnamed.ImageUtils;
import unnamed.Logger;
import unnamed.MenuItem;
import unnamed.SectionHelper;
import unnamed.ModelResponseListener;
import unnamed.NetworkClients;
import unnamed.PermissionChecker;
import unnamed.Permissions;
import unnamed.PrayerTime;
import unnamed.PrayerCategory;
import unnamed.ProfilePictureDownloadTask;
import unnamed.PreferenceManager;
import unnamed.PurchaseApiClient;
import unnamed.Refreshable;
import unnamed.ScreenNames;
import unnamed.SectionApiType;
import unnamed.SectionCallback;
import unnamed.SectionLayoutType;
import unnamed.ServiceConfigHelper;
import unnamed.SessionUtils;
import unnamed.ToastUtils;

public class HomeDynamicSectionFragment extends BaseFragment implements ModelResponseListener, SectionCallback {

    /**
     * Used both as the log tag and as the request tag passed to requestApi, so requests started
     * here are grouped under this one name.
     */
    public static final String TAG = "HomeDynamicSectionFragment";

    /**
     * Shared reference handed out by getInstance. onDestroy clears it only while it still points
     * at the fragment being destroyed, so a newer instance is not dropped when an older one goes
     * away.
     */
    public static HomeDynamicSectionFragment instance;

    /**
     * Two taps on the greeting that are less than this many milliseconds apart count as a double
     * tap. For example, taps at 1000 ms and 1250 ms differ by 250, which opens the debug dialog;
     * taps at 1000 ms and 1400 ms differ by 400, so the second tap just becomes the new first tap.
     */
    public static final long TAP_INTERVAL_MS = 300L;

    @BindView(R.id.text_view_greeting)
    LMTextView textViewGreeting;
    @BindView(R.id.image_view_profile)
    ImageView imageViewProfile;
    @BindView(R.id.layout_search)
    FrameLayout layoutSearch;
    @BindView(R.id.layout_content)
    LinearLayout layoutContent;
    @BindView(R.id.img_bg_home)
    ImageView mImgBGHome;
    @BindView(R.id.img_obj_dangdut)
    ImageView mImgObjDangdut;
    @BindView(R.id.layout_dynamic_section)
    LinearLayout layoutDynamicSection;
    @BindView(R.id.view_search)
    LinearLayout mViewSearch;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * The single scroll container of the screen. It is shared with the carousel sections, the
     * overlay's scroll listener, scrollToTop and scrollToAdzanSection.
     */
    @BindView(R.id.scrollview_content)
    LockableNestedScrollView scrollViewContent;
    @BindView(R.id.linear_ads)
    LinearLayout mLinearAds;
    /**
     * Plays mp4 overlays. pauseVideo and resumeVideo act on it only while it is visible, so the
     * image-only overlay case leaves it untouched.
     */
    @BindView(R.id.video_view)
    MutedVideoView mVideoView;

    /**
     * Section views in display order, rebuilt from scratch by every showSections call. It stays
     * null until the first showSections, and each helper that walks it treats null as "no sections
     * yet".
     */
    public List<View> sectionViews;
    public Handler handler = new Handler();
    /**
     * Cached result of AppUtil.isLoggedIn(). It is set in onInitialize and refreshed by
     * updateLoginState, which also forwards it to MainActivity.
     */
    public boolean isLoggedIn;
    /**
     * Stays false through the first onResumeFragment, so the extra profile, service, genre and
     * session fetches run only on later resumes. It is set to true at the end of each resume.
     */
    public boolean hasResumed = false;
    /**
     * Created once in onInitialize. It is registered in initViews and in every onResumeFragment,
     * and unregistered in onPauseFragment; it scrolls the content to the top when the hometap
     * action arrives.
     */
    public BroadcastReceiver hmsReceiver;
    /**
     * paymentProdId, useEndDate and useStatus are copied from the first Service of the
     * GET_SERVICE_PRODUCT reply and stay null until that reply arrives. showCoachmarks reads the
     * first two, and showIndihomeIsolirDialog reads useStatus.
     */
    public String paymentProdId;
    public String useEndDate;
    public String useStatus;
    /**
     * Keeps showIndihomeIsolirDialog to at most one dialog per fragment instance. It is never
     * reset in this class.
     */
    public boolean indihomeDialogShown;
    /**
     * Set from AdzanManager.getInstance() in onInitialize and refreshAdzanSections, but only when
     * the schedule is active. showAdzanCoachmark uses it under the same isScheduleActive
     * condition.
     */
    public AdzanManager adzanPrayerSchedule;
    /**
     * Built lazily on the first showAdzanCoachmark and reused afterwards, so the views looked up
     * inside it belong to one coachmark.
     */
    public CoachmarkView.Builder adzanCoachmark;
    /**
     * Current page (1 to 3) of the adzan coachmark. The next button advances it, and the finishing
     * click resets it to 1.
     */
    public int coachmarkStep = 1;
    /**
     * Created in onInitialize, then released and set to null by both onPauseFragment and
     * onDestroyView. onResumeFragment queries purchases only while it is non-null, so it is
     * skipped after a pause until onInitialize runs again.
     */
    public BillingManager billingHelper;
    /**
     * Holds the pending 30-minute token refresh. It is cleared on pause and before each new
     * schedule, so at most one refresh chain is waiting.
     */
    public Handler refreshHandler = new Handler();
    /**
     * Holds the delayed showCoachmarks call. onLoadFinished clears it before posting, so repeated
     * load-finished events leave only the newest 2500 ms timer.
     */
    public Handler coachmarkHandler = new Handler();
    /**
     * Created in onInitialize. checkHmsPermissions, showHmsPermissionReminder and the result
     * handlers dereference it, so they rely on onInitialize having run.
     */
    public Permissions permissionHelper;
    /**
     * Registered in onInitialize, because the Activity Result API only accepts registration during
     * the fragment's initialization. The result comes back to the lambda given there.
     */
    public ActivityResultLauncher<String> permissionLauncher;
    /**
     * Time in milliseconds of the previous greeting tap. It is reset to 0 after a double tap, so a
     * third quick tap starts a new pair instead of opening the dialog again.
     */
    public long lastTapTime = 0L;

    /**
     * Returns the shared instance. A new fragment is created when there is none yet, or after
     * onDestroy has cleared the reference.
     */
    public static HomeDynamicSectionFragment getInstance() {
        if (instance == null) {
            instance = new HomeDynamicSectionFragment();
        }
        return instance;
    }

    /**
     * Called for GUEST_VERIFY_APP_USER. A User reply is stored as a guest profile, its credentials
     * are saved and the device-verify failure flag is cleared. Any other model falls back to
     * createGuestUser, which sets that flag. Both paths then call fetchUserAccount, which
     * overwrites the profile with the account endpoint's data and completes the guest login.
     */
    private void handleGuestVerifyResponse(BaseModel model) {
        if (model instanceof User) {
            User user = (User) model;
            user.setIsGuestUserYN("Y");
            UserOffline.saveUserProfile(user, null);
            LMApplication.getInstance().saveUser(user.getUserId(), user.getMsisdn(), user.getWebPassword());
            PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.IS_VERIFY_DEVICE_ID_FAIL, false);
        } else {
            createGuestUser();
        }
        fetchUserAccount();
    }

    // Logs the user out, then registers this device as a guest
    private void verifyAppUser() {
        SessionUtils.logout(getContext(), new SessionUtils.LogoutCallback() {
            @Override
            public void onLogoutFinished() {
                // User data is cleared only after logout reports it has finished, so the device
                // registration that follows starts from an empty session.
                AppUtil.clearUserData(getHostActivity());
                // Starts the guest chain: registerDevice, then GUEST_REGISTER_DEVICE in
                // onModelLoaded or onFailure, then verifyGuestDevice, then GUEST_VERIFY_APP_USER
                // in handleGuestVerifyResponse or onFailure, then fetchUserAccount and finally
                // MainActivity.onGuestLoggedIn. Each step goes on to the next whether its own
                // request succeeded or failed.
                registerDevice();
            }
        });
    }

    /**
     * Does nothing when onInitialize has not created the receiver yet. Any exception from
     * registering is logged and swallowed, because initViews and every resume call this.
     */
    private void registerHmsReceiver() {
        try {
            if (hmsReceiver != null) {
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("com.obdato_musik.action.hometap");
                // From API level 34 a context-registered receiver must state whether it is
                // exported, so the not-exported flag is passed there and the method returns before
                // the older two-argument call.
                if (Build.VERSION.SDK_INT >= 34) {
                    getHostActivity().registerReceiver(hmsReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
                    return;
                }
                getHostActivity().registerReceiver(hmsReceiver, intentFilter);
            }
        } catch (Exception ex) {
            Logger.debug(TAG, ex.toString());
        }
    }

    /**
     * Reports each call to the listener at most once. Guests and devices with no network get
     * onFailedResponse(""). A token failure, an HTTP error or a transport failure reports its
     * message. A successful reply stores the theme flags and passes the selected theme name. If
     * the fragment is detached when the config reply arrives, the listener is not called at all.
     */
    private void fetchUserConfig(ResponseUserConfigListener listener) {
        if (UserOffline.isGuest()) {
            if (listener != null) {
                listener.onFailedResponse("");
            }
        } else {
            if (DeviceUtils.hasNetworkConnection()) {
                // The token is refreshed first, and BEARER_ACCESS_TOKEN is read inside onSuccess,
                // so the config request carries the refreshed token rather than the one stored
                // before the call.
                ApiHelper.refreshAccessToken(new ApiHelper.ApiCallback() {
                    @Override
                    public void onSuccess(Call call, Response response) {
                        final String accessToken = "Bearer " + PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, "");
                        NetworkClients.createServiceNoCache(ApiInterface.class)
                                .getUserConfig(accessToken)
                                .enqueue(new Callback<UserConfig>() {
                                    @Override
                                    public void onResponse(Call<UserConfig> call, Response<UserConfig> response) {
                                        // A detached fragment skips both the preference writes and
                                        // the listener.
                                        if (getContext() == null) {
                                            return;
                                        }

                                        if (response.isSuccessful()) {
                                            UserConfig config = response.body();

                                            // ENTRY_POINT_APPLIED is set to true in both branches;
                                            // only LM_DANGDUT_MODE follows whether the selected
                                            // theme equals the DANGDUT name.
                                            if (config.getLmSelectedTheme().equals(LMSelectedTheme.DANGDUT.toString())) {
                                                PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.ENTRY_POINT_APPLIED, true);
                                                PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.LM_DANGDUT_MODE, true);
                                            } else {
                                                PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.ENTRY_POINT_APPLIED, true);
                                                PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.LM_DANGDUT_MODE, false);
                                            }

                                            if (listener != null) {
                                                listener.onResponseSuccess(config.getLmSelectedTheme());
                                            }
                                        } else {
                                            if (listener != null) {
                                                listener.onFailedResponse(response.message());
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<UserConfig> call, Throwable t) {
                                        if (getContext() == null) {
                                            return;
                                        }
                                        Logger.debug(TAG, t.getMessage());

                                        if (listener != null) {
                                            listener.onFailedResponse(t.getMessage());
                                        }
                                    }
                                });
                    }

                    // The token refresh itself failed, so the config request is never sent, and
                    // the refresh error's message is reported instead.
                    @Override
                    public void onError(Call call, Throwable t, ApiErrorResponse apiErrorResponse) {
                        if (listener != null) {
                            listener.onFailedResponse(t.getMessage());
                        }
                    }
                });
            } else {
                if (listener != null) {
                    listener.onFailedResponse("");
                }
            }
        }
    }

    /**
     * Fallback guest with user id 0 and empty msisdn and password. It sets
     * IS_VERIFY_DEVICE_ID_FAIL to true, which the successful verify and account paths reset to
     * false, so the flag records whether the last guest setup ended on this placeholder.
     */
    private void createGuestUser() {
        User user = new User();
        user.setUserId(0);
        user.setIsGuestUserYN("Y");
        UserOffline.saveUserProfile(user, null);

        LMApplication.getInstance().saveUser(user.getUserId(), "", "");

        PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.IS_VERIFY_DEVICE_ID_FAIL, true);
    }

    /**
     * Returns at once when detached. The dangdut branch returns early so the default styling below
     * never overrides it. Any exception, such as a bound view that is null, is logged and leaves
     * the look partly applied.
     */
    private void applyThemeStyle() {
        if (getContext() == null) {
            return;
        }
        try {
            if (AppUtil.isDangdutMode()) {
                if (mImgBGHome != null) {
                    mImgBGHome.setImageResource(AppUtil.isNightMode() ? R.drawable.bg_home_dangdut : R.drawable.bg_home_dangdut);
                }
                mImgObjDangdut.setVisibility(View.VISIBLE);
                textViewGreeting.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                mViewSearch.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_searchbar_dangdut));

                // Only this branch sets a scroll background; the default branch leaves whatever
                // background the scroll view already has.
                scrollViewContent.setBackgroundResource(R.color.color_day_f3e9e8_night_28282d);
                return;
            }

            if (mImgBGHome != null) {
                mImgBGHome.setImageResource(AppUtil.isNightMode() ? R.drawable.bg_hero_home_night : R.drawable.bg_hero_home);
            }
            mImgObjDangdut.setVisibility(View.GONE);

            textViewGreeting.setTextColor(ContextCompat.getColor(getContext(), R.color.color_day_212a3e_night_ffffff));

            mViewSearch.setBackground(ContextCompat.getDrawable(getContext(), R.color.color_day_DEF4FE_night_20253d));

        } catch (Exception e) {
            Logger.debug(TAG, e.getLocalizedMessage());
        }
    }

    /**
     * Sends the device's identity and build details together with the stored FCM token, or an
     * empty string when none is stored. Success and failure both continue to verifyGuestDevice,
     * through onModelLoaded and onFailure.
     */
    private void registerDevice() {
        String deviceId = DeviceUtils.getAndroidId(getContext());
        String fcmToken = PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.FCM, "");
        RequestParams entity = new DefaultRequestParams();
        entity.put("deviceId", deviceId);
        entity.put("regId", fcmToken);
        entity.put("deviceType", Build.MANUFACTURER);
        entity.put("deviceName", Build.MODEL);
        entity.put("deviceOs", Build.VERSION.RELEASE);
        entity.put("apiVersion", Integer.valueOf(Build.VERSION.SDK_INT));
        entity.put("buildNumber", Build.DISPLAY);

        // Passing this as the listener routes the reply back into onModelLoaded or onFailure under
        // the GUEST_REGISTER_DEVICE type.
        requestApi(TAG, false, ApiRequest.RequestType.GUEST_REGISTER_DEVICE, null, entity, this);
    }

    /**
     * Asks the server for the guest account tied to this device id. A reply goes to
     * handleGuestVerifyResponse, and a failure goes straight to fetchUserAccount.
     */
    private void verifyGuestDevice() {
        String deviceId = DeviceUtils.getAndroidId(getHostActivity());
        RequestParams entity = new DefaultRequestParams();
        entity.put("deviceId", deviceId);
        entity.put("isGuestYN", "Y");

        requestApi(TAG, false, ApiRequest.RequestType.GUEST_VERIFY_APP_USER, null, entity, this);
    }

    /**
     * The current user id is the path argument. The reply is handled in onModelsLoaded under
     * GET_SERVICE_PRODUCT, and a failure is only written to the file log in onFailure.
     */
    private void fetchServiceProduct() {
        requestApi(TAG, false, ApiRequest.RequestType.GET_SERVICE_PRODUCT,
                new Object[]{LMApplication.getInstance().getUserId()}, new DefaultRequestParams(), this);
    }

    /**
     * Releases the billing connection and sets the field to null, so the second call made by
     * onPauseFragment and onDestroyView does nothing.
     */
    private void releaseBilling() {
        BillingManager billingManager = billingHelper;
        if (billingManager != null) {
            billingManager.release();
            billingHelper = null;
        }
    }

    /**
     * The action string compared here must match the one added to the filter in
     * registerHmsReceiver, or the receiver would never react.
     */
    private void createHmsReceiver() {
        hmsReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction() != null) {
                    String action = intent.getAction();
                    if (action.equals("com.obdato_musik.action.hometap")) {
                        scrollToTop();
                    }
                }
            }
        };
    }

    /**
     * Unregistering a receiver that is not currently registered throws, for example on a second
     * pause. That exception is caught and logged, so the pause sequence goes on.
     */
    private void unregisterHmsReceiver() {
        try {
            if (hmsReceiver != null) {
                getHostActivity().unregisterReceiver(hmsReceiver);
            }
        } catch (Exception ex) {
            Logger.error(TAG, ex.getMessage());
        }
    }

    /**
     * Last step of the guest chain, and every path ends with IS_GUEST_LOGGED_IN set to true and
     * MainActivity.onGuestLoggedIn. A reply with a body stores that account's id and msisdn as a
     * guest. An empty body or an HTTP error stores the placeholder from createGuestUser. A token
     * or transport failure goes through onGuestAccountFailed, which does the same with the
     * placeholder.
     */
    private void fetchUserAccount() {
        ApiHelper.refreshAccessToken(new ApiHelper.ApiCallback() {
            @Override
            public void onSuccess(Call call, Response response) {
                if (getContext() == null) {
                    return;
                }
                NetworkClients.createServiceNoCache(ApiInterface.class)
                        .getUserAccount("Bearer " + PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, ""))
                        .enqueue(new Callback<UserAccount>() {
                            @Override
                            public void onFailure(Call<UserAccount> call, Throwable t) {
                                if (getContext() == null) {
                                    return;
                                }
                                onGuestAccountFailed();
                            }

                            @Override
                            public void onResponse(Call<UserAccount> call, Response<UserAccount> response) {
                                // When the fragment is detached, nothing is done at all: no
                                // progress dismissal and no guest login.
                                if (getContext() != null) {
                                    AppUtil.dismissProgressDialog(getHostActivity());
                                    if (response.isSuccessful()) {
                                        UserAccount account = response.body();
                                        if (account != null) {
                                            // A new User is filled with only the guest flag, id
                                            // and msisdn from the account, so the saved profile
                                            // carries no other fields from earlier replies.
                                            User user = new User();
                                            user.setIsGuestUserYN("Y");
                                            user.setUserId(account.getUserId());
                                            user.setMsisdn(account.getMsisdn());
                                            UserOffline.saveUserProfile(user, null);
                                            LMApplication.getInstance().saveUser(user.getUserId(), user.getMsisdn(), user.getWebPassword());
                                            PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.IS_VERIFY_DEVICE_ID_FAIL, false);
                                        } else {
                                            createGuestUser();
                                        }
                                    } else {
                                        createGuestUser();
                                    }
                                    // Set on every branch of this reply, placeholder or real
                                    // account, before MainActivity is told that guest login has
                                    // finished.
                                    PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.IS_GUEST_LOGGED_IN, true);
                                    if (getHostActivity() != null) {
                                        ((MainActivity) getHostActivity()).onGuestLoggedIn();
                                    }
                                }
                            }
                        });
            }

            @Override
            public void onError(Call call, Throwable t, ApiErrorResponse apiErrorResponse) {
                if (getContext() == null) {
                    return;
                }
                onGuestAccountFailed();
            }
        });
    }

    /**
     * Delegates to the host activity, which is assumed to be a MainActivity; the cast throws for
     * any other host.
     */
    private void openDeeplink(String deeplink) {
        ((MainActivity) getHostActivity()).openDeeplink(deeplink);
    }

    /**
     * Shared failure ending for fetchUserAccount. It dismisses the progress dialog, stores the
     * placeholder guest and still completes guest login, so the host is always notified.
     */
    private void onGuestAccountFailed() {
        AppUtil.dismissProgressDialog(getHostActivity());
        createGuestUser();
        PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.IS_GUEST_LOGGED_IN, true);
        if (getHostActivity() != null) {
            ((MainActivity) getHostActivity()).onGuestLoggedIn();
        }
    }

    // Refreshes the access token again every 30 minutes
    public final void scheduleTokenRefresh() {
        // Clearing pending callbacks first keeps a single refresh chain when a resume arrives
        // while one is still waiting. onError posts nothing, so after a failed refresh the chain
        // stops until the next onResumeFragment starts it again.
        refreshHandler.removeCallbacksAndMessages(null);
        ApiHelper.refreshAccessToken(new ApiHelper.ApiCallback() {
            @Override
            public void onSuccess(Call call, Response response) {
                refreshHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scheduleTokenRefresh();
                    }
                }, 1800000L);
            }

            @Override
            public void onError(Call call, Throwable t, ApiErrorResponse apiErrorResponse) {}
        });
    }

    /**
     * Returns false while no sections have been built. Views that are not Refreshable are ignored,
     * so a list with no Refreshable views, or an empty list, counts as loaded. onLoadFinished uses
     * this result to wait for the last section.
     */
    public final boolean areSectionsLoaded() {
        List<View> list = sectionViews;
        if (list == null) {
            return false;
        }
        for (View view : list) {
            if (view instanceof Refreshable && !((Refreshable) view).isLoaded()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Signed-in users with a stored profile get their picture, using lastUpdateImage alongside the
     * path. Guests, or a missing user, get the default profile icon.
     */
    public final void loadProfileImage() {
        UserOffline user = UserOffline.getCurrentUser();
        if (!UserOffline.isGuest() && user != null) {
            ImageUtils.loadProfileImage(user.profilePictPath, imageViewProfile, user.lastUpdateImage, R.drawable.ic_profile);
            return;
        }
        if (imageViewProfile != null) {
            imageViewProfile.setImageResource(R.drawable.ic_profile);
        }
    }

    /**
     * The log menu opens only when the entered passcode equals LMKeys' log passcode; any other
     * input does nothing.
     */
    public final void showLogPasscodeDialog() {
        AppDialogs.showPasswordVerification(getContext(), new AppDialogs.TextInputCallback() {
            @Override
            public void onCancel() {}

            @Override
            public void onConfirm(String passcode) {
                if (LMKeys.INSTANCE.getPasscodeLog().equals(passcode)) {
                    ArrayList<MenuItem> items = new ArrayList<>();
                    items.add(new MenuItem(0, -1, "Log API"));
                    items.add(new MenuItem(1, -1, "Log Streaming"));
                    items.add(new MenuItem(2, -1, "Log Socket"));
                    new MenuDialogHelper().showBottomDialog(getHostActivity().getSupportFragmentManager(), items,
                            new MenuDialogHelper.MenuSelectListener() {
                                @Override
                                public void onSelect(MenuItem item) {
                                    // Menu ids: 0 opens the API log, 1 the streaming log, and 2
                                    // the socket log; any other id is ignored. Id 0 reaches the
                                    // final addFragment after skipping the nested checks.
                                    int id = item.getId();
                                    if (id != 0) {
                                        if (id != 1) {
                                            if (id != 2) {
                                                return;
                                            }
                                            addFragment(R.id.main_container, LogSocketFragment.newInstance(), LogSocketFragment.TAG);
                                            return;
                                        }
                                        // The streaming log opens directly only while file logging
                                        // is on; otherwise the user is first asked to enable it,
                                        // and it opens only after they confirm.
                                        if (FileLogger.isEnabled()) {
                                            addFragment(R.id.main_container, LogApiStreamingFragment.newInstance(), LogApiStreamingFragment.TAG);
                                            return;
                                        }
                                        AppDialogs.showYesNo(getContext(), "",
                                                getString(R.string.apakah_kamu_akan_mengaktifkan_log_streaming),
                                                getString(R.string.dialog_bt_yes),
                                                getString(R.string.dialog_bt_no),
                                                new AppDialogs.ConfirmCallback() {
                                                    @Override
                                                    public void onCancel() {}

                                                    @Override
                                                    public void onConfirm() {
                                                        FileLogger.enableLogging();
                                                        addFragment(R.id.main_container, LogApiStreamingFragment.newInstance(), LogApiStreamingFragment.TAG);
                                                    }
                                                });
                                        return;
                                    }
                                    addFragment(R.id.main_container, LogApiFragment.newInstance(), LogApiFragment.TAG);
                                }
                            });
                }
            }
        });
    }

    /**
     * Only three request types are handled here. USER_PROFILE updates the profile, and the two
     * guest types move the guest chain forward; every other type, GENRE_ALL included, is ignored
     * by this listener.
     */
    @Override
    public void onModelLoaded(ApiRequest.RequestType requestType, BaseModel model) {
        switch (requestType) {
            case USER_PROFILE:
                handleUserProfile(model);
                return;
            case GUEST_VERIFY_APP_USER:
                handleGuestVerifyResponse(model);
                return;
            case GUEST_REGISTER_DEVICE:
                verifyGuestDevice();
                return;
            default:
                return;
        }
    }

    @Override
    public void onLoadStarted() {}

    @Override
    public String getScreenName() {
        return ScreenNames.HOME;
    }

    /**
     * Forwards a pause to every Refreshable section. It is called from onPauseFragment, paired
     * with resumeSections on resume.
     */
    public final void pauseSections() {
        List<View> list = sectionViews;
        if (list != null) {
            for (View view : list) {
                if (view instanceof Refreshable) {
                    ((Refreshable) view).pauseSection();
                }
            }
        }
    }

    /**
     * Pauses only a visible overlay video that is playing, so a hidden video view is never
     * touched.
     */
    public final void pauseVideo() {
        if (mVideoView != null && mVideoView.getVisibility() == View.VISIBLE && mVideoView.isPlaying()) {
            mVideoView.pause();
        }
    }

    /**
     * Every adzan section reloads its schedule. While the schedule is active, the cached schedule
     * is refreshed and the adzan coachmark is offered; showAdzanCoachmark applies its own
     * visibility and user checks.
     */
    public final void refreshAdzanSections() {
        List<View> list = sectionViews;
        if (list != null) {
            for (View view : list) {
                if (view instanceof HomeSectionAdzanReminderView) {
                    ((HomeSectionAdzanReminderView) view).loadSchedule();
                    if (AdzanManager.isScheduleActive()) {
                        adzanPrayerSchedule = AdzanManager.getInstance();
                        showAdzanCoachmark();
                    }
                }
            }
        }
    }

    /**
     * Only banner-premium sections refresh here, on every resume, so premium state changes show up
     * without a full reload.
     */
    public final void refreshBannerPremiumSections() {
        List<View> list = sectionViews;
        if (list != null) {
            for (View view : list) {
                if (view instanceof HomeSectionBannerPremiumView) {
                    ((HomeSectionBannerPremiumView) view).onRefresh();
                }
            }
        }
    }

    /**
     * Asks every Refreshable section to reload its own data.
     */
    public final void refreshSections() {
        List<View> list = sectionViews;
        if (list != null) {
            for (View view : list) {
                if (view instanceof Refreshable) {
                    ((Refreshable) view).onRefresh();
                }
            }
        }
    }

    // Genre categories are fetched at most once a day
    public final void fetchGenreCategories() {
        try {
            // Compares the stored date string with today's yyyyMMdd string, ignoring case. When
            // they match the request is skipped, and otherwise GENRE_ALL is requested through the
            // host activity. Any exception here, such as a null stored value, is printed and the
            // request is not sent.
            if (!PreferenceManager.getInstance().getValue(PreferenceManager.PrefKey.LAST_GET_GENRE_CATEGORIES).equalsIgnoreCase(DateUtils2.formatNow("yyyyMMdd"))) {
                getHostActivity().requestApi(TAG, false, ApiRequest.RequestType.GENRE_ALL, null, new DefaultRequestParams(), this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Token refresh and the other fetches start in parallel. When the refresh succeeds, the cached
     * sections are shown and overlays are loaded. When it fails, the network version check runs
     * with whatever token is stored. The profile, service, genre, session, alacarte and ad preload
     * requests are not held back by the refresh.
     */
    @Override
    public void loadData() {
        ApiHelper.refreshAccessToken(new ApiHelper.ApiCallback() {
            @Override
            public void onSuccess(Call call, Response response) {
                loadCachedSections();
                fetchOverlay();
            }

            @Override
            public void onError(Call call, Throwable t, ApiErrorResponse apiErrorResponse) {
                fetchMenuVersion();
            }
        });
        fetchUserProfile();
        fetchServiceProduct();
        fetchGenreCategories();
        SessionUtils.refreshSession();
        fetchAlacarteLibrary();
        AdsManager.getInstance().preload(AdsPlacement.MUSIC_PLAYER_ONDEMAND, null);
        // Guests skip this. For signed-in users the offline files are moved, then two old folders
        // on external storage are deleted recursively; any exception is logged and the load goes
        // on.
        if (!UserOffline.isGuest()) {
            try {
                Logger.info(TAG, "moving files");
                AppUtil.moveOfflineFiles();
                String separator = File.separator;
                AppUtil.deleteRecursive(new File(Environment.getExternalStorageDirectory() + separator + "melonsdk"));
                AppUtil.deleteRecursive(new File(Environment.getExternalStorageDirectory() + separator + ".LangitOffline"));
            } catch (Exception e) {
                Logger.error(TAG, e.getLocalizedMessage());
            }
        }
    }

    /**
     * Synchronized because it is reached from several callbacks, such as load finished, profile
     * saved and resume. It only forwards the state when the host is a MainActivity.
     */
    public final synchronized void updateLoginState() {
        isLoggedIn = AppUtil.isLoggedIn();
        if (getHostActivity() instanceof MainActivity) {
            ((MainActivity) getHostActivity()).updateLoginState(isLoggedIn);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.lm5_fragment_home_dynamic_section;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public void onMapLoaded(ApiRequest.RequestType requestType, Map map) {}

    /**
     * Permissions are checked in a fixed order: phone state, then overlay drawing (API 23 and up),
     * then full-screen intents (API 34 and up). Each missing one is requested and the method
     * returns, and the grant later re-enters through onPhoneStatePermissionGranted or
     * onActivityResult. The success message appears only on API 34 and up; on 23 to 33 the chain
     * ends silently after the overlay check.
     */
    public final void checkHmsPermissions() {
        if (!permissionHelper.hasPhoneStatePermission()) {
            requestPhoneStatePermission();
            return;
        }
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= 23) {
            if (!Settings.canDrawOverlays(getHostActivity())) {
                permissionHelper.requestOverlayPermission();
                return;
            }
            if (sdkInt >= 34) {
                NotificationManager notificationManager = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
                if (notificationManager != null && !notificationManager.canUseFullScreenIntent()) {
                    // Opens the system page for this app's full-screen-intent access with plain
                    // startActivity, so no result comes back to onActivityResult from this step.
                    Intent intent = new Intent("android.settings.MANAGE_APP_USE_FULL_SCREEN_INTENT");
                    intent.setData(Uri.fromParts("package", getContext().getPackageName(), null));
                    getContext().startActivity(intent);
                    return;
                }
                AppDialogs.showInformation(getContext(), "", getString(R.string.promo_berhadiah_berhasil_diaktifkan),
                        getString(R.string.oke), null);
            }
        }
    }

    public final void requestPhoneStatePermission() {
        // 0 is PackageManager.PERMISSION_GRANTED, so an already granted permission skips the
        // prompt and continues the chain at once.
        if (ContextCompat.checkSelfPermission(getContext(), "android.permission.READ_PHONE_STATE") == 0) {
            Logger.debug(TAG, "READ_PHONE_STATE permission already granted.");
            onPhoneStatePermissionGranted();
            return;
        }
        // After an earlier denial, the system advises a rationale. A dialog is shown, OK launches
        // the request, and Cancel only shows a toast, which ends the chain.
        if (shouldShowRequestPermissionRationale("android.permission.READ_PHONE_STATE")) {
            Logger.debug(TAG, "Showing rationale for READ_PHONE_STATE permission.");
            new AlertDialog.Builder(getContext()).setTitle("Izin Diperlukan")
                    .setMessage("This application need permission to run. Do you want to allow it now?.")
                    .setPositiveButton("OK", (dialog, which) -> permissionLauncher.launch("android.permission.READ_PHONE_STATE"))
                    .setNegativeButton("Batal", (dialog, which) -> {
                        dialog.dismiss();
                        Toast.makeText(getContext(), "Permintaan izin dibatalkan", Toast.LENGTH_SHORT).show();
                    }).create().show();
            return;
        }
        Logger.debug(TAG, "Requesting READ_PHONE_STATE permission.");
        permissionLauncher.launch("android.permission.READ_PHONE_STATE");
    }

    /**
     * Counterpart of pauseSections, called from onResumeFragment after the adzan and banner
     * refreshes.
     */
    public final void resumeSections() {
        List<View> list = sectionViews;
        if (list != null) {
            for (View view : list) {
                if (view instanceof Refreshable) {
                    ((Refreshable) view).resumeSection();
                }
            }
        }
    }

    /**
     * Restarts playback only for a visible video that is not already playing, so a resume does not
     * restart a running loop.
     */
    public final void resumeVideo() {
        if (mVideoView != null && mVideoView.getVisibility() == View.VISIBLE && !mVideoView.isPlaying()) {
            mVideoView.startPlayback();
        }
    }

    /**
     * Called by the hometap receiver. It does nothing before the view is bound.
     */
    public void scrollToTop() {
        NestedScrollView scrollView = scrollViewContent;
        if (scrollView != null) {
            scrollView.smoothScrollTo(0, 0);
        }
    }

    /**
     * Rebuilds every section from the list, in order, replacing the previous views and
     * sectionViews. When the container is not bound, nothing changes and the old sectionViews
     * stays. The branches are tried in order, and unknown layout types fall back to
     * HomeSectionView.
     */
    public final void showSections(List<SectionContent> contents) {
        if (layoutDynamicSection != null) {
            hideLoading();
            layoutDynamicSection.removeAllViews();
            sectionViews = new ArrayList<>();
            // Counts every content item, so a section's index is its position in the whole list.
            // For example, [TOP_SECTION, CARD_HORIZONTAL with PLAYLIST] gives indexes 0 and 1.
            // Only some view types receive it.
            int index = 0;
            for (SectionContent content : contents) {
                String typeLayout = content.getTypeLayout();
                SectionLayoutType cardHorizontal = SectionLayoutType.CARD_HORIZONTAL;
                // A CARD_HORIZONTAL item is split further by apiObject. GENRE_CONTENT is tested
                // first, PLAYLIST_EVENT and PLAYLIST both get the horizontal playlist view, and
                // any other apiObject gets the plain card view.
                if (typeLayout.equals(cardHorizontal.name()) && content.getApiObject().equals(SectionApiType.GENRE_CONTENT.name())) {
                    HomeSectionGenreContentView view = new HomeSectionGenreContentView(getHostActivity());
                    view.setSectionContent(content);
                    view.setEventListener(this);
                    layoutDynamicSection.addView(view);
                    sectionViews.add(view);
                } else if (content.getTypeLayout().equals(cardHorizontal.name())
                        && content.getApiObject().equals(SectionApiType.PLAYLIST_EVENT.name())) {
                    HomeSectionHorizontalPlaylistView view = new HomeSectionHorizontalPlaylistView(getHostActivity());
                    view.setIndex(index);
                    view.setSectionContent(content);
                    view.setEventListener(this);
                    layoutDynamicSection.addView(view);
                    sectionViews.add(view);
                } else if (content.getTypeLayout().equals(cardHorizontal.name())
                        && content.getApiObject().equals(SectionApiType.PLAYLIST.name())) {
                    HomeSectionHorizontalPlaylistView view = new HomeSectionHorizontalPlaylistView(getHostActivity());
                    view.setIndex(index);
                    view.setSectionContent(content);
                    view.setEventListener(this);
                    layoutDynamicSection.addView(view);
                    sectionViews.add(view);
                } else if (content.getTypeLayout().equals(cardHorizontal.name())) {
                    HomeSectionCardHorizontalView view = new HomeSectionCardHorizontalView(getHostActivity());
                    view.setIndex(index);
                    view.setSectionContent(content);
                    view.setEventListener(this);
                    layoutDynamicSection.addView(view);
                    sectionViews.add(view);
                } else if (content.getTypeLayout().equals(SectionLayoutType.LIST_VERTICAL.name())) {
                    HomeSectionListVerticalView view = new HomeSectionListVerticalView(getHostActivity());
                    view.setSectionContent(content);
                    view.setEventListener(this);
                    layoutDynamicSection.addView(view);
                    sectionViews.add(view);
                } else if (content.getTypeLayout().equals(SectionLayoutType.BANNER_PREMIUM.name())) {
                    HomeSectionBannerPremiumView view = new HomeSectionBannerPremiumView(getHostActivity());
                    view.setSectionContent(content);
                    view.setEventListener(this);
                    layoutDynamicSection.addView(view);
                    sectionViews.add(view);
                } else if (content.getTypeLayout().equals(SectionLayoutType.CAROUSEL_AUTO.name())) {
                    HomeSectionCarouselAutoView view = new HomeSectionCarouselAutoView(getHostActivity());
                    view.setSectionContent(content);
                    // The carousel receives the shared scroll view so it can react to the page's
                    // scrolling.
                    view.setScrollViewContent(scrollViewContent);
                    view.setEventListener(this);
                    layoutDynamicSection.addView(view);
                    sectionViews.add(view);
                } else if (content.getTypeLayout().equals(SectionLayoutType.TOP_SECTION.name())) {
                    HomeSectionTopSectionView view = new HomeSectionTopSectionView(getHostActivity());
                    // The top section hosts fragments, so it gets this fragment's child fragment
                    // manager, which ties their lifetime to the home screen.
                    view.setFragmentManager(getChildFragmentManager());
                    view.setIndex(index);
                    view.setSectionContent(content);
                    view.setEventListener(this);
                    layoutDynamicSection.addView(view);
                    sectionViews.add(view);
                } else if (content.getTypeLayout().equals(SectionLayoutType.ADZAN_REMINDER.name())) {
                    // The adzan section receives no event listener, unlike every other branch, so
                    // it never reports back through SectionCallback.
                    HomeSectionAdzanReminderView view = new HomeSectionAdzanReminderView(getHostActivity());
                    view.setSectionContent(content);
                    layoutDynamicSection.addView(view);
                    sectionViews.add(view);
                } else {
                    HomeSectionView view = new HomeSectionView(getHostActivity());
                    view.setSectionContent(content);
                    view.setEventListener(this);
                    layoutDynamicSection.addView(view);
                    sectionViews.add(view);
                }
                index++;
            }
        }
    }

    /**
     * A null model shows nothing. The work runs on the UI thread. An mp4 animated setting plays
     * looping in the video view, another animated setting loads its url as an image, and no
     * animated setting loads the model's image. When the url or image to load is empty, the method
     * returns before the draggable container is shown.
     */
    public final void showOverlay(View.OnClickListener listener, OverlayModel model) {
        if (model == null) {
            return;
        }
        getHostActivity().runOnUiThread(() -> {
            FrameLayout viewDraggable = (FrameLayout) findView(R.id.view_draggable);
            ImageView imageDraggable = (ImageView) findView(R.id.image_view_draggable);
            if (imageDraggable != null && mVideoView != null && getContext() != null) {
                if (model.getAdditionalSettings() != null && model.getAdditionalSettings().getAnimatedSetting() != null) {
                    OverlayModel.AnimatedSetting animatedSetting = model.getAdditionalSettings().getAnimatedSetting();
                    if (animatedSetting.getType() != null && animatedSetting.getType().equalsIgnoreCase("mp4")) {
                        mVideoView.setVideoURI(Uri.parse(animatedSetting.getUrl()));
                        mVideoView.setOnPreparedListener(mediaPlayer -> {
                            mediaPlayer.setLooping(true);
                            mVideoView.start();
                        });
                        mVideoView.setVisibility(View.VISIBLE);
                        imageDraggable.setVisibility(View.GONE);
                    } else {
                        if (TextUtils.isEmpty(animatedSetting.getUrl())) {
                            return;
                        }
                        Glide.with(getContext()).load(animatedSetting.getUrl())
                                .placeholder(R.mipmap.ic_launcher).into(imageDraggable);
                        mVideoView.setVisibility(View.GONE);
                        imageDraggable.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (TextUtils.isEmpty(model.getImage())) {
                        return;
                    }
                    Glide.with(getContext()).load(model.getImage())
                            .placeholder(R.mipmap.ic_launcher).into(imageDraggable);
                    mVideoView.setVisibility(View.GONE);
                    imageDraggable.setVisibility(View.VISIBLE);
                }
                // Called after visibilities are set, because resizeOverlay only resizes whichever
                // of the image or the video is visible.
                resizeOverlay();
                DraggableController draggable = new DraggableController.Builder<>(viewDraggable)
                        .setStickyMode(DraggableController.Mode.STICKY_X)
                        .setAnimated(true)
                        .setListener(new DraggableController.PositionListener() {
                            @Override
                            public void onPositionChanged(@NonNull View view) {}
                        })
                        .build();
                viewDraggable.setVisibility(View.VISIBLE);
                viewDraggable.setOnClickListener(listener);
                // A NestedScrollView holds one scroll-change listener, so this replaces any
                // listener set before, including one from an earlier overlay.
                scrollViewContent.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(@NonNull NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                        // Move the overlay aside while scrolling down
                        if (scrollY > oldScrollY) {
                            draggable.undock();
                        } else if (scrollY < oldScrollY) {
                            draggable.dock();
                        }
                    }
                });
            }
        });
    }

    // Holding the profile picture opens the log menu
    public final void setupProfileTouch() {
        // Without the bound profile image, no touch listener is attached and neither the profile
        // nor the passcode dialog can open from it.
        if (imageViewProfile == null) {
            return;
        }
        Handler touchHandler = new Handler();
        // A tap opens sign-in or the profile; holding for 5000 ms (five seconds) opens the passcode
        // dialog; lifting or a cancelled gesture removes the pending call.
        imageViewProfile.setOnTouchListener(new PressHoldTouchListener(this, touchHandler));
    }

    /**
     * Guests, a missing user or an empty nickname all fall back to the shared default name string.
     * The text is set only when both the view and the resolved name are non-null.
     */
    public final void showGreeting() {
        UserOffline user = UserOffline.getCurrentUser();
        String name;
        if (user != null) {
            if (UserOffline.isGuest()) {
                name = getStringRes(R.string.sobat_langit_musik);
            } else if (DeviceUtils.isEmptyString(user.nickname)) {
                name = getStringRes(R.string.sobat_langit_musik);
            } else {
                name = user.nickname;
            }
        } else {
            name = getStringRes(R.string.sobat_langit_musik);
        }
        if (textViewGreeting != null && name != null) {
            textViewGreeting.setText(getFormattedString(R.string.hi_s, name));
        }
    }

    @Override
    public int getEnterAnim() {
        return R.anim.fade_in_immediately;
    }

    /**
     * Both placement requests are made once initialization has called back, whatever its success
     * flag. The banner needs only some fragment in main_container. The interstitial needs this
     * home fragment to be the one in main_container, so it is not shown over another screen.
     */
    public final void loadAds() {
        AdsManager.getInstance().initialize(new AdsInitCallback() {
            @Override
            public void onInitialized(boolean success) {
                AdsManager.getInstance().requestIndividualAds(AdsPlacement.HOMEPAGE, new AdLoadCallback() {
                    @Override
                    public void onConfigLoaded(AdsPlacement placement, ConfigIndividualAds ads) {
                        if (getContext() != null && getHostActivity() != null
                                && getHostActivity().getFragmentAt(R.id.main_container) != null
                                && mLinearAds != null) {
                            AdsManager.getInstance().showBanner(mLinearAds, ads.getAdUnit(), AdSize.BANNER);
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        // Failures are passed to the interface's default handling; nothing is
                        // shown for them here.
                        AdLoadCallback.super.onFailure(message);
                    }
                });
                AdsManager.getInstance().requestIndividualAds(AdsPlacement.HOMEPAGE_INSTERSTITIAL, new AdLoadCallback() {
                    @Override
                    public void onConfigLoaded(AdsPlacement placement, ConfigIndividualAds ads) {
                        if (getContext() != null && getHostActivity() != null
                                && getHostActivity().getFragmentAt(R.id.main_container) != null
                                && getHostActivity().getFragmentAt(R.id.main_container) instanceof HomeDynamicSectionFragment) {
                            AdsManager.getInstance().showInterstitial(getHostActivity(), placement, ads.getAdUnit(), null);
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        AdLoadCallback.super.onFailure(message);
                    }
                });
            }
        });
    }

    @Override
    public int getExitAnim() {
        return R.anim.fade_out_immediately;
    }

    /**
     * Guests only clear the stored product name. For others, a stored name without premium status
     * is cleared before the dialog is shown, so it appears once even if dismissed. A name
     * containing Paket, paket, Package or package uses the first title string, so "Paket Premium"
     * uses bestie_deactivation_title and "Premium" uses bestie_deactivation_title_2. Confirming
     * forces a logout.
     */
    public final void showDeactivationDialog() {
        if (UserOffline.isGuest()) {
            PreferenceManager.getInstance().putString(PreferenceManager.PrefKey.PAYMENT_PROD_NAME, null);
            return;
        }
        PreferenceManager preferences = PreferenceManager.getInstance();
        PreferenceManager.PrefKey key = PreferenceManager.PrefKey.PAYMENT_PROD_NAME;
        String productName = preferences.getString(key, null);
        if (!TextUtils.isEmpty(productName) && !AppUtil.isPremiumUser()) {
            PreferenceManager.getInstance().putString(key, null);
            String defaultTitle = getString(R.string.bestie_deactivation_title_2, productName);
            String title = productName.contains("Paket") || productName.contains("paket") || productName.contains("Package") || productName.contains("package")
                    ? getString(R.string.bestie_deactivation_title, productName) : defaultTitle;
            AppDialogs.showInformation(getHostActivity(), title, getString(R.string.bestie_deactivation_description),
                    getString(R.string.dialog_bt_ok), new AppDialogs.ConfirmCallback() {
                        @Override
                        public void onCancel() {}

                        @Override
                        public void onConfirm() {
                            SessionUtils.forceLogout(getHostActivity(), getString(R.string.login_error_indihome_message5));
                        }
                    });
        }
    }

    /**
     * Ignored once the view is gone. The two guest steps continue the chain despite the failure,
     * and a service-product failure is only written to the file log with the user id and the error
     * as JSON.
     */
    @Override
    public void onFailure(ApiRequest.RequestType requestType, ApiErrorResponse error) {
        if (getView() != null) {
            switch (requestType) {
                case GUEST_VERIFY_APP_USER:
                    fetchUserAccount();
                    return;
                case GUEST_REGISTER_DEVICE:
                    verifyGuestDevice();
                    return;
                case GET_SERVICE_PRODUCT: {
                    int userId = LMApplication.getInstance().getUserId();
                    String errorJson = AppUtil.toJson(error);
                    FileLogger.logMessage("OnService (String userId)\nuserId : " + userId
                            + "\nOnService.onFail(MAPIErrorResult error)\nerror : " + errorJson);
                    return;
                }
                default:
                    break;
            }
        }
    }

    @Override
    public int getPopEnterAnim() {
        return R.anim.fade_in_immediately;
    }

    /**
     * Runs only while this fragment is the one in main_container. The three coachmarks are chained
     * through click callbacks: search, then account, then alacarte. The last click shows the
     * permission reminder, notifies the host and offers the adzan coachmark.
     */
    public final void showCoachmarks() {
        if (getContext() == null || getHostActivity() == null
                || !(getHostActivity().getFragmentAt(R.id.main_container) instanceof HomeDynamicSectionFragment)) {
            return;
        }
        CoachmarkView.Builder searchCoachmark = new CoachmarkView.Builder(getHostActivity(), CoachmarkView.Scene.HOME_SEARCH);
        CoachmarkView.Builder accountCoachmark = new CoachmarkView.Builder(getHostActivity(), CoachmarkView.Scene.HOME_ACCOUNT);
        CoachmarkView.Builder alacarteCoachmark = new CoachmarkView.Builder(getHostActivity(), CoachmarkView.Scene.STORE_ALACARTE);
        if (accountCoachmark.isShown()) {
            try {
                showAdzanCoachmark();
            } catch (Exception e) {
                Logger.error(TAG, e.getLocalizedMessage());
            }
        }
        if (searchCoachmark.isShown()) {
            searchCoachmark.dismiss();
        }
        // The alacarte coachmark is shown directly only when the search and account builders both
        // report shown and the alacarte one does not.
        if (searchCoachmark.isShown() && accountCoachmark.isShown() && !alacarteCoachmark.isShown()) {
            try {
                alacarteCoachmark.show(null);
            } catch (Exception e) {
                Logger.error(TAG, e.getLocalizedMessage());
            }
        }
        searchCoachmark.show(new CoachmarkView.ClickCallback() {
            @Override
            public void onCoachmarkClick() {
                accountCoachmark.show(new CoachmarkView.ClickCallback() {
                    @Override
                    public void onCoachmarkClick() {
                        alacarteCoachmark.show(new CoachmarkView.ClickCallback() {
                            @Override
                            public void onCoachmarkClick() {
                                showHmsPermissionReminder();
                                notifyCoachmarksFinished();
                                showAdzanCoachmark();
                            }
                        });
                        // While the account coachmark is clicked, a free-trial dialog is shown for
                        // product id "T188" whose end date, read as yyyyMMdd, has not expired.
                        // showFreeTrialDialog then limits it to one showing.
                        if (paymentProdId != null && paymentProdId.equals("T188") && useEndDate != null
                                && !DateUtils2.isExpired(useEndDate, "yyyyMMdd")) {
                            showFreeTrialDialog();
                        }
                    }
                });
            }
        });
    }

    @Override
    public int getPopExitAnim() {
        return R.anim.fade_out_immediately;
    }

    /**
     * Guests send no request. The reply reaches handleUserProfile through onModelLoaded under
     * USER_PROFILE.
     */
    public final void fetchUserProfile() {
        if (UserOffline.isGuest()) {
            return;
        }
        getHostActivity().requestApi(TAG, false, ApiRequest.RequestType.USER_PROFILE,
                new Object[]{LMApplication.getInstance().getUserId()}, new DefaultRequestParams(), this);
    }

    /**
     * Proceeds only while attached, with this fragment current in main_container, a signed-in user
     * and an active schedule. All views used below are looked up from the coachmark's root view,
     * then filled from adzanPrayerSchedule before it is shown.
     */
    public final void showAdzanCoachmark() {
        if (getContext() != null
                && getHostActivity().getFragmentAt(R.id.main_container) instanceof HomeDynamicSectionFragment
                && !UserOffline.isGuest() && AdzanManager.isScheduleActive()) {
            if (adzanCoachmark == null) {
                adzanCoachmark = new CoachmarkView.Builder(getHostActivity(), CoachmarkView.Scene.ADZAN);
            }
            if (!adzanCoachmark.isShown()) {
                LMTextView textTitle = (LMTextView) adzanCoachmark.getView().getRootView().findViewById(R.id.textTitle);
                LMTextView textDesc = (LMTextView) adzanCoachmark.getView().getRootView().findViewById(R.id.textDesc);
                LMTextView textSeeAllSchedule = (LMTextView) adzanCoachmark.getView().getRootView()
                        .findViewById(R.id.text_see_all_schedule_coachmark);
                LMButton buttonNext = (LMButton) adzanCoachmark.getView().getRootView().findViewById(R.id.btnLanjut);
                CardView cardSchedule = (CardView) adzanCoachmark.getView().getRootView()
                        .findViewById(R.id.viewCardScheduleCoachmark);
                ImageView imageViewAll = (ImageView) adzanCoachmark.getView().getRootView().findViewById(R.id.img_viewall);
                ImageView viewRectangleCenter = (ImageView) adzanCoachmark.getView().getRootView()
                        .findViewById(R.id.viewRectangleCenter);
                ImageView viewRectangleRight = (ImageView) adzanCoachmark.getView().getRootView()
                        .findViewById(R.id.viewRectangleRight);
                RelativeLayout layoutPrayerSchedule = (RelativeLayout) adzanCoachmark.getView().getRootView()
                        .findViewById(R.id.layout_prayer_schedule);
                TextView textPrayerDisplay = (LMTextView) adzanCoachmark.getView().getRootView()
                        .findViewById(R.id.textTimePrayerDisplayCoach);
                TextView textPrayerLocation = (LMTextView) adzanCoachmark.getView().getRootView()
                        .findViewById(R.id.textTimePrayerLocationCoach);
                ImageView imagePrayerTime = (ImageView) adzanCoachmark.getView().getRootView()
                        .findViewById(R.id.img_prayer_time_coach);
                TextView textImsak = (LMTextView) adzanCoachmark.getView().getRootView()
                        .findViewById(R.id.text_time_imsak_coach);
                TextView textSubuh = (LMTextView) adzanCoachmark.getView().getRootView()
                        .findViewById(R.id.text_time_subuh_coach);
                TextView textTerbit = (LMTextView) adzanCoachmark.getView().getRootView()
                        .findViewById(R.id.text_time_terbit_coach);
                TextView textDzuhur = (LMTextView) adzanCoachmark.getView().getRootView()
                        .findViewById(R.id.text_time_dzuhur_coach);
                TextView textAshar = (LMTextView) adzanCoachmark.getView().getRootView()
                        .findViewById(R.id.text_time_ashar_coach);
                TextView textMaghrib = (LMTextView) adzanCoachmark.getView().getRootView()
                        .findViewById(R.id.text_time_maghrib_coach);
                TextView textIsya = (LMTextView) adzanCoachmark.getView().getRootView()
                        .findViewById(R.id.text_time_isya_coach);
                TextView textTimeNote = (LMTextView) adzanCoachmark.getView().getRootView()
                        .findViewById(R.id.textTimeNoteCoachmark);
                if (adzanPrayerSchedule.getNextPrayer() != null) {
                    PrayerTime nextPrayer = adzanPrayerSchedule.getNextPrayer();
                    String time = nextPrayer.getTimeText();
                    String outputFormat;
                    // The next prayer's "HH:mm" text is converted for the device's clock setting.
                    // On a 12-hour device "18:05" becomes "06:05 PM", while the schedule rows
                    // further down use "hh:mm" without the marker, giving "06:05".
                    if (DateFormat.is24HourFormat(getContext())) {
                        outputFormat = "HH:mm";
                    } else {
                        outputFormat = "hh:mm a";
                    }
                    String displayTime = DateUtils2.convertDateFormat(time, "HH:mm", outputFormat);
                    // Each prayer category selects its own background image and label. Imsak and
                    // terbit use the waktu_menuju note, and the five prayers use
                    // waktu_untuk_shalat.
                    if (nextPrayer.getCategory() == PrayerCategory.IMSAK) {
                        imagePrayerTime.setImageResource(R.drawable.bg_imsak);
                        textPrayerDisplay.setText(getString(R.string.imsak) + " " + displayTime);
                        textTimeNote.setText(getString(R.string.waktu_menuju));
                    } else if (nextPrayer.getCategory() == PrayerCategory.SUBUH) {
                        imagePrayerTime.setImageResource(R.drawable.bg_subuh);
                        textPrayerDisplay.setText(getString(R.string.subuh) + " " + displayTime);
                        textTimeNote.setText(getString(R.string.waktu_untuk_shalat));
                    } else if (nextPrayer.getCategory() == PrayerCategory.TERBIT) {
                        imagePrayerTime.setImageResource(R.drawable.bg_terbit);
                        textPrayerDisplay.setText(getString(R.string.terbit) + " " + displayTime);
                        textTimeNote.setText(getString(R.string.waktu_menuju));
                    } else if (nextPrayer.getCategory() == PrayerCategory.DZUHUR) {
                        imagePrayerTime.setImageResource(R.drawable.bg_dzuhur);
                        textPrayerDisplay.setText(getString(R.string.dzuhur) + " " + displayTime);
                        textTimeNote.setText(getString(R.string.waktu_untuk_shalat));
                    } else if (nextPrayer.getCategory() == PrayerCategory.ASHAR) {
                        imagePrayerTime.setImageResource(R.drawable.bg_ashar);
                        textPrayerDisplay.setText(getString(R.string.ashar) + " " + displayTime);
                        textTimeNote.setText(getString(R.string.waktu_untuk_shalat));
                    } else if (nextPrayer.getCategory() == PrayerCategory.MAGHRIB) {
                        imagePrayerTime.setImageResource(R.drawable.bg_maghrib);
                        textPrayerDisplay.setText(getString(R.string.maghrib) + " " + displayTime);
                        textTimeNote.setText(getString(R.string.waktu_untuk_shalat));
                    } else if (nextPrayer.getCategory() == PrayerCategory.ISYA) {
                        imagePrayerTime.setImageResource(R.drawable.bg_isya);
                        textPrayerDisplay.setText(getString(R.string.isya) + " " + displayTime);
                        textTimeNote.setText(getString(R.string.waktu_untuk_shalat));
                    }
                    textPrayerLocation.setText(AdzanManager.getSavedLocation().getName());
                }
                // The full schedule is filled only when the date and imsak exist; the other prayer
                // getters are then dereferenced without their own checks.
                if (adzanPrayerSchedule.getDate() != null && adzanPrayerSchedule.getImsak() != null) {
                    textImsak.setText(DateUtils2.convertDateFormat(adzanPrayerSchedule.getImsak().getTimeText(), "HH:mm",
                            DateFormat.is24HourFormat(getContext()) ? "HH:mm" : "hh:mm"));
                    textSubuh.setText(DateUtils2.convertDateFormat(adzanPrayerSchedule.getSubuh().getTimeText(), "HH:mm",
                            DateFormat.is24HourFormat(getContext()) ? "HH:mm" : "hh:mm"));
                    textTerbit.setText(DateUtils2.convertDateFormat(adzanPrayerSchedule.getTerbit().getTimeText(), "HH:mm",
                            DateFormat.is24HourFormat(getContext()) ? "HH:mm" : "hh:mm"));
                    textDzuhur.setText(DateUtils2.convertDateFormat(adzanPrayerSchedule.getDzuhur().getTimeText(), "HH:mm",
                            DateFormat.is24HourFormat(getContext()) ? "HH:mm" : "hh:mm"));
                    textAshar.setText(DateUtils2.convertDateFormat(adzanPrayerSchedule.getAshar().getTimeText(), "HH:mm",
                            DateFormat.is24HourFormat(getContext()) ? "HH:mm" : "hh:mm"));
                    textMaghrib.setText(DateUtils2.convertDateFormat(adzanPrayerSchedule.getMaghrib().getTimeText(), "HH:mm",
                            DateFormat.is24HourFormat(getContext()) ? "HH:mm" : "hh:mm"));
                    textIsya.setText(DateUtils2.convertDateFormat(adzanPrayerSchedule.getIsya().getTimeText(), "HH:mm",
                            DateFormat.is24HourFormat(getContext()) ? "HH:mm" : "hh:mm"));
                }
                buttonNext.setText(getString(R.string.next_coachmark));
                layoutPrayerSchedule.setVisibility(View.VISIBLE);
                ViewPagerIndicator indicator = (ViewPagerIndicator) adzanCoachmark.getView().getRootView()
                        .findViewById(R.id.view_coach_adzan_indicator);
                // The indicator is set up for the coachmark's three pages without a ViewPager, and
                // starts on the first page.
                indicator.setupViewPager(null, 3, null);
                indicator.updateSelection(0);
                ExpandableLayout expandableSchedule = (ExpandableLayout) adzanCoachmark.getView().getRootView()
                        .findViewById(R.id.expandable_layout_scheduler_coachmark);
                if (!adzanCoachmark.isShown()) {
                    EventLogger.logScreen(getHostActivity(), "Shalat Reminder Screen", TAG);
                    scrollToAdzanSection();
                    // Tapping the coachmark itself forwards to the next button, so both advance
                    // the same step sequence.
                    adzanCoachmark.show(new CoachmarkView.ClickCallback() {
                        @Override
                        public void onCoachmarkClick() {
                            buttonNext.performClick();
                        }
                    });
                    // Steps through the three pages of the adzan coachmark
                    buttonNext.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The step is incremented before the checks, so clicks go 1 to 2, 2 to
                            // 3, and 3 to 4. Step 4 falls through to the final block, which
                            // restores the first page's texts and visibilities, resets the step to
                            // 1 and dismisses the coachmark.
                            coachmarkStep = coachmarkStep + 1;
                            if (coachmarkStep == 2) {
                                buttonNext.setText(getString(R.string.next_coachmark));
                                indicator.updateSelection(1);
                                expandableSchedule.expand();
                                textSeeAllSchedule.setText(R.string.tutup_jadwal_lengkap);
                                textTitle.setText(R.string.waktunya_untuk_shalat);
                                textDesc.setText(R.string.notification_adzan_you_need);
                                cardSchedule.setForeground(null);
                                imageViewAll.setVisibility(View.GONE);
                                viewRectangleRight.setVisibility(View.GONE);
                                viewRectangleCenter.setVisibility(View.VISIBLE);
                                layoutPrayerSchedule.setVisibility(View.GONE);
                                EventLogger.logAdzanCoachmarkStepTwo();
                                return;
                            }
                            if (coachmarkStep == 3) {
                                buttonNext.setText(getString(R.string.finish));
                                indicator.updateSelection(2);
                                expandableSchedule.expand();
                                textSeeAllSchedule.setText(R.string.tutup_jadwal_lengkap);
                                textTitle.setText(R.string.lets_setting_now);
                                textDesc.setText(R.string.turn_on_your_feature_reminder_adzan);
                                viewRectangleRight.setVisibility(View.VISIBLE);
                                viewRectangleCenter.setVisibility(View.GONE);
                                cardSchedule.setForeground(new ColorDrawable(ContextCompat.getColor(getContext(),
                                        R.color.colorcc212a3e)));
                                imageViewAll.setVisibility(View.VISIBLE);
                                layoutPrayerSchedule.setVisibility(View.GONE);
                                EventLogger.logAdzanCoachmarkStepThree();
                                return;
                            }
                            buttonNext.setText(getString(R.string.next_coachmark));
                            indicator.updateSelection(0);
                            coachmarkStep = 1;
                            textSeeAllSchedule.setText(R.string.lihat_semua_jadwal);
                            cardSchedule.setForeground(null);
                            imageViewAll.setVisibility(View.GONE);
                            viewRectangleRight.setVisibility(View.GONE);
                            viewRectangleCenter.setVisibility(View.VISIBLE);
                            textTitle.setText(R.string.ada_yang_baru_adzan);
                            textDesc.setText(R.string.we_happy_introduce_new_feature_adzan);
                            layoutPrayerSchedule.setVisibility(View.VISIBLE);
                            expandableSchedule.collapse();
                            adzanCoachmark.dismiss();
                        }
                    });
                }
            }
        }
    }

    // A double tap on the greeting shows the debug info dialog
    public final void setupDebugInfoTap() {
        if (getContext() != null) {
            if (textViewGreeting != null) {
                textViewGreeting.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        long currentTimeMillis = System.currentTimeMillis();
                        // A second tap within TAP_INTERVAL_MS shows the user id, device id and FCM
                        // token, which Copy puts on the clipboard. A slower tap only records its
                        // time.
                        if (currentTimeMillis - lastTapTime < TAP_INTERVAL_MS) {
                            String fcmToken = PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.FCM, "");
                            String debugInfo = "UserID : " + LMApplication.getInstance().getUserId() + "\nDevice ID : "
                                    + DeviceUtils.getAndroidId(BaseApplication.getAppContext()) + "\nFCM Token : " + fcmToken;
                            AppDialogs.showYesNo(getContext(), "HMS Debug", debugInfo, "Copy", "Cancel",
                                    new AppDialogs.ConfirmCallback() {
                                        @Override
                                        public void onCancel() {}

                                        @Override
                                        public void onConfirm() {
                                            ClipboardManager clipboardManager = (ClipboardManager) getContext()
                                                    .getSystemService(Context.CLIPBOARD_SERVICE);
                                            if (clipboardManager != null) {
                                                clipboardManager.setPrimaryClip(ClipData.newPlainText("fcm", debugInfo));
                                            }
                                            ToastUtils.showToastText(getContext(), "Copied", Toast.LENGTH_SHORT);
                                        }
                                    });
                            lastTapTime = 0L;
                            return;
                        }
                        lastTapTime = currentTimeMillis;
                    }
                });
            }
        }
    }

    /**
     * Guests are marked as having no alacarte content and nothing is requested. For others the
     * first page (offset 0, up to 1000 items) is requested. totalItems sets HAS_ALACARTE_CONTENT,
     * and only the albums in this page are passed to cleanseAlacarteSongs as the valid set. A
     * failed request is logged and deletes nothing.
     */
    public final void fetchAlacarteLibrary() {
        if (UserOffline.isGuest()) {
            PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.HAS_ALACARTE_CONTENT, false);
            return;
        }
        int userId = LMApplication.getInstance().getUserId();
        new PurchaseApiClient().getPurchaseLibrary(userId, 0, 1000, new PurchaseApiClient.ResultCallback<PurchaseLibraryResponse>() {
            @Override
            public void onError(ApiErrorResponse error) {
                Logger.error(TAG, "Failed to load alacarte library: " + error.getMessage());
            }

            @Override
            public void onSuccess(PurchaseLibraryResponse response) {
                if (response != null && response.getData() != null) {
                    List data = response.getData();
                    int totalItems = response.getTotalItems();
                    Logger.debug(TAG, "Alacarte library loaded successfully");
                    Logger.debug(TAG, "Total items: " + totalItems);
                    Logger.debug(TAG, "Fetched albums: " + data.size());
                    if (totalItems > 0) {
                        PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.HAS_ALACARTE_CONTENT, true);
                    } else {
                        PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.HAS_ALACARTE_CONTENT, false);
                    }
                    cleanseAlacarteSongs(data);
                }
            }
        });
    }

    /**
     * The preference is set right after show, so the dialog appears at most once across launches.
     * ColorDrawable(0) makes the window background transparent, so only the layout's own shape is
     * visible.
     */
    public final void showFreeTrialDialog() {
        PreferenceManager preferences = PreferenceManager.getInstance();
        PreferenceManager.PrefKey key = PreferenceManager.PrefKey.IS_FREE_TRIAL_DIALOG_SHOWED;
        if (!preferences.getBoolean(key, false)) {
            Dialog dialog = new Dialog(getHostActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(0));
            }
            dialog.setContentView(R.layout.lm5_dialog_free_trial);
            ((Button) dialog.findViewById(R.id.button_oke)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.show();
            PreferenceManager.getInstance().putBoolean(key, true);
            AnalyticsLogger.logScreenView(getContext(), "Pop Up - Free Premium", ScreenNames.HOME);
        }
    }

    /**
     * Only GET_SERVICE_PRODUCT is handled. The first element of a non-empty Service array fills
     * paymentProdId, useEndDate and useStatus and is written to the file log; any other reply
     * passes null to ServiceConfigHelper.check. A true result shows the deactivation dialog after
     * 1000 ms if the fragment is still attached.
     */
    @Override
    public void onModelsLoaded(ApiRequest.RequestType requestType, BaseModel[] models) {
        switch (requestType) {
            case GET_SERVICE_PRODUCT: {
                Service service;
                if (models instanceof Service[] && models.length > 0) {
                    service = (Service) models[0];
                    paymentProdId = service.getPaymentProdId();
                    useEndDate = service.getUseEndDate();
                    useStatus = service.getUseStatus();
                    int userId = LMApplication.getInstance().getUserId();
                    String resultJson = AppUtil.toJson(models);
                    FileLogger.logMessage("OnService (String userId)\nuserId : " + userId
                            + "\nOnService.onSuccess(BaseModel[] resultArray)\nresultArray : \n" + resultJson);
                } else {
                    service = null;
                }
                ServiceConfigHelper.check(getHostActivity(), service, new ServiceConfigHelper.Callback() {
                    @Override
                    public void onChecked(boolean result) {
                        if (result) {
                            // A fresh handler is used here rather than refreshHandler, so
                            // onPauseFragment does not cancel this delayed call; the getContext()
                            // check inside is what stops it after detaching.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (getContext() == null) {
                                        return;
                                    }
                                    showDeactivationDialog();
                                }
                            }, 1000L);
                        }
                    }

                    @Override
                    public void onError() {}
                });
                return;
            }
            default:
                return;
        }
    }

    /**
     * Updates only the cache, for the next load; the visible sections are not rebuilt. Cached
     * content is dropped and fetched again only when a copy exists and is older. For example,
     * cached version 3 against server version 4 refreshes, while 4 against 4 does nothing.
     * Failures are ignored.
     */
    public final void checkContentVersion(int selectorId) {
        NetworkClients.createCachedServiceWithLogging(ApiInterface.class, false, true)
                .getContentVersion("Bearer " + PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, ""), selectorId)
                .enqueue(new Callback<SectionContentData>() {
                    @Override
                    public void onFailure(Call<SectionContentData> call, Throwable t) {}

                    @Override
                    public void onResponse(Call<SectionContentData> call, Response<SectionContentData> response) {
                        if (getContext() != null && response.isSuccessful()) {
                            SectionContentData data = response.body();
                            SectionContentOffline cached = SectionContentOffline.getBySelectorId(selectorId);
                            if (data != null && cached != null && cached.version < data.getVersion()) {
                                SectionContentOffline.removeBySelectorId(selectorId);
                                refreshMenuContentCache(selectorId);
                            }
                        }
                    }
                });
    }

    /**
     * Shown once per fragment instance, only for a user flagged IS_USER_INDIHOME whose service
     * useStatus is "N". It cannot be cancelled. The yes button starts the guest chain through
     * verifyAppUser, turns shuffle on and stores repeat mode 1.
     */
    public final void showIndihomeIsolirDialog() {
        if (!indihomeDialogShown) {
            boolean isUserIndihome = PreferenceManager.getInstance().getBoolean(PreferenceManager.PrefKey.IS_USER_INDIHOME, false);
            String status = useStatus;
            if (status != null && isUserIndihome && status.equals("N")) {
                Dialog dialog = new Dialog(getHostActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setBackgroundDrawable(new ColorDrawable(0));
                }
                dialog.setContentView(R.layout.lm5_dialog_isolir_indihome);
                dialog.setCancelable(false);
                ((Button) dialog.findViewById(R.id.button_yes)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        verifyAppUser();
                        PreferenceManager.getInstance().putBoolean(PreferenceManager.PrefKey.SHUFFLE_PLAY_SONGS, true);
                        PreferenceManager.getInstance().putInt(PreferenceManager.PrefKey.REPEAT_MODE, 1);
                    }
                });
                dialog.show();
                indihomeDialogShown = true;
            }
        }
    }

    /**
     * Tells the host that the coachmark chain has ended; the host is assumed to be a MainActivity.
     */
    public final void notifyCoachmarksFinished() {
        ((MainActivity) getHostActivity()).onCoachmarksFinished();
    }

    /**
     * MEL_S and MEL_G choose the silver or gold message strings in the same layout. After showing,
     * the stored item is cleared so the dialog appears once; any other stored value is left as it
     * is and shows nothing.
     */
    public final void showIndihomePaymentDialog() {
        PreferenceManager preferences = PreferenceManager.getInstance();
        PreferenceManager.PrefKey key = PreferenceManager.PrefKey.PAYMENT_INDIHOME_ITEM;
        String item = preferences.getString(key, null);
        if (item != null) {
            if (item.equals("MEL_S")) {
                Dialog dialog = new Dialog(getHostActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setBackgroundDrawable(new ColorDrawable(0));
                }
                dialog.setContentView(R.layout.lm5_dialog_payment_indihome_home);
                ((TextView) dialog.findViewById(R.id.text_view_message_1))
                        .setText(getStringRes(R.string.payment_indihome_home_dialog_silver_message_1));
                ((TextView) dialog.findViewById(R.id.text_view_message_2))
                        .setText(getStringRes(R.string.payment_indihome_home_dialog_silver_message_2));
                ((Button) dialog.findViewById(R.id.button_oke)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                PreferenceManager.getInstance().putString(key, null);
                return;
            }
            if (item.equals("MEL_G")) {
                Dialog dialog = new Dialog(getHostActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setBackgroundDrawable(new ColorDrawable(0));
                }
                dialog.setContentView(R.layout.lm5_dialog_payment_indihome_home);
                ((TextView) dialog.findViewById(R.id.text_view_message_1))
                        .setText(getStringRes(R.string.payment_indihome_home_dialog_gold_message_1));
                ((TextView) dialog.findViewById(R.id.text_view_message_2))
                        .setText(getStringRes(R.string.payment_indihome_home_dialog_gold_message_2));
                ((Button) dialog.findViewById(R.id.button_oke)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                PreferenceManager.getInstance().putString(key, null);
            }
        }
    }

    @Override
    public void onLoadCancelled() {}

    /**
     * Cached menu present with a Home selector and cached content: the sections are shown from the
     * cache, and checkMenuVersion updates the cache in the background. Home selector without
     * cached content: fetchMenuContent. No Home selector, or no cached menu at all:
     * fetchMenuSelector, which saves the menu and then loads the Home content.
     */
    public final void loadCachedSections() {
        MenuSelectorOffline cachedMenu = MenuSelectorOffline.getMenuSelector();
        if (cachedMenu != null) {
            GsonBuilder builder = new GsonBuilder();
            Type menuType = new TypeToken<List<MenuSelector>>() {}.getType();
            MenuSelector selector = SectionHelper.findMenuSelectorInList((List) builder.create().fromJson(cachedMenu.menuSelector, menuType), "Home");
            if (selector != null) {
                int selectorId = selector.getSelectorId();
                SectionContentOffline cachedContent = SectionContentOffline.getBySelectorId(selectorId);
                if (cachedContent != null) {
                    GsonBuilder contentBuilder = new GsonBuilder();
                    Type contentType = new TypeToken<List<SectionContent>>() {}.getType();
                    showSections((List) contentBuilder.create().fromJson(cachedContent.sectionContent, contentType));
                    checkMenuVersion();
                    return;
                }
                fetchMenuContent(selectorId);
                return;
            }
            fetchMenuSelector();
            return;
        }
        fetchMenuSelector();
    }

    /**
     * Runs only after the coachmarks are finished, for a signed-in user, and only when some
     * HMS-related permission is missing. Full-screen intents count as granted below API 34, and
     * overlay drawing counts as missing below API 23, but the dialog itself also needs API 23.
     */
    public final void showHmsPermissionReminder() {
        if (CoachmarkView.isFinished() && !UserOffline.isGuest() && UserOffline.getCurrentUser() != null) {
            NotificationManager notificationManager = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
            int sdkInt = Build.VERSION.SDK_INT;
            boolean canUseFullScreenIntent = !(sdkInt >= 34 && (notificationManager == null || !notificationManager.canUseFullScreenIntent()));
            boolean canDrawOverlays = sdkInt >= 23 ? Settings.canDrawOverlays(getHostActivity()) : false;
            if (!permissionHelper.hasPhoneStatePermission() || !canDrawOverlays || !canUseFullScreenIntent) {
                Calendar lastShown = Calendar.getInstance();
                Calendar now = Calendar.getInstance();
                long lastShownMillis = PreferenceManager.getInstance().getLong(PreferenceManager.PrefKey.LAST_TIME_SHOW_PERMISSION_HMS, 0L);
                lastShown.setTimeInMillis(lastShownMillis);
                // Shown again at most once a week
                boolean weekPassed = (now.getTimeInMillis() - lastShown.getTimeInMillis()) / 86400000L >= 7L;
                if ((lastShownMillis == 0L || weekPassed) && sdkInt >= 23) {
                    AppDialogs.showHmsPermission(getContext(), getHostActivity(), true, new HmsPermissionDialogFragment.PermissionListener() {
                        @Override
                        public void onOk() {
                            checkHmsPermissions();
                        }

                        @Override
                        public void onSkip() {}
                    });
                }
            }
        }
    }

    /**
     * Stops everything the resume started: the receiver, the pending token refresh, section work,
     * billing and video. The order of these steps does not depend on each other.
     */
    @Override
    public void onPauseFragment() {
        super.onPauseFragment();
        unregisterHmsReceiver();
        refreshHandler.removeCallbacksAndMessages(null);
        pauseSections();
        releaseBilling();
        pauseVideo();
    }

    /**
     * Background menu check after the cache has been shown. Only a newer server version deletes
     * the cached menu and runs refreshMenuSelectorCache, which saves the new menu and checks the
     * Home content's version. The screen is not rebuilt, and failures are ignored.
     */
    public final void checkMenuVersion() {
        NetworkClients.createCachedServiceWithLogging(ApiInterface.class, false, true)
                .getMenuVersion("Bearer " + PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, ""))
                .enqueue(new Callback<MenuSelectorData>() {
                    @Override
                    public void onFailure(Call<MenuSelectorData> call, Throwable t) {}

                    @Override
                    public void onResponse(Call<MenuSelectorData> call, Response<MenuSelectorData> response) {
                        if (getContext() != null && response.isSuccessful()) {
                            MenuSelectorData data = response.body();
                            MenuSelectorOffline cached = MenuSelectorOffline.getMenuSelector();
                            if (data != null && cached != null && cached.version < data.getVersion()) {
                                MenuSelectorOffline.deleteMenuSelector();
                                refreshMenuSelectorCache();
                            }
                        }
                    }
                });
    }

    /**
     * Runs after the coachmarks for a signed-in user with a stored profile. The nested booleans
     * reduce to: birthday, gender, nickname or picture path is empty. For example, a profile with
     * everything but a picture qualifies. The time is stored before showing, so the second call
     * made by handleUserProfile is held back by the three-day rule.
     */
    public final void showCompleteProfileReminder() {
        if (CoachmarkView.isFinished() && !UserOffline.isGuest()) {
            UserOffline user = UserOffline.getCurrentUser();
            if (user != null) {
                Calendar lastShown = Calendar.getInstance();
                Calendar now = Calendar.getInstance();
                PreferenceManager preferences = PreferenceManager.getInstance();
                PreferenceManager.PrefKey key = PreferenceManager.PrefKey.LAST_TIME_SHOW_REMINDER_COMPLETE_USER_PROFILE;
                long lastShownMillis = preferences.getLong(key, 0L);
                lastShown.setTimeInMillis(lastShownMillis);
                // Shown again at most every three days
                boolean daysPassed = (now.getTimeInMillis() - lastShown.getTimeInMillis()) / 86400000L >= 3L;
                boolean noPicture = TextUtils.isEmpty(user.profilePictPath);
                boolean noNickname = TextUtils.isEmpty(user.nickname) ? true : noPicture;
                boolean noGender = TextUtils.isEmpty(user.gender) ? true : noNickname;
                if ((!TextUtils.isEmpty(user.birthday) ? noGender : true) && (lastShownMillis == 0L || daysPassed)) {
                    PreferenceManager.getInstance().putLong(key, now.getTimeInMillis());
                    AppDialogs.showProfileReminder(getHostActivity(), new AppDialogs.ConfirmCallback() {
                        @Override
                        public void onCancel() {}

                        @Override
                        public void onConfirm() {
                            Intent intent = new Intent(getHostActivity(), ProfileActivity.class);
                            intent.putExtra("account_settings", true);
                            startActivity(intent);
                        }
                    });
                }
            }
        }
    }

    /**
     * Leads to the app's system settings page using request code 8, the same value
     * onActivityResult checks before asking for the overlay permission. Opening failures are
     * logged and shown as a toast.
     */
    public final void showPhonePermissionSettingsDialog() {
        if (getContext() == null) {
            return;
        }
        new AlertDialog.Builder(getContext()).setTitle("Izin Diperlukan")
                .setMessage("Aplikasi ini memerlukan izin status telepon untuk berfungsi dengan baik. Anda dapat memberikan izin ini di pengaturan aplikasi.")
                .setPositiveButton("Pengaturan", (dialog, which) -> {
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.fromParts("package", getContext().getPackageName(), null));
                    try {
                        startActivityForResult(intent, 8);
                    } catch (Exception e) {
                        Logger.error(TAG, "Could not open app settings", e);
                        Toast.makeText(getContext(), "Tidak dapat membuka pengaturan aplikasi.", Toast.LENGTH_SHORT).show();
                    }
                }).setNegativeButton("Batal", (dialog, which) -> dialog.dismiss()).show();
    }

    // Removes downloaded alacarte songs whose album is no longer in the purchase library
    public final void cleanseAlacarteSongs(List<PurchasedAlbum> albums) {
        int deletedCount = 0;
        // Integer.MAX_VALUE as the page size loads every local song, newest first by createdAt.
        List localSongs = AlacarteSongOffline.findPageOrdered("createdAt", false, 0, Integer.MAX_VALUE);
        if (localSongs != null && !localSongs.isEmpty()) {
            Logger.debug(TAG, "Local alacarte songs count: " + localSongs.size());
            // Built from getAlbumIdOrg of each purchased album and tested with contains against
            // each song's albumId, so both must use the same type and value. A null album list
            // leaves the set empty, and then every local song is removed.
            Set validAlbumIds = new HashSet<>();
            if (albums != null) {
                for (PurchasedAlbum album : albums) {
                    validAlbumIds.add(album.getAlbumIdOrg());
                }
            }
            Logger.debug(TAG, "Valid album IDs from API: " + validAlbumIds.size());
            for (AlacarteSongOffline song : (List<AlacarteSongOffline>) localSongs) {
                if (!validAlbumIds.contains(song.albumId)) {
                    Logger.debug(TAG,
                            "Deleting alacarte song not in library: " + song.songName + " (Album ID: "
                                    + song.albumId + ")");
                    // Files are deleted only after the database row is removed; when the removal
                    // fails, the files are kept and a warning is logged. A failure on one file is
                    // logged without stopping the rest.
                    if (AlacarteSongOffline.removeBySongId(song.songId)) {
                        deletedCount++;
                        Logger.debug(TAG, "Removed song from database: " + song.songId);
                        if (!DeviceUtils.isEmptyString(song.downloadedFilePath)) {
                            try {
                                File file = new File(song.downloadedFilePath);
                                if (file.exists()) {
                                    AppUtil.deleteFile(file);
                                    Logger.debug(TAG, "Deleted song file: " + song.downloadedFilePath);
                                }
                            } catch (Exception e) {
                                Logger.error(TAG, "Error deleting song file: " + e.getMessage());
                            }
                        }
                        if (!DeviceUtils.isEmptyString(song.offlineImageFilePath)) {
                            try {
                                File file = new File(song.offlineImageFilePath);
                                if (file.exists()) {
                                    AppUtil.deleteFile(file);
                                    Logger.debug(TAG, "Deleted image file: " + song.offlineImageFilePath);
                                }
                            } catch (Exception e) {
                                Logger.error(TAG, "Error deleting image file: " + e.getMessage());
                            }
                        }
                        continue;
                    }
                    Logger.warn(TAG, "Failed to remove song from database: " + song.songId + ", skipping file deletion");
                }
            }
            Logger.debug(TAG, "Alacarte content cleansing completed. Deleted " + deletedCount + " songs");
            return;
        }
        Logger.debug(TAG, "No local alacarte songs to cleanse");
    }

    /**
     * The theme is applied after the config call on both success and failure, so stored
     * preferences decide the look when offline. Pull-to-refresh checks the menu version and the
     * profile; the spinner stops in onLoadFinished.
     */
    @Override
    public void initViews() {
        // registerSingleClick routes taps on the search bar to onSingleClick, which opens the
        // search screen.
        registerSingleClick(layoutSearch);
        setupProfileTouch();
        fetchUserConfig(new ResponseUserConfigListener() {
            @Override
            public void onFailedResponse(String message) {
                applyThemeStyle();
            }

            @Override
            public void onResponseSuccess(String lmSelectedTheme) {
                applyThemeStyle();
            }
        });
        swipeRefreshLayout.setColorSchemeResources(R.color.color703094);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                fetchMenuVersion();
                fetchUserProfile();
            }
        });
        // Registered here and again on each resume; a duplicate registration error would be caught
        // inside registerHmsReceiver.
        registerHmsReceiver();
        setTrackingUser();
        updateTrackingProperties();
        // Adzan alarms are scheduled only while the prayer schedule is active.
        if (AdzanManager.isScheduleActive()) {
            AppUtil.scheduleAdzan(getContext());
        }
        loadAds();
        // Offers the permission reminder straight away; the method's own coachmark, user and
        // weekly checks decide whether anything appears.
        showHmsPermissionReminder();
        setupDebugInfoTap();
    }

    /**
     * Re-enters checkHmsPermissions, which now passes the phone-state step and moves on to overlay
     * and full-screen access.
     */
    public final void onPhoneStatePermissionGranted() {
        Logger.debug(TAG, "Executing action that requires phone state permission.");
        checkHmsPermissions();
    }

    /**
     * Does nothing without a stored user; otherwise it pushes the app, device, account, profile,
     * demographic and subscription properties to EventLogger.
     */
    public final void updateTrackingProperties() {
        UserOffline user = UserOffline.getCurrentUser();
        if (user == null) {
            return;
        }
        EventLogger.updateAppProperties();
        EventLogger.updateDeviceProperties();
        EventLogger.updateUserAccount(user);
        EventLogger.updateUserProfile(user);
        EventLogger.updateUserDemographics(user);
        EventLogger.updateUserSubscription(user);
    }

    /**
     * Sets up what the other methods rely on later: billing, login state, the schedule when
     * active, the permission helper, the receiver and the permission launcher. A grant goes on to
     * the next permission. A denial with no rationale, meaning the system will not ask again,
     * points the user to the settings dialog.
     */
    @Override
    public void onInitialize() {
        billingHelper = new BillingManager();
        isLoggedIn = AppUtil.isLoggedIn();
        if (AdzanManager.isScheduleActive()) {
            adzanPrayerSchedule = AdzanManager.getInstance();
        }
        permissionHelper = new Permissions(getHostActivity());
        createHmsReceiver();
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), granted -> {
            if (granted) {
                Logger.debug(TAG, "READ_PHONE_STATE permission granted.");
                onPhoneStatePermissionGranted();
                return;
            }
            Logger.debug(TAG, "READ_PHONE_STATE permission denied.");
            if (!shouldShowRequestPermissionRationale("android.permission.READ_PHONE_STATE")
                    && getContext() != null) {
                showPhonePermissionSettingsDialog();
            }
        });
    }

    /**
     * The greeting, profile image and receiver are refreshed on every resume, and the extra
     * fetches only from the second resume on. Non-guests also get a purchase query that refetches
     * the profile on a purchase. The token refresh chain restarts, sections, banners and adzan
     * views refresh and resume, the session is checked, and the overlay video resumes.
     */
    @Override
    public void onResumeFragment() {
        super.onResumeFragment();
        MelOnHelper.syncUserInfo();
        LMApplication.getInstance().onHomeStarted();
        if (AppUtil.isDangdutMode()) {
            getHostActivity().setStatusBarColorRes(R.color.color_day_394BAC_night_22293b);
        }
        loadProfileImage();
        showGreeting();
        registerHmsReceiver();
        if (hasResumed) {
            Logger.debug(TAG, "need refresh on resume");
            fetchUserProfile();
            fetchServiceProduct();
            fetchGenreCategories();
            SessionUtils.refreshSession();
        }
        hasResumed = true;
        EventLogger.logScreen(getHostActivity(), "Home Dashboard Screen", TAG);
        AnalyticsLogger.logScreenView(getContext(), ScreenNames.HOME, "Splash Screen");
        if (billingHelper != null && !UserOffline.isGuest()) {
            billingHelper.queryPurchases(getHostActivity(), new BillingManager.PurchaseListener() {
                @Override
                public void onPurchase(Purchase purchase) {
                    fetchUserProfile();
                }
            });
        }
        scheduleTokenRefresh();
        updateLoginState();
        AdsManager.getInstance().resumeBanner(mLinearAds);
        refreshBannerPremiumSections();
        refreshAdzanSections();
        resumeSections();
        if (!UserOffline.isGuest()) {
            HanselUserTracker.setUserIdFromMsisdn();
            HanselUserTracker.syncUserAttributes();
            updateTrackingProperties();
        }
        checkSession();
        resumeVideo();
    }

    /**
     * Returns the first adzan section in display order, or null when there is none or no sections
     * are built yet.
     */
    public final View findAdzanSectionView() {
        List<View> list = sectionViews;
        if (list == null) {
            return null;
        }
        for (View view : list) {
            if (view instanceof HomeSectionAdzanReminderView) {
                return view;
            }
        }
        return null;
    }

    /**
     * Saves the fetched Home content and its version for the next load without showing it.
     * Failures and empty bodies leave the cache without an entry, because checkContentVersion has
     * already removed the old one.
     */
    public final void refreshMenuContentCache(int selectorId) {
        NetworkClients.createCachedServiceWithLogging(ApiInterface.class, false, true)
                .getMenuContent("Bearer " + PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, ""), selectorId)
                .enqueue(new Callback<SectionContentData>() {
                    @Override
                    public void onFailure(Call<SectionContentData> call, Throwable t) {}

                    @Override
                    public void onResponse(Call<SectionContentData> call, Response<SectionContentData> response) {
                        if (getContext() != null && response.isSuccessful()) {
                            SectionContentData data = response.body();
                            if (data != null) {
                                String json = new Gson().toJson(data.getSectionContent());
                                SectionContentOffline.saveSectionContent(selectorId, data.getVersion(), json);
                            }
                        }
                    }
                });
    }

    /**
     * Request code 1001 with RESULT_OK tells MainActivity about a login. Code 2012 re-checks
     * overlay, full-screen and phone-state access: everything granted shows the success message,
     * while a missing overlay shows a toast and a missing full-screen access on API 34 and up asks
     * for it. Code 8 asks for the overlay permission if it is still missing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK) {
                ((MainActivity) getHostActivity()).onLoginResult();
            }
        } else if (requestCode == 2012) {
            NotificationManager notificationManager = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
            int sdkInt = Build.VERSION.SDK_INT;
            boolean canUseFullScreenIntent = true;
            if (sdkInt >= 34 && (notificationManager == null || !notificationManager.canUseFullScreenIntent())) {
                canUseFullScreenIntent = false;
            }
            boolean canDrawOverlays;
            if (sdkInt >= 23) {
                canDrawOverlays = Settings.canDrawOverlays(getHostActivity());
            } else {
                canDrawOverlays = false;
            }
            boolean hasPhoneState = permissionHelper.hasPhoneStatePermission();
            if (canDrawOverlays && canUseFullScreenIntent && hasPhoneState) {
                AppDialogs.showInformation(getContext(), "", getString(R.string.promo_berhadiah_berhasil_diaktifkan),
                        getString(R.string.oke), null);
                return;
            }
            if (!canDrawOverlays) {
                ToastUtils.showToastText(getContext(), "Request permission overlay cancelled", Toast.LENGTH_SHORT);
            }
            if (sdkInt >= 34 && notificationManager != null && !canUseFullScreenIntent) {
                permissionHelper.requestFullScreenIntentPermission(getContext());
            }
        } else if (requestCode == 8 && Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(getHostActivity())) {
            permissionHelper.requestOverlayPermission();
        }
    }

    /**
     * Clears the shared instance only when it is still this fragment, so getInstance creates a new
     * one next time.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * Releases billing when the view is destroyed as well as on pause, which also covers a view
     * torn down without a pause.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        releaseBilling();
    }

    /**
     * For request code 8: a full grant goes on to overlay access, or to full-screen access if
     * overlays are already allowed, on API 23 and up. A denial with a rationale offers to ask
     * again; one without a rationale offers the app settings page.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 8) {
            if (PermissionChecker.allGranted(grantResults)) {
                Logger.info(TAG, "permissions were granted.");
                if (Build.VERSION.SDK_INT >= 23) {
                    if (!Settings.canDrawOverlays(getHostActivity())) {
                        permissionHelper.requestOverlayPermission();
                        return;
                    }
                    permissionHelper.requestFullScreenIntentPermission(getContext());
                }
            } else {
                if (PermissionChecker.shouldShowRationale(this, permissions)) {
                    Logger.debug(TAG, "Displaying permission rationale");
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setMessage("This application need permission to run. Do you want to allow it now?")
                            .setCancelable(false)
                            .setPositiveButton(android.R.string.ok, (dialog, which) -> requestPermissions(permissions, 8))
                            .setNegativeButton(android.R.string.cancel, (dialog, which) -> {});
                    builder.create().show();
                    return;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setMessage("This application need permission to run. Do you want to allow it now?")
                        .setCancelable(false)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                permissionHelper.openAppSettings();
                            }
                        }).setNegativeButton(android.R.string.cancel, (dialog, which) -> {});
                builder.create().show();
            }
        }
    }

    /**
     * Only the search bar is handled. It opens the search screen in main_container and logs the
     * click with the home screen's name.
     */
    @Override
    public void onSingleClick(View view) {
        if (view.getId() != R.id.layout_search) {
            return;
        }
        addFragment(R.id.main_container, new SearchFragment(), SearchFragment.TAG);
        EventLogger.logSearchClick("Home Dashboard Screen");
    }

    /**
     * Posting to the scroll view waits for layout, so the adzan section's getTop() is measured.
     * The scroll is instant rather than smooth, and nothing happens when there is no adzan
     * section.
     */
    public final void scrollToAdzanSection() {
        scrollViewContent.post(new Runnable() {
            @Override
            public void run() {
                View view = findAdzanSectionView();
                if (view != null) {
                    scrollViewContent.scrollTo(0, view.getTop());
                }
            }
        });
    }

    /**
     * Saves the new menu and its version, then checks the Home content's version through
     * checkContentVersion. Like the other cache helpers it does not touch the visible sections,
     * and failures are ignored.
     */
    public final void refreshMenuSelectorCache() {
        NetworkClients.createCachedServiceWithLogging(ApiInterface.class, false, true)
                .getMenuSelector("Bearer " + PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, ""))
                .enqueue(new Callback<MenuSelectorData>() {
                    @Override
                    public void onFailure(Call<MenuSelectorData> call, Throwable t) {}

                    @Override
                    public void onResponse(Call<MenuSelectorData> call, Response<MenuSelectorData> response) {
                        if (getContext() != null && response.isSuccessful()) {
                            MenuSelectorData data = response.body();
                            if (data != null) {
                                String json = new Gson().toJson(data.getMenuSelector());
                                MenuSelectorOffline.saveMenuSelector(data.getVersion(), json);
                                MenuSelector selector = SectionHelper.findMenuSelector(data, "Home");
                                if (selector != null) {
                                    checkContentVersion(selector.getSelectorId());
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Pull-to-refresh path for the content. A cached copy that is older is removed and fetched
     * again. A cached copy that is current is shown from the cache. No cached copy, or an empty
     * body, fetches the content. Transport and HTTP errors hide the loading view and show an error
     * dialog, with the offline dialog for an IOException.
     */
    public final void fetchContentVersion(int selectorId) {
        NetworkClients.createCachedServiceWithLogging(ApiInterface.class, false, true)
                .getContentVersion("Bearer " + PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, ""), selectorId)
                .enqueue(new Callback<SectionContentData>() {
                    @Override
                    public void onFailure(Call<SectionContentData> call, Throwable t) {
                        if (getContext() == null) {
                            return;
                        }
                        hideLoading();
                        if (t instanceof IOException) {
                            AppDialogs.showInformationAfterSave(getHostActivity(),
                                    getString(R.string.error_internet_unavailable_title),
                                    getString(R.string.error_internet_unavailable_message),
                                    getString(R.string.dialog_bt_ok),
                                    null, getScreenName());
                            return;
                        }
                        AppDialogs.showInformationAfterSave(getHostActivity(),
                                getString(R.string.dialog_title_error),
                                t.getMessage(),
                                getString(R.string.dialog_bt_ok), null,
                                getScreenName());
                    }

                    @Override
                    public void onResponse(Call<SectionContentData> call, Response<SectionContentData> response) {
                        if (getContext() == null) {
                            return;
                        }
                        handleResponseError(response);
                        if (response.isSuccessful()) {
                            SectionContentData data = response.body();
                            SectionContentOffline cached = SectionContentOffline.getBySelectorId(selectorId);
                            if (data != null && cached != null) {
                                if (cached.version < data.getVersion()) {
                                    SectionContentOffline.removeBySelectorId(selectorId);
                                    fetchMenuContent(selectorId);
                                    return;
                                }
                                GsonBuilder builder = new GsonBuilder();
                                Type contentType = new TypeToken<List<SectionContent>>() {}.getType();
                                List contents = (List) builder.create().fromJson(cached.sectionContent, contentType);
                                showSections(contents);
                                return;
                            }
                            fetchMenuContent(selectorId);
                            return;
                        }
                        hideLoading();
                        AppDialogs.showInformationAfterSave(getHostActivity(),
                                getString(R.string.dialog_title_error),
                                NetworkClients.parseError(response).getErrorMessage(),
                                getString(R.string.dialog_bt_ok), null,
                                getScreenName());
                    }
                });
    }

    /**
     * Gives whichever of the image or the video is visible a square side of 15 percent of the
     * screen width, as computed by getScreenWidthPercent, then requests a new layout.
     */
    public final void resizeOverlay() {
        FrameLayout viewDraggable = (FrameLayout) findView(R.id.view_draggable);
        View imageDraggable = (ImageView) findView(R.id.image_view_draggable);
        int size = AppUtil.getScreenWidthPercent(getHostActivity(), 0.15F);
        if (imageDraggable != null && imageDraggable.getVisibility() == View.VISIBLE) {
            imageDraggable.getLayoutParams().height = size;
            imageDraggable.getLayoutParams().width = size;
            imageDraggable.requestLayout();
        }
        if (mVideoView != null && mVideoView.getVisibility() == View.VISIBLE) {
            mVideoView.getLayoutParams().width = size;
            mVideoView.getLayoutParams().height = size;
            mVideoView.requestLayout();
        }
    }

    /**
     * Sends the user id, app version, user type, device model, subscription type, night-mode state
     * (ON or OFF) and language code to EventLogger as user properties.
     */
    public final void setTrackingUser() {
        String userId = String.valueOf(LMApplication.getInstance().getUserId());
        String appVersion = AppUtil.getAppVersionName();
        String userType = AnalyticsLogger.getUserType();
        String deviceInfo = AppUtil.getDeviceModel();
        String subscriptionType = AnalyticsLogger.getSubscriptionType();
        String nightMode = AppUtil.isNightMode() ? "ON" : "OFF";
        String languageCode = AppUtil.getLanguageCode();
        EventLogger.getInstance().setUserId(userId);
        EventLogger.setUserProperties(userId, appVersion, userType, deviceInfo, subscriptionType, nightMode, languageCode);
    }

    /**
     * Guests skip the check. When the session has expired, a re-login message is shown, and
     * confirming it runs verifyAppUser, which logs out and registers the device as a guest. Errors
     * while showing the dialog are logged.
     */
    public final void checkSession() {
        if (UserOffline.isGuest()) {
            return;
        }
        ApiHelper.checkSession(getContext(), new ApiHelper.SessionCallback() {
            @Override
            public void onValid() {}

            @Override
            public void onExpired() {
                if (getContext() == null) {
                    return;
                }
                try {
                    AppDialogs.showInformationCancelable(getContext(), Boolean.FALSE, "",
                            getContext().getString(R.string.please_re_login_again), "Ok", false,
                            new AppDialogs.ConfirmCallback() {
                                @Override
                                public void onCancel() {}

                                @Override
                                public void onConfirm() {
                                    verifyAppUser();
                                }
                            });
                } catch (Exception e) {
                    Logger.error(TAG, e.getLocalizedMessage());
                }
            }
        });
    }

    /**
     * Saves the Home content with its version and shows it at once. HTTP errors and transport
     * failures hide the loading view and show a dialog, the offline one for an IOException. An
     * empty body changes nothing.
     */
    public final void fetchMenuContent(int selectorId) {
        NetworkClients.createCachedServiceWithLogging(ApiInterface.class, false, true)
                .getMenuContent("Bearer " + PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, ""), selectorId)
                .enqueue(new Callback<SectionContentData>() {
                    @Override
                    public void onFailure(Call<SectionContentData> call, Throwable t) {
                        if (getContext() == null) {
                            return;
                        }
                        hideLoading();
                        if (t instanceof IOException) {
                            AppDialogs.showInformationAfterSave(getHostActivity(),
                                    getString(R.string.error_internet_unavailable_title),
                                    getString(R.string.error_internet_unavailable_message),
                                    getString(R.string.dialog_bt_ok),
                                    null, getScreenName());
                            return;
                        }
                        AppDialogs.showInformationAfterSave(getHostActivity(),
                                getString(R.string.dialog_title_error),
                                t.getMessage(),
                                getString(R.string.dialog_bt_ok), null,
                                getScreenName());
                    }

                    @Override
                    public void onResponse(Call<SectionContentData> call, Response<SectionContentData> response) {
                        if (getContext() != null) {
                            if (!response.isSuccessful()) {
                                hideLoading();
                                AppDialogs.showInformationAfterSave(getHostActivity(),
                                        getString(R.string.dialog_title_error),
                                        NetworkClients.parseError(response).getErrorMessage(),
                                        getString(R.string.dialog_bt_ok),
                                        null, getScreenName());
                                return;
                            }
                            SectionContentData data = response.body();
                            if (data != null) {
                                String json = new Gson().toJson(data.getSectionContent());
                                SectionContentOffline.saveSectionContent(selectorId, data.getVersion(), json);
                                showSections(data.getSectionContent());
                            }
                        }
                    }
                });
    }

    /**
     * Saves the menu and its version, then loads the content of the selector named "Home". When no
     * Home selector is found, nothing more is requested.
     */
    public final void fetchMenuSelector() {
        NetworkClients.createCachedServiceWithLogging(ApiInterface.class, false, true)
                .getMenuSelector("Bearer " + PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, ""))
                .enqueue(new Callback<MenuSelectorData>() {
                    @Override
                    public void onFailure(Call<MenuSelectorData> call, Throwable t) {
                        if (getContext() == null) {
                            return;
                        }
                        hideLoading();
                        if (t instanceof IOException) {
                            AppDialogs.showInformationAfterSave(getHostActivity(),
                                    getString(R.string.error_internet_unavailable_title),
                                    getString(R.string.error_internet_unavailable_message),
                                    getString(R.string.dialog_bt_ok),
                                    null, getScreenName());
                            return;
                        }
                        AppDialogs.showInformationAfterSave(getHostActivity(),
                                getString(R.string.dialog_title_error),
                                t.getMessage(),
                                getString(R.string.dialog_bt_ok), null,
                                getScreenName());
                    }

                    @Override
                    public void onResponse(Call<MenuSelectorData> call, Response<MenuSelectorData> response) {
                        if (getContext() != null) {
                            if (!response.isSuccessful()) {
                                hideLoading();
                                AppDialogs.showInformationAfterSave(getHostActivity(),
                                        getString(R.string.dialog_title_error),
                                        NetworkClients.parseError(response).getErrorMessage(),
                                        getString(R.string.dialog_bt_ok),
                                        null, getScreenName());
                                return;
                            }
                            MenuSelectorData data = response.body();
                            if (data != null) {
                                String json = new Gson().toJson(data.getMenuSelector());
                                MenuSelectorOffline.saveMenuSelector(data.getVersion(), json);
                                MenuSelector selector = SectionHelper.findMenuSelector(data, "Home");
                                if (selector != null) {
                                    fetchMenuContent(selector.getSelectorId());
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Pull-to-refresh and token-failure path. No reply body or no cached menu goes to
     * fetchMenuSelector. A newer server version deletes the cache and fetches the menu again.
     * Otherwise the cached Home selector's content version is checked. Failures stop the refresh
     * spinner and show an error dialog.
     */
    public final void fetchMenuVersion() {
        NetworkClients.createCachedServiceWithLogging(ApiInterface.class, false, true)
                .getMenuVersion("Bearer " + PreferenceManager.getInstance().getString(PreferenceManager.PrefKey.BEARER_ACCESS_TOKEN, ""))
                .enqueue(new Callback<MenuSelectorData>() {
                    @Override
                    public void onFailure(Call<MenuSelectorData> call, Throwable t) {
                        if (getContext() == null) {
                            return;
                        }
                        hideLoading();
                        if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(false);
                        if (t instanceof IOException) {
                            AppDialogs.showInformationAfterSave(getHostActivity(),
                                    getString(R.string.error_internet_unavailable_title),
                                    getString(R.string.error_internet_unavailable_message),
                                    getString(R.string.dialog_bt_ok),
                                    null, getScreenName());
                            return;
                        }
                        AppDialogs.showInformationAfterSave(getHostActivity(),
                                getString(R.string.dialog_title_error),
                                t.getMessage(),
                                getString(R.string.dialog_bt_ok), null,
                                getScreenName());
                    }

                    @Override
                    public void onResponse(Call<MenuSelectorData> call, Response<MenuSelectorData> response) {
                        if (getContext() != null) {
                            handleResponseError(response);
                            if (!response.isSuccessful()) {
                                if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(false);
                                AppDialogs.showInformationAfterSave(getHostActivity(),
                                        getString(R.string.dialog_title_error),
                                        NetworkClients.parseError(response).getErrorMessage(),
                                        getString(R.string.dialog_bt_ok),
                                        null, getScreenName());
                                return;
                            }
                            MenuSelectorData data = response.body();
                            MenuSelectorOffline cached = MenuSelectorOffline.getMenuSelector();
                            if (data == null || cached == null) {
                                fetchMenuSelector();
                                return;
                            }
                            if (cached.version < data.getVersion()) {
                                MenuSelectorOffline.deleteMenuSelector();
                                fetchMenuSelector();
                                return;
                            }
                            GsonBuilder builder = new GsonBuilder();
                            Type menuType = new TypeToken<List<MenuSelector>>() {}.getType();
                            MenuSelector selector = SectionHelper.findMenuSelectorInList((List) builder.create().fromJson(cached.menuSelector, menuType), "Home");
                            if (selector != null) {
                                fetchContentVersion(selector.getSelectorId());
                            }
                        }
                    }
                });
    }

    @Override
    public void onPageLoaded(ApiRequest.RequestType requestType, PagingList list) {}

    // Shows an update overlay when a newer app version exists, else a random web or deeplink overlay
    public final void fetchOverlay() {
        // An APP_VERSION overlay whose parsed code exceeds 578 is shown at once, opening the app's
        // store page on click. Otherwise the last APP_VERSION entry seen is removed, the rest are
        // shuffled, and the first one is shown when it is WEB_URL or DEEPLINK; any other type
        // shows nothing. Errors are ignored.
        ApiHelper.getOverlays(new ApiHelper.ApiCallback() {
            @Override
            public void onSuccess(Call call, Response response) {
                if (getContext() != null) {
                    List overlays = (List) response.body();
                    if (overlays != null && overlays.size() > 0) {
                        OverlayModel appVersionOverlay = null;
                        for (OverlayModel overlay : (List<OverlayModel>) overlays) {
                            if (overlay.getOverlayType().equalsIgnoreCase("APP_VERSION")) {
                                String value = overlay.getValue();
                                if (new Gson().fromJson(value, AppVersion.class).getLatestAppVersionCode().intValue()
                                        > 578) {
                                    showOverlay(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            AppUtil.openPlayStore(getHostActivity(), getHostActivity().getPackageName());
                                        }
                                    }, overlay);
                                    return;
                                }
                                appVersionOverlay = overlay;
                            }
                        }
                        if (appVersionOverlay != null) {
                            overlays.remove(appVersionOverlay);
                        }
                        if (overlays.size() != 0) {
                            Collections.shuffle(overlays);
                            OverlayModel overlay = (OverlayModel) overlays.get(0);
                            if (overlay.getOverlayType().equalsIgnoreCase("WEB_URL")) {
                                showOverlay(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        String url = AppUtil.buildWebUrl(overlay.getValue());
                                        // The web view's back, close-button and title settings
                                        // come from the overlay's additional settings, which a
                                        // WEB_URL overlay is expected to carry.
                                        boolean enableBack = overlay.getAdditionalSettings().getWebViewSetting()
                                                .isEnableBack();
                                        boolean closeButton = overlay.getAdditionalSettings().getWebViewSetting()
                                                .isCloseButton();
                                        String title = overlay.getAdditionalSettings().getWebViewSetting().getTitle();
                                        AppUtil.openWebView(getHostActivity(), url, title, enableBack, closeButton);
                                    }
                                }, overlay);
                                return;
                            }
                            if (overlay.getOverlayType().equalsIgnoreCase("DEEPLINK")) {
                                showOverlay(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        openDeeplink(overlay.getValue());
                                    }
                                }, overlay);
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(Call call, Throwable t, ApiErrorResponse apiErrorResponse) {}
        });
    }

    /**
     * Goes on only after every Refreshable section has loaded, so earlier calls do nothing. It
     * then hides the loading view, offers the payment and isolir dialogs, updates login state,
     * stops the refresh spinner and schedules the coachmarks 2500 ms later.
     */
    @Override
    public void onLoadFinished() {
        if (areSectionsLoaded()) {
            hideLoading();
            showIndihomePaymentDialog();
            showIndihomeIsolirDialog();
            updateLoginState();
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }
            coachmarkHandler.removeCallbacksAndMessages(null);
            coachmarkHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showCoachmarks();
                }
            }, 2500L);
        }
    }

    /**
     * Stores the id as LAST_LOGIN_USERID. The reminder check runs straight away only when the
     * picture path is null. After the profile is saved, the login state, picture, greeting and
     * reminder are refreshed, provided the fragment is still attached.
     */
    public final void handleUserProfile(BaseModel model) {
        if (model instanceof User) {
            User user = (User) model;
            PreferenceManager.getInstance().putInt(PreferenceManager.PrefKey.LAST_LOGIN_USERID, user.getUserId());
            if (user.getProfilePictPath() == null && TextUtils.isEmpty(user.getProfilePictPath())) {
                showCompleteProfileReminder();
            }
            UserOffline.saveUserProfile(user, new ProfilePictureDownloadTask.CompletionListener() {
                @Override
                public void onComplete() {
                    if (getContext() == null) {
                        return;
                    }
                    updateLoginState();
                    loadProfileImage();
                    showGreeting();
                    showCompleteProfileReminder();
                }
            });
        }
    }
}
