/*
 * A navigation drawer view that inflates the menu layout, binds its rows and routes each tap to a
 * fragment, dialog or outside screen through the hosting home activity. During construction it
 * asks the activity to send profile, profile status, social account, service product, follow
 * count, notification setting and app version requests, with itself as the listener. Its callbacks
 * store the results offline, refresh the header and premium state, and can show the welcome or
 * update dialog. A selection goes through setSelectedId, which picks an indicator mode and posts
 * moveIndicator; that slides the indicator image and then opens the selected option after a short
 * delay. Logout and an invalid session both clear the stored session and then verify the device as
 * a guest.
 */
package com.obdato.musik.function.menu;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.material.navigation.NavigationView;
import com.obdato.musik.LMApplication;
import com.obdato.musik.database.AppConfigOffline;
import com.obdato.musik.database.AudioQualityOptionOffline;
import com.obdato.musik.database.SearchHistoryOffline;
import com.obdato.musik.database.UserOffline;
import com.obdato.musik.function.LMHomeActivity;
import com.obdato.musik.function.authentication.signin.AuthenticationFragment;
import com.obdato.musik.function.explore.ExploreFragment;
import com.obdato.musik.function.feedback.FeedbackInboxFragment;
import com.obdato.musik.function.feedback.FeedbackSubmitFragment;
import com.obdato.musik.function.followus.FollowUsFragment;
import com.obdato.musik.function.lmBuyData.BuyDataFragment;
import com.obdato.musik.function.lmpremium.LMPremiumFragment;
import com.obdato.musik.function.mymusic.MyMusicFragment;
import com.obdato.musik.function.notification.NotificationRequester;
import com.obdato.musik.function.notification.NotificationsFragment;
import com.obdato.musik.function.profile.ProfileFragment;
import com.obdato.musik.function.setting.SettingFragment;
import com.obdato.musik.function.setting.account.AccountFragment;
import com.obdato.musik.function.ticket.TicketWebDialog;
import com.obdato.musik.model.BaseModel;
import com.obdato.musik.model.PagingList;
import com.obdato.musik.model.ProfileStatus;
import com.obdato.musik.model.Service;
import com.obdato.musik.model.Success;
import com.obdato.musik.model.User;
import com.obdato.musik.model.UserNotificationCnt;
import com.obdato.musik.model.UserSocial;
import com.obdato.musik.model.Version;
import com.obdato.musik.service.LMSubscriptionService;
import com.obdato.musik.view.CircleImageView;
import com.obdato.musik.view.LMMenuTextView;
import com.obdato.musik.view.LMTextView;
import com.lorvidor.langitmusik.R;
import com.lorvidor.sdk.MelOnSDK;
import com.lorvidor.sdk.data.RequestParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import unnamed.ApiErrorResponse;
import unnamed.ApiRequest;
import unnamed.AnalyticsLogger;
import unnamed.Analytics;
import unnamed.AppDialogs;
import unnamed.AppUtil;
import unnamed.BaseMultiFragment;
import unnamed.CustomDialog;
import unnamed.DefaultRequestParams;
import unnamed.DeviceUtils;
import unnamed.DownloadUtil;
import unnamed.GtmEvents;
import unnamed.ImageUtils;
import unnamed.Logger;
import unnamed.ModelResponseListener;
import unnamed.Permissions;
import unnamed.PermissionChecker;
import unnamed.PreferenceManager;
import unnamed.PreferenceManager.PrefKey;
import unnamed.ProfilePictureDownloadTask;
import unnamed.SessionUtils;
import unnamed.ServiceConfigHelper;
import unnamed.SocialAccountCache;

/**
 * Serves as the click listener for every bound row and as the listener for the requests it starts.
 * It also receives notification counts from its poller and the end of the indicator slide, which
 * triggers opening the selected option.
 */
public class MenuLayout extends NavigationView implements View.OnClickListener, ModelResponseListener, NotificationRequester.NotificationListener, Animator.AnimatorListener {

    /**
     * Returned by getIndicatorMode for ids outside OPTION_IDS and used as the no-row index; it
     * equals the -1 that List.indexOf returns for a missing id.
     */
    public static final int NO_INDEX = -1;
    /**
     * Length in milliseconds of the indicator slide, used only when both the old and the new
     * selection are rows in OPTION_IDS.
     */
    public static final int INDICATOR_ANIM_DURATION = 300;
    /**
     * Wait in milliseconds between placing the indicator and calling openOption for the current
     * selection.
     */
    public static final int SCROLL_DELAY_MS = 200;

    /**
     * Holds the uptime in milliseconds of the last tap, which onClick compares against to drop
     * rapid repeats.
     */
    public class ClickTimestamp {
        public final long timestamp;

        public ClickTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        public long getTimestamp() {
            return timestamp;
        }
    }

    /**
     * Set only when the constructing context is the home activity. initView dereferences it at
     * once, so the view must be built inside that activity. Every request, fragment transaction
     * and dialog goes through it.
     */
    public LMHomeActivity activity;
    /**
     * Null until the first tap, so the first click is never filtered out.
     */
    public ClickTimestamp lastClick;

    /**
     * The selection before the latest call to setSelectedId; nothing in this view reads it except
     * its getter.
     */
    public int previousId = 0;
    /**
     * Starts on the explore row, so the first indicator move is treated as a move between two
     * rows.
     */
    public int selectedId = R.id.menu_option_explore;
    /**
     * The translationY target last computed by moveIndicator, kept after each move.
     */
    public float indicatorY = 0f;
    public static final String TAG = MenuLayout.class.getSimpleName();

    @BindView(R.id.menu_header_for_guest_user)
    View mHeaderForGuestUser;
    @BindView(R.id.menu_account)
    LMTextView mMenuAccount;
    @BindView(R.id.menu_option_comment)
    LMMenuTextView mMenuOptionComment;
    @BindView(R.id.menu_option_data)
    LMMenuTextView mMenuOptionData;
    @BindView(R.id.menu_option_explore)
    LMTextView mMenuOptionExplore;
    @BindView(R.id.menu_option_feedback)
    LinearLayout mMenuOptionFeedback;
    @BindView(R.id.menu_option_feedback_icon)
    ImageView mMenuOptionFeedbackIcon;
    @BindView(R.id.menu_option_feedback_items)
    LinearLayout mMenuOptionFeedbackItems;
    @BindView(R.id.menu_option_follow_us)
    LMTextView mMenuOptionFollowUs;
    @BindView(R.id.menu_option_inbox)
    LMTextView mMenuOptionInbox;
    @BindView(R.id.menu_option_indicator)
    ImageView mMenuOptionIndicator;
    @BindView(R.id.menu_option_items)
    RelativeLayout mMenuOptionItems;
    @BindView(R.id.menu_option_lm_premium)
    LMTextView mMenuOptionLMPremium;
    @BindView(R.id.menu_option_my_music)
    LMTextView mMenuOptionMyMusic;
    @BindView(R.id.menu_option_notifications)
    ImageView mMenuOptionNotifications;
    @BindView(R.id.menu_option_rate_us)
    LMTextView mMenuOptionRateUs;
    @BindView(R.id.menu_option_settings)
    LMTextView mMenuOptionSetting;
    @BindView(R.id.menu_option_store)
    LinearLayout mMenuOptionStore;
    @BindView(R.id.menu_option_store_icon)
    ImageView mMenuOptionStoreIcon;
    @BindView(R.id.menu_option_store_items)
    LinearLayout mMenuOptionStoreItems;
    @BindView(R.id.menu_option_store_tv)
    LMMenuTextView mMenuOptionStoreTv;
    @BindView(R.id.menu_option_tv_feedback)
    LMMenuTextView mMenuOptionTvFeedback;
    @BindView(R.id.menu_option_tickets)
    LMMenuTextView mMenuOptionTickets;
    @BindView(R.id.menu_header_for_registered_user)
    View mHeaderForRegisteredUser;
    @BindView(R.id.menu_upgrade_to_premium)
    LMTextView mMenuUpgradeToPremium;
    @BindView(R.id.menu_logout)
    LMTextView mMenuLogout;
    @BindView(R.id.menu_user_avatar)
    CircleImageView mMenuUserAvatar;
    @BindView(R.id.menu_user_name)
    LMTextView mMenuUserName;
    @BindView(R.id.menu_user_type)
    LMTextView mMenuUserType;
    @BindView(R.id.menu_login_register)
    LMTextView mMenuLoginRegister;
    @BindView(R.id.menu_profile_info_graphic_view)
    RelativeLayout mMenuProfileInfoGraphicView;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    /**
     * Always zero or positive, because updateNotificationCount turns any count below one into
     * zero.
     */
    public int notificationCount = 0;
    /**
     * Built in initView with this view as its listener. Counts arrive in onAllCountsLoaded and
     * onCountLoaded.
     */
    public NotificationRequester notificationPoller;
    public long lastTime = 0;
    /**
     * Read in bindListeners from the same preference as dataNew, so the two badges always start in
     * the same state; openBuyData clears both together.
     */
    public boolean storeNew;
    public boolean dataNew;
    /**
     * Together with userProfileLoaded, this gates showWelcomeIfNeeded. Each flag turns true once,
     * whether its request succeeds or fails, so the welcome check runs after both requests have
     * answered. Guests get this flag set at once in loadUserProfile.
     */
    public boolean serviceProductLoaded = false;
    public boolean userProfileLoaded = false;
    /**
     * Mirrors whether notificationCount is above zero; hasNotification exposes it.
     */
    public boolean notificationShown = false;
    /**
     * Fixed at construction from whether the main container then held a MenuFragment. When true,
     * the welcome dialog is never shown from this view.
     */
    public boolean inMenuFragment;
    /**
     * Allows exactly one automatic sign-in retry after a SIGN_IN failure; the second failure shows
     * the invalid-session dialog.
     */
    public boolean signInStarted = false;

    /**
     * All three constructors defer to initView, so every way of building the view runs the same
     * setup.
     */
    public MenuLayout( Context context ) {
        super( context );

        initView( context );
    }

    public MenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    public MenuLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initView(context);
    }

    /**
     * FLAG_ONE and FLAG_ZERO are the indicator modes from getIndicatorMode: one slides the
     * indicator from the previous row, zero places it with no animation.
     */
    public static final int FLAG_ONE = 1;
    public static final int FLAG_ZERO = 0;

    // Menu rows in display order; animated in one after another and targeted by the indicator
    public static final List<Integer> OPTION_IDS = new ArrayList<>(
            Arrays.asList(R.id.menu_option_explore, R.id.menu_option_my_music, R.id.menu_separator_trending, R.id.menu_option_lm_premium, R.id.menu_option_store,
                    R.id.menu_option_data, R.id.menu_option_tickets, R.id.menu_separator_store, R.id.menu_option_feedback, R.id.menu_option_comment,
                    R.id.menu_option_inbox, R.id.menu_option_rate_us, R.id.menu_option_follow_us, R.id.menu_separator_follow_us,
                    R.id.menu_option_settings));

    /**
     * Divider rows inside OPTION_IDS. animateOptionIn makes them opaque at once instead of fading
     * them, and they are never selected.
     */
    public static final List<Integer> SEPARATOR_IDS = new ArrayList<>(Arrays.asList(R.id.menu_separator_trending, R.id.menu_separator_store, R.id.menu_separator_follow_us));
    /**
     * The order matters. The activity must be set before the poller and requests use it, and the
     * layout must be inflated and bound before any method touches the bound views. signInStarted
     * is reset before requests go out, so the one sign-in retry is available. loadUserProfile also
     * marks service products as loaded for guests, so the welcome check does not wait on them.
     */
    public final void initView( Context context ) {
        if( context instanceof LMHomeActivity ) {
            activity = ((LMHomeActivity) context);
        }

        // Reads the main container once; later fragment changes do not update inMenuFragment.
        if ( activity.getCurrentFragment(R.id.main_container) instanceof MenuFragment) {
            inMenuFragment = true;
        }

        notificationPoller = new NotificationRequester(activity, TAG, this);

        // Falls back to LayoutInflater.from if the system service lookup returns null.
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        if( inflater == null ) {
            inflater = LayoutInflater.from( context );
        }

        // Attaching to this view makes the layout's children direct descendants, which is what
        // ButterKnife.bind(this) then searches for the annotated ids.
        inflater.inflate( R.layout.lm_layout_menu, MenuLayout.this, true );

        ButterKnife.bind( this );

        bindListeners();
        setupIndicatorHeight();
        updateUserHeader();
        signInStarted = false;
        loadUserProfile();
        loadNotificationSettings();
        updatePremiumState();
        refreshNotifications();
        requestAppVersion();
        initTrackingAndLocation();
        refreshUserData();
        trackLocation();
    }

    public boolean hasNotification() {
        return notificationShown;
    }

    public boolean isServiceProductLoaded() {
        return serviceProductLoaded;
    }

    public int getPreviousId() {
        return previousId;
    }

    public int getSelectedId() {
        return selectedId;
    }

    public void setSelectedId(int mId) {
        setSelectedId(mId, true);
    }

    public ScrollView getScrollView() {
        return scrollView;
    }

    /**
     * The mode is computed before selectedId changes, because it depends on whether the old
     * selection was a row. From explore to settings gives FLAG_ONE, index 14 and a 300 ms slide.
     * From account, which is not a row, to explore gives FLAG_ZERO, index 0 and a jump.
     * Notifications gives NO_INDEX, which hides the indicator; moveIndicator still runs and still
     * opens the item.
     */
    public void setSelectedId(int mId, boolean openItemDelayed) {
        int mode = getIndicatorMode(mId);

        previousId = selectedId;
        selectedId = mId;

        int index = NO_INDEX;
        int duration = 0;

        switch( mode ) {
            case NO_INDEX:
                mMenuOptionIndicator.setVisibility(INVISIBLE);
                break;

            case FLAG_ZERO:
                mMenuOptionIndicator.setVisibility(View.VISIBLE);
                index = OPTION_IDS.indexOf( selectedId );
                break;

            case FLAG_ONE:
                mMenuOptionIndicator.setVisibility(View.VISIBLE);
                index = OPTION_IDS.indexOf( selectedId );
                duration = INDICATOR_ANIM_DURATION;
                break;

            default:
                return;
        }

        final int finalIndex = index;
        final int finalDuration = duration;

        // Posted so the move runs after the pending layout pass, when the target row's position
        // and height are measured.
        mMenuOptionIndicator.post( () -> {
            moveIndicator( finalIndex, finalDuration, openItemDelayed );
        });
    }
    /**
     * Get drawer menu items indicator mode
     * @return FLAG_ONE if the current selection is also a menu option, FLAG_ZERO if not,
     *         and NO_INDEX if the given id is not a menu option
     */
    public final int getIndicatorMode( int mId ) {

        if( OPTION_IDS.contains( mId ) ) {

            if( OPTION_IDS.contains( selectedId ) ) {
                return FLAG_ONE;
            } else {
                return FLAG_ZERO;
            }
        }

        // Menu is outside scope of indicator
        return NO_INDEX;
    }

    /**
     * The drawer is closed first and the authentication fragment is shown 500 ms later, on a
     * Handler bound to the calling thread's looper.
     */
    public final void openAuthentication() {
        activity.closeDrawer();

        new Handler().postDelayed( () -> {
            activity.showFragment( R.id.main_container, AuthenticationFragment.newInstance(), AuthenticationFragment.TAG );
        }, 500L );
    }

    /**
     * For a registered user this sends four requests keyed by the stored user id, then the
     * follower and following requests. Answers come back through onModelLoaded, onModelsLoaded or
     * onRequestFailed. A guest sends nothing and is marked as having service products loaded.
     */
    private void loadUserProfile() {
        if( UserOffline.isGuest() ) {
            this.serviceProductLoaded = true;
            return;
        }
        activity.requestApi( TAG, false, ApiRequest.RequestType.USER_PROFILE, new Object[]{LMApplication.getInstance().getUserId()}, new DefaultRequestParams(), this );
        activity.requestApi( TAG, false, ApiRequest.RequestType.GET_PROFILE_STATUS, new Object[]{LMApplication.getInstance().getUserId()}, new DefaultRequestParams(), this );
        activity.requestApi( TAG, false, ApiRequest.RequestType.ACCOUNT_SOCIAL, new Object[]{LMApplication.getInstance().getUserId()}, new DefaultRequestParams(), this );
        activity.requestApi( TAG, false, ApiRequest.RequestType.GET_SERVICE_PRODUCT, new Object[]{LMApplication.getInstance().getUserId()}, new DefaultRequestParams(), this );
        loadFollowCounts();
    }

    /**
     * Same request as fetchServiceProduct, but skipped for guests.
     */
    public void fetchServiceProductIfNotGuest() {
        if( UserOffline.isGuest() ) {
            return;
        }
        activity.requestApi( TAG, false, ApiRequest.RequestType.GET_SERVICE_PRODUCT, new Object[]{LMApplication.getInstance().getUserId()}, new DefaultRequestParams(), this );
    }

    /**
     * Sends the service product request with no guest check; the answer goes to
     * handleServiceProducts.
     */
    public final void fetchServiceProduct() {
        activity.requestApi( TAG, false, ApiRequest.RequestType.GET_SERVICE_PRODUCT, new Object[]{LMApplication.getInstance().getUserId()}, new DefaultRequestParams(), this );
    }


    /**
     * Method for request guest
     */
    private void verifyGuestUser() {
        // Sends the device's Android id with the guest flag. A User answer is handled by
        // handleGuestVerify, and a failure falls back to setGuestUser. Both paths end in
        // activity.onLoggedIn(true).
        String androidId = DeviceUtils.getAndroidId( activity );
        RequestParams requestParams = new DefaultRequestParams();
        requestParams.put( "deviceId", androidId );
        requestParams.put( "isGuestYN", "Y" );
        activity.requestApi( TAG, true, ApiRequest.RequestType.GUEST_VERIFY_APP_USER, null, requestParams, this );
    }

    /**
     * Both requests share one params object for the current user, with a page of one item starting
     * at offset 0. Guests send nothing.
     */
    public final void loadFollowCounts() {
        if( UserOffline.isGuest() ) {
            return;
        }
        RequestParams params = new DefaultRequestParams();
        params.put( "userId", LMApplication.getInstance().getUserId() );
        params.put( "limit", 1 );
        params.put( "offset", 0 );
        activity.requestApi( TAG, false, ApiRequest.RequestType.PROFILE_FOLLOWER, new Object[]{}, params, this );
        activity.requestApi( TAG, false, ApiRequest.RequestType.PROFILE_FOLLOWING, new Object[]{}, params, this );
    }

    /**
     * Confirming clears the session and then writes shuffle on and repeat mode 1 back into
     * preferences. Cancelling leaves everything as it was.
     */
    private void showLogoutDialog() {
        AppDialogs.showYesNo(this.activity, this.activity.getString(R.string.setting_dialog_confirm_logout),
                this.activity.getString(R.string.setting_dialog_confirm_logout_desc), this.getContext().getString(R.string.delete),
                this.getContext().getString(R.string.cancel), new AppDialogs.ConfirmCallback() {
            @Override
            public void onConfirm() {
                MenuLayout.this.clearSession();
                PreferenceManager.getInstance().putBoolean(PrefKey.SHUFFLE_PLAY_SONGS, true);
                PreferenceManager.getInstance().putInt(PrefKey.REPEAT_MODE, 1);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Marks the user as changed and logged out, and resets the ad, guest-limit, shuffle, survey
     * and audio quality preferences. It then stops the queue and playback, resets downloads and
     * wipes the offline user, config and search history. It cancels system notification 2, the id
     * updateNotificationCount posts under. Guest verification runs last, so the app ends up with a
     * guest user either way.
     */
    private void clearSession() {
        PreferenceManager.getInstance().putBoolean(PrefKey.USER_CHANGED, true);
        PreferenceManager.getInstance().putBoolean(PrefKey.IS_LOGGED_IN, false);
        PreferenceManager.getInstance().putBoolean(PrefKey.IS_PUSH_LOGGED_IN, false);
        PreferenceManager.getInstance().putInt(PrefKey.VOICE_OVER_ADS_FREEMIUM, 1);
        PreferenceManager.getInstance().putInt(PrefKey.GUEST_LIMIT_SONG, 0);
        PreferenceManager.getInstance().putInt(PrefKey.SMART_SHUFFLE_COUNT, 0);
        PreferenceManager.getInstance().putBoolean(PrefKey.FIRST_TIME_PUSH_LISTEN_VOICE_OVER, true);
        PreferenceManager.getInstance().putLong(PrefKey.NPS_LAST_SHOW_DIALOG, 0L);
        PreferenceManager.getInstance().putInt(PrefKey.NPS_COUNT_REMAINING_STREAMING, 0);
        AudioQualityOptionOffline.clearQualityPrefs();
        PreferenceManager.getInstance().putBoolean(PrefKey.IS_AUDIO_QUALITY_OPTION_DEFAULT_TO_MEDIUM_OPTIMIZED, false);
        this.activity.resetPlaybackQueue();
        AppUtil.resetPlayback(null, -1, true, null);
        DownloadUtil.reset();
        PreferenceManager.getInstance().putString(PrefKey.SDCARD_PATH, "");
        UserOffline.deleteAll();
        AppConfigOffline.deleteAll();
        SearchHistoryOffline.removeAll();
        // Whatever the earlier value, the flag is true after this step.
        if (!PreferenceManager.getInstance().getBoolean(PrefKey.IS_FIRST_TIME_LOAD_IMAGE_SOCIAL, true)) {
            PreferenceManager.getInstance().putBoolean(PrefKey.IS_FIRST_TIME_LOAD_IMAGE_SOCIAL, true);
        }
        AppUtil.cancelNotification(this.activity, 2);
        verifyGuestUser();
    }

    /**
     * Explore and My Music replace the main container's content; every other listed id adds a
     * fragment on top with showFragment. Ids with no case here, such as data, tickets and rate us,
     * only close the drawer, because handleMenuClick handles them directly. Nothing happens at all
     * when activity is null.
     */
    public final void openOption( int mId ) {
        if( activity != null ) {
            activity.closeDrawer();

            switch( mId ) {
                case R.id.menu_option_notifications:
                    GtmEvents.trackMenuItemClick(getContext(), "Notification");
                    AnalyticsLogger.logMenuClick("Notification");
                    // Zeroing the count first swaps the envelope icon and cancels the system
                    // notification before the list opens.
                    updateNotificationCount( 0 );
                    addFragment( new NotificationsFragment(), NotificationsFragment.TAG );
                    break;

                case R.id.menu_option_explore:
                    GtmEvents.trackMenuItemClick(getContext(), "Explore");
                    AnalyticsLogger.logMenuClick("Explore");
                    replaceFragment( new ExploreFragment(), ExploreFragment.TAG );
                    break;

                case R.id.menu_option_my_music:
                    GtmEvents.trackMenuItemClick(getContext(), "My Music");
                    AnalyticsLogger.logMenuClick("My Music");
                    replaceFragment( new MyMusicFragment(), MyMusicFragment.TAG );
                    break;

                case R.id.menu_account:
                    addFragment( AccountFragment.newInstance(), AccountFragment.TAG );
                    break;

                case R.id.menu_option_inbox:
                    addFragment( new FeedbackInboxFragment(), FeedbackInboxFragment.TAG18 );
                    break;

                case R.id.menu_option_comment:
                    addFragment( new FeedbackSubmitFragment(), FeedbackSubmitFragment.TAG19 );
                    break;

                case R.id.menu_option_follow_us:
                    GtmEvents.trackMenuItemClick(getContext(), "Follow Us");
                    addFragment( new FollowUsFragment(), FollowUsFragment.TAG );
                    break;

                case R.id.menu_profile_info_graphic_view:
                case R.id.menu_user_name:
                    GtmEvents.trackMenuItemClick(getContext(), "Profile");
                    // The counter is incremented on each open, so every profile fragment opened
                    // from the menu gets a distinct tag.
                    addFragment( ProfileFragment.newInstanceFromMenu( LMApplication.getInstance().getUserId(), true ), ProfileFragment.TAG + ProfileFragment.instanceCounter++ );
                    break;

                case R.id.menu_option_settings:
                    GtmEvents.trackMenuItemClick(getContext(), "Setting");
                    addFragment( new SettingFragment(), SettingFragment.TAG);
                    break;
                case R.id.menu_option_lm_premium:
                    GtmEvents.trackMenuItemClick(getContext(), "LM Premium");
                    AnalyticsLogger.logMenuClick("LM Premium");
                    addFragment( new LMPremiumFragment(), LMPremiumFragment.TAG );
                    break;
            }
        }
    }

    /**
     * The outgoing fragment gets its pop-enter animation before the replace, so returning to it
     * later plays refresh_out.
     */
    public final void replaceFragment( final BaseMultiFragment fragment, final String tag ) {
        BaseMultiFragment prevFragment = activity.getCurrentFragment( R.id.main_container );
        if( prevFragment != null ) {
            prevFragment.setPopEnterAnim( R.anim.refresh_out );
        }

        activity.replaceFragment( R.id.main_container, fragment, tag, true );
    }

    public final void addFragment( final BaseMultiFragment fragment, final String tag ) {
        activity.showFragment( R.id.main_container, fragment, tag );
    }
    /**
     * Refreshes the user header, premium state and notifications, then replays the menu animation
     */
    public void refreshMenu() {
        // resetIndicator makes every row and the indicator transparent before the fade chain
        // starts again from the first row.
        updateUserHeader();
        updatePremiumState();
        refreshNotifications();
        resetIndicator();
        animateOptionIn( OPTION_IDS.get( 0 ) );
    }

    /**
     * Fades in the given menu row, then continues with the next row of OPTION_IDS
     */
    public final void animateOptionIn( int mId ) {
        // If the row being faded is the selected one, the indicator is shown at once rather than
        // after the whole chain.
        if( selectedId == mId ) {
            mMenuOptionIndicator.setAlpha( 1f );
        }

        int index = OPTION_IDS.indexOf( mId );
        View option = findViewById( mId );

        // A visible row fades over 60 ms, and its end callback starts the next row, so rows appear
        // one after another. Separators and GONE rows are made opaque at once and skipped by a
        // direct recursive call. For example, explore at index 0 ends and starts my music at index
        // 1. The chain continues to settings at index 14, whose end makes the indicator opaque.
        if( !SEPARATOR_IDS.contains( mId ) && option.getVisibility() != GONE ) {
            final int currentIndex = index;
            option.animate().alpha( 1f ).setDuration( 60L ).setInterpolator( new AccelerateInterpolator() )
                    .setListener( new Animator.AnimatorListener() {
                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if( currentIndex + 1 < OPTION_IDS.size() ) {
                        animateOptionIn( OPTION_IDS.get( currentIndex + 1 ) );
                        return;
                    }
                    mMenuOptionIndicator.setAlpha( 1f );
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }

                @Override
                public void onAnimationStart(Animator animation) {

                }
            });
            return;
        }

        option.setAlpha( 1f );
        index++;
        if( index < OPTION_IDS.size() ) {
            animateOptionIn( OPTION_IDS.get( index ) );
            return;
        }
        mMenuOptionIndicator.setAlpha( 1f );
    }

    public void resetIndicator() {
        // Everything is made transparent before refreshMenu replays the fade chain; any running
        // fade is detached from its chain and cancelled first.
        mMenuOptionIndicator.setAlpha( 0f );

        for( int id : OPTION_IDS ) {
            findViewById( id ).animate().setListener( null ).cancel();
            findViewById( id ).setAlpha( 0f );
        }
    }

    /**
     * Matches the indicator's height to the explore row. It is posted because the row's height is
     * zero until it is measured. moveIndicator's centering relies on this height.
     */
    public final void setupIndicatorHeight(  ) {
        mMenuOptionExplore.post( () -> {
            mMenuOptionIndicator.getLayoutParams().height = mMenuOptionExplore.getHeight();
            mMenuOptionIndicator.requestLayout();
        });
    }

    /**
     * Move the indicator to the selected menu option if it exists inside menu
     * @param optionIndex index of the option in OPTION_IDS, or NO_INDEX
     * @param duration duration to execute indicator's movement in milliseconds. Use 0 to disable
     * @param openItemDelayed if true, the actual selected menu will be opened. Used mainly when the duration != 0
     *                        to wait until the animation end before performing actual menu opening action.
     */
    public final void moveIndicator(int optionIndex, int duration, boolean openItemDelayed ) {

        float y;
        if (optionIndex != NO_INDEX) {

            // The view is found by selectedId; optionIndex only decides which branch runs.
            View child = mMenuOptionItems.findViewById(selectedId);
            float childY = child.getY();

            if (child.getParent() == mMenuOptionStoreItems || child.getParent() == mMenuOptionFeedbackItems) {
                childY = ((View) child.getParent()).getY() + child.getY();

                if (child.getParent() == mMenuOptionStoreItems) {
                    mMenuOptionStore.setOnClickListener(null);
                    mMenuOptionStoreIcon.setVisibility(INVISIBLE);
                }
                if (child.getParent() == mMenuOptionFeedbackItems) {
                    mMenuOptionFeedback.setOnClickListener(null);
                    mMenuOptionFeedbackIcon.setVisibility(INVISIBLE);
                }
            } else {
                mMenuOptionStore.setOnClickListener(this);
                mMenuOptionFeedback.setOnClickListener(this);
                mMenuOptionFeedbackIcon.setVisibility(View.VISIBLE);
                mMenuOptionStoreIcon.setVisibility(View.VISIBLE);
            }

            y = (childY + child.getHeight() / 2.f - mMenuOptionIndicator.getHeight() / 2.f);

        } else {
            // Reached only for NO_INDEX, where the indicator is already invisible; y is minus one
            // indicator height.
            y = optionIndex * mMenuOptionIndicator.getMeasuredHeight();
        }

        // When the drawer is showing, opening waits for the slide to end, because onAnimationEnd
        // calls openOptionDelayed(true). When the drawer is not showing, opening is scheduled at
        // once from openItemDelayed.
        if (duration > 0) {
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mMenuOptionIndicator, "translationY", y);
            objectAnimator.setDuration(duration);
            objectAnimator.start();

            if (isShown()) {
                objectAnimator.addListener(this);
            }

            if (!isShown()) {
                openOptionDelayed(openItemDelayed);
            }

        } else {
            // A zero-duration animator puts the indicator in place on the next frame, and opening
            // is scheduled straight away.
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mMenuOptionIndicator, "translationY", y);
            objectAnimator.setDuration(duration);
            objectAnimator.start();

            openOptionDelayed(openItemDelayed);
        }

        // Recorded for both branches after the animator starts, not after it finishes.
        indicatorY = y;

    }
    /**
     * The lambda reads selectedId when it runs, 200 ms later, not when it is posted. A newer
     * selection made within that window is the one that opens.
     */
    public final void openOptionDelayed( boolean openItemDelayed ) {
        if( openItemDelayed ) {
            new Handler().postDelayed(() -> openOption( selectedId ), SCROLL_DELAY_MS );
        }
    }

    /**
     * Signs in again with the email and password kept in preferences, sending empty strings if
     * either is missing. The answer comes back to this view, so a second SIGN_IN failure ends in
     * showSessionInvalid.
     */
    public final void requestSignIn() {
        String email = PreferenceManager.getInstance().getString( PrefKey.CURRENT_USER_EMAIL, "" );
        String pass = PreferenceManager.getInstance().getString( PrefKey.CURRENT_USER_PASSWORD, "" );

        RequestParams params = new DefaultRequestParams();
        params.put( "userEmail", email );
        params.put( "password", pass );
        activity.requestApi( TAG, false, ApiRequest.RequestType.SIGN_IN, null, params, this );
    }

    /**
     * Profile and service product failures still set their load flags, so the welcome check is not
     * left waiting. A failed guest verification falls back to a local guest user and still reports
     * the login.
     */
    @Override
    public void onRequestFailed( ApiRequest.RequestType requestType, ApiErrorResponse errorResponse ) {
        switch ( requestType ) {
            case USER_PROFILE:
                if( !userProfileLoaded ) {
                    userProfileLoaded = true;

                    showWelcomeIfNeeded();
                }
                return;

            case SIGN_IN:
                // untuk login invalid session
                if( !signInStarted ) {
                    signInStarted = true;
                    requestSignIn();
                } else {
                    showSessionInvalid();
                }
                return;

            case GET_SERVICE_PRODUCT:
                if( !serviceProductLoaded ) {
                    serviceProductLoaded = true;
                    showWelcomeIfNeeded();
                }
                return;

            case GUEST_VERIFY_APP_USER:
                setGuestUser();
                this.activity.onLoggedIn(true);
                return;
        }
    }

    /**
     * Runs only once both load flags are true, and never when the view was built over the menu
     * fragment. The name falls back from nickname to the canonical email, then to an empty string.
     * The first-sign-up flag is cleared on the first check whether or not the dialog shows, so it
     * appears at most once per sign-up, and only for users without an unexpired premium.
     */
    private void showWelcomeIfNeeded() {
        if( userProfileLoaded && serviceProductLoaded ) {
            if( inMenuFragment ) {
                return;
            }

            UserOffline user = UserOffline.getCurrentUser();
            String usrName = user != null && !TextUtils.isEmpty( user.nickname ) ? user.nickname : SessionUtils.toCanonicalValue( LMApplication.getInstance().getUserEmail() );
            if( usrName == null ) {
                usrName = "";
            }
            // If user signs up for the first time and is not a premium user then show welcome new user
            if( PreferenceManager.getInstance().getBoolean( PrefKey.USER_FIRST_TIME_SIGN_UP, false )) {
                if( !UserOffline.isPremiumNotExpired() ) {
                    showWelcomeDialog( usrName );
                }

                PreferenceManager.getInstance().putBoolean( PrefKey.USER_FIRST_TIME_SIGN_UP, false );
            }
        }
    }

    @Override
    public void onPageLoaded( ApiRequest.RequestType requestType, PagingList model ) {
        switch ( requestType ) {

        }
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    /**
     * End of the indicator slide started in moveIndicator; this always schedules opening the
     * current selection.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        openOptionDelayed( true );
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    /**
     * Dispatches single-model answers by request type; other types are ignored.
     */
    @Override
    public void onModelLoaded( ApiRequest.RequestType requestType, BaseModel model ) {

        switch ( requestType ) {

            case USER_PROFILE:
                handleUserProfile( model );
                return;

            case GET_PROFILE_STATUS:
                handleProfileStatus( model );
                return;

            case ABOUT_GET_VERSION:
                handleVersionCheck( model );
                return;

            case GUEST_VERIFY_APP_USER:
                handleGuestVerify( model );
                return;
        }
    }

    /**
     * A User answer is stored as a guest under the server's id and credentials, and the
     * verify-failed flag is cleared. Any other model is treated like a failure and handled by
     * setGuestUser. Either way the activity is told that login is done.
     */
    private void handleGuestVerify(BaseModel model) {
        if (model instanceof User) {
            User user = (User)model;
            user.setIsGuestUserYN("Y");
            UserOffline.saveUserProfile(user, null);
            LMApplication.getInstance().saveUser(user.getUserId(), user.getMsisdn(), user.getWebPassword());
            PreferenceManager.getInstance().putBoolean(PrefKey.IS_VERIFY_DEVICE_ID_FAIL, false);
            // The service's user-state flag is set only when a service exists and the flag is not
            // already set.
            if (!(this.activity.getService() == null || this.activity.getService().isUserStateUpdated())) {
                this.activity.getService().setUserStateUpdated(true);
            }

        } else {
            setGuestUser();
        }
        this.activity.onLoggedIn(true);
    }

    /**
     * Method for set device as guest user
     */
    private void setGuestUser() {
        User user = new User();
        user.setUserId(0);
        user.setIsGuestUserYN("Y");
        UserOffline.saveUserProfile(user, null);
        LMApplication.getInstance().saveUser(user.getUserId(), "", "");
        PreferenceManager.getInstance().putBoolean(PrefKey.IS_VERIFY_DEVICE_ID_FAIL, true);
        if (!(this.activity.getService() == null || this.activity.getService().isUserStateUpdated())) {
            this.activity.getService().setUserStateUpdated(true);
        }
    }

    @Override
    public void onListLoaded(PagingList model) {

    }

    @Override
    public void onMapLoaded( ApiRequest.RequestType requestType, Map model ) {

        switch ( requestType ) {

            // The notification settings map is handed to ServiceConfigHelper to save; other map
            // answers are ignored.
            case GET_NOTIFI_SETTTINGS:
                ServiceConfigHelper.saveProfileSettings( model );
                return;
        }
    }

    @Override
    public void onModelsLoaded( ApiRequest.RequestType requestType, BaseModel[] models ) {

        switch ( requestType ) {

            // Saved only when the array's runtime type is UserSocial[]; any other array is
            // dropped.
            case ACCOUNT_SOCIAL:
                if( models instanceof UserSocial[] ) {
                    SocialAccountCache.saveAccounts( (UserSocial[]) models );
                }
                break;

            case GET_SERVICE_PRODUCT:
                handleServiceProducts( models );
                return;
        }
    }

    @Override
    public void onLastIdUpdated(Success success) {

    }

    @Override
    public void onLastIdFailed(ApiErrorResponse error) {

    }

    @Override
    public void onFlagUpdated(Success success) {

    }

    @Override
    public void onFlagFailed(ApiErrorResponse error) {

    }

    /**
     * The poller's total count drives the icon and the system notification through
     * updateNotificationCount.
     */
    @Override
    public void onAllCountsLoaded( int count ) {
        setNotificationCountNum( count );
    }

    /**
     * Keeps the latest notification id for the updates and shared-with-me categories in their own
     * preference keys; other categories are ignored.
     */
    @Override
    public void onCountLoaded(UserNotificationCnt cnt, NotificationRequester.NotificationCategory category) {
        switch( category ) {
            case UPDATES:
                PreferenceManager.getInstance().putInt( PrefKey.NOTIFICATION_UPDATE_LAST_ID, cnt.getLastNotificationId() );
                break;

            case SHARE_WITH_ME:
                PreferenceManager.getInstance().putInt( PrefKey.NOTIFICATION_SHARE_WITH_ME_LAST_ID, cnt.getLastNotificationId() );
                break;
        }
    }

    @Override
    public void onCountFailed(ApiErrorResponse error, NotificationRequester.NotificationCategory category) {

    }

    @Override
    public void onListFailed(ApiErrorResponse error) {

    }

    /**
     * The timestamp is updated on every tap, including ignored ones. With taps at 1000, 1200 and
     * 1400 ms, only the first is handled: each later tap is 200 ms after the one before.
     */
    @Override
    public void onClick(View v) {
        // Ignore clicks that come within this many milliseconds of the previous one
        long spacing = 300;

        long now = SystemClock.uptimeMillis();
        if( lastClick == null || now - lastClick.getTimestamp() > spacing ) {
            handleMenuClick( v );
        }

        lastClick = new ClickTimestamp( now );
    }

    /**
     * Rows that open a screen go through setSelectedId, which moves the indicator and opens the
     * row later. The remaining actions run at once. Guests who tap premium, my music or data get a
     * login-required dialog instead.
     */
    public void handleMenuClick( View v ) {

        switch( v.getId() ) {
            case R.id.menu_option_explore:
            case R.id.menu_option_inbox:
            case R.id.menu_option_follow_us:
            case R.id.menu_option_settings:
            case R.id.menu_option_notifications:
                setSelectedId( v.getId() );
                break;

            case R.id.menu_option_lm_premium:
            case R.id.menu_option_my_music:
                if (UserOffline.isGuest()) {
                    if (activity != null) {
                        activity.closeDrawer();
                        SessionUtils.showLoginRequiredDialog(activity, null);
                    }
                    return;
                } else {
                    setSelectedId( v.getId() );
                }
                break;

            case R.id.menu_account:
            case R.id.menu_profile_info_graphic_view:
            case R.id.menu_user_name:
                setSelectedId( v.getId() );
                break;

            case R.id.menu_option_data:
                if (UserOffline.isGuest()) {
                    if (activity != null) {
                        activity.closeDrawer();
                        SessionUtils.showLoginRequiredDialog(activity, null);
                    }
                } else {
                    openBuyData();
                }
                break;

            case R.id.menu_option_rate_us:
                rateApp();
                break;

            case R.id.menu_option_comment:
                // The first visit clears the comment flag and the new badges on both the comment
                // row and the feedback header.
                if( PreferenceManager.getInstance().getBoolean( PrefKey.ENTER_COMMENT, false ) ) {
                    PreferenceManager.getInstance().putBoolean( PrefKey.ENTER_COMMENT, false );
                    mMenuOptionComment.setNew( false );
                    mMenuOptionComment.setText( R.string.menu_comment );
                    mMenuOptionTvFeedback.setNew( false );
                    mMenuOptionTvFeedback.setText( R.string.menu_feedback );
                }
                setSelectedId( v.getId() );

                break;

            // For guests the feedback submenu shows only the rate-us row; registered users also
            // see comment and inbox.
            case R.id.menu_option_feedback:
                if( UserOffline.isGuest() ) {
                    toggleSubmenu( mMenuOptionFeedbackItems, mMenuOptionFeedbackIcon, R.id.menu_option_rate_us );
                }else{
                    toggleSubmenu( mMenuOptionFeedbackItems, mMenuOptionFeedbackIcon, R.id.menu_option_comment, R.id.menu_option_inbox, R.id.menu_option_rate_us);
                }
                break;

            case R.id.menu_option_store:
                toggleSubmenu( mMenuOptionStoreItems, mMenuOptionStoreIcon, R.id.menu_option_data, R.id.menu_option_tickets );
                break;

            case R.id.menu_option_tickets:
                // Tickets open a web dialog rather than a fragment, so the selection and indicator
                // stay where they are.
                TicketWebDialog.newInstance( "https://tickets.example/" ).show( activity.getSupportFragmentManager(), TicketWebDialog.TAG );
                break;

            case R.id.menu_upgrade_to_premium:
                upgradeToPremium();
                break;

            case R.id.menu_logout:
                showLogoutDialog();
                break;

            case R.id.menu_login_register:
                openAuthentication();
                break;
        }
    }

    /**
     * Toggles the container and the listed rows together and swaps the arrow icon. After layout,
     * if the container sits at or above the indicator, the indicator is shifted by the container's
     * height: down when expanding, up when collapsing. For example, expanding a 144-tall container
     * at Y 300 moves an indicator at Y 500 to Y 644.
     */
    public final void toggleSubmenu( LinearLayout menuContainer, final ImageView indicator, int... ids ) {
        if (menuContainer.getVisibility() == View.VISIBLE) {
            menuContainer.setVisibility(GONE);
            indicator.setImageDrawable( AppUtil.getDrawable(activity, R.drawable.ic_arrow_down ) );

            for (int id : ids) {
                findViewById(id).setVisibility(GONE);
            }

        } else {
            menuContainer.setVisibility(VISIBLE);
            indicator.setImageDrawable( AppUtil.getDrawable(activity, R.drawable.ic_arrow_up ) );

            for (int id : ids) {
                findViewById(id).setVisibility(VISIBLE);
            }
        }

        menuContainer.post( () -> {
            if( menuContainer.getY() <= mMenuOptionIndicator.getY() ) {
                int visibility = menuContainer.getVisibility();
                float multiplier = visibility == VISIBLE ? 1f : -1f;

                float delta = menuContainer.getHeight() * multiplier;
                mMenuOptionIndicator.setY( mMenuOptionIndicator.getY() + delta );
            }
        });
    }

    /**
     * Closes the drawer and opens the app-store listing for this app's own package name; nothing
     * happens without an activity.
     */
    public final void rateApp() {
        if (activity != null) {
            activity.closeDrawer();

            AppUtil.openPlayStore( activity, activity.getPackageName() );
        }
    }

    /**
     * Builds a mailto URI with an empty recipient and the subject from resources, and passes the
     * recipient in EXTRA_EMAIL. The intent starts only if some app resolves it; otherwise nothing
     * happens.
     */
    public final void sendFeedbackEmail() {
        Intent sendTo = new Intent( Intent.ACTION_VIEW );
        String uriText = "mailto:" + "" + "?subject=" + " " + activity.getStringResource( R.string.comment_mail_subject );

        sendTo.setData( Uri.parse( uriText ) );
        sendTo.putExtra( Intent.EXTRA_EMAIL, new String[]{activity.getString( R.string.comment_mail_to )} );

        if( sendTo.resolveActivity( activity.getPackageManager()) != null ) {
            activity.startActivity( sendTo );
        }
    }

    /**
     * Logs the analytics event, closes the drawer and opens the payment flow with the upgrade
     * section's label.
     */
    public final void upgradeToPremium() {
        if( activity != null ) {

            Analytics.trackEvent("Menu - Subscription", "Click", "MENU - UPGRADE TO PREMIUM");

            activity.closeDrawer();
            SessionUtils.openPaymentFromMenu( activity, getResources().getString( R.string.album_upgrade_first_section ) );
        }
    }

    /**
     * On the first visit, clears the shared preference along with the data and store new badges,
     * then shows the buy-data fragment.
     */
    public final void openBuyData() {
        if( dataNew ) {
            PreferenceManager.getInstance().putBoolean( PrefKey.LAST_ENTER_DATA, false );
            dataNew = false;
            mMenuOptionData.setNew( false );
            mMenuOptionData.setText( R.string.menu_data );
            storeNew = false;
            mMenuOptionStoreTv.setNew( false );
            mMenuOptionStoreTv.setText( R.string.menu_store );
        }

        if(activity != null) {
            activity.closeDrawer();

            activity.showFragment(R.id.main_container, new BuyDataFragment() , BuyDataFragment.BUY_DATA_TAG);
        }
    }

    /**
     * A count of zero or less becomes 0. The envelope icon and the activity layout are refreshed,
     * and system notification 2 is posted for a positive count or cancelled otherwise.
     */
    public final void updateNotificationCount( int count ) {

        if( count > 0 ) {
            notificationCount = count;
        } else {
            notificationCount = 0;     // just a safe measure for negative number
        }

        if ( notificationCount > 0 ) {
            notificationShown = true;
            activity.refreshLayout();
            mMenuOptionNotifications.setImageDrawable( AppUtil.getDrawable( activity, R.drawable.ic_notification_envelope_new ) );
        } else {
            notificationShown = false;
            activity.refreshLayout();
            mMenuOptionNotifications.setImageDrawable( AppUtil.getDrawable( activity, R.drawable.ic_notification_envelope ) );
        }

        if( notificationCount > 0 ) {
            AppUtil.showNotification(activity, activity.getString(R.string.notification_title),
                    activity.getString(R.string.notification_message), 2, "in_app_notification_touched", true);
        } else {
            AppUtil.cancelNotification(activity, 2);
        }
    }


    /**
     * Returns at once for guests. For a premium user it hides the upgrade row and labels the user
     * as premium. For anyone else it starts the subscription service if it is not already running.
     * An IllegalStateException from startService, which the platform throws when the app may not
     * start a background service, is only logged.
     */
    public final synchronized void updatePremiumState() {
        if( UserOffline.isGuest() ) {
            return;
        }

        UserOffline currentUser = UserOffline.getCurrentUser();
        if( currentUser != null ) {
            mMenuUpgradeToPremium.setVisibility( currentUser.isPremiumSubscriber() ? GONE : VISIBLE);

            if( currentUser.isPremiumSubscriber() ) {
                mMenuUserType.setText( activity.getString(R.string.new_menu_user_type_premium ) );
                mMenuUserType.setTextColor( getResources().getColor(R.color.White) );
            }

            if (!currentUser.isPremiumSubscriber() && !activity.isServiceRunning( LMSubscriptionService.class ) ) {
                try {
                    Logger.debug( TAG, "Start LMSubscriptionService service" );
                    activity.startService( new Intent( activity, LMSubscriptionService.class ) );
                } catch ( IllegalStateException e ) {
                    Logger.debug( TAG, "Unable to start LMSubcriptionService, probably because service is asked to run in background" );
                }
            }
        }
    }

    /**
     * Passes the first element of a non-empty Service[] to loadAppConfig, or null otherwise. The
     * completion callback refreshes analytics and premium state, then marks service products as
     * loaded for the welcome check.
     */
    private void handleServiceProducts(final BaseModel[] model) {

        final Service service = model instanceof Service[] && model.length > 0 ? (Service) model[0] : null;
        ServiceConfigHelper.loadAppConfig( activity, service, () -> {
            AnalyticsLogger.setUserSubscriptionType();
            AnalyticsLogger.setUserServiceStatus();
            updatePremiumState();
            if( !serviceProductLoaded ) {
                serviceProductLoaded = true;
                showWelcomeIfNeeded();
            }
        });
    }

    /**
     * Guests and missing users leave the header as it is. The name shows the nickname, or the
     * canonical email when the nickname is empty.
     */
    private synchronized void updateUserHeader() {
        if (UserOffline.isGuest()) {
            return;
        }
        UserOffline user = UserOffline.getCurrentUser();
        if( user != null ) {

            ImageUtils.loadArtistProfileSigned(user.profilePictPath, mMenuUserAvatar, user.lastUpdateImage);
            mMenuUserName.setText( DeviceUtils.isEmptyString( user.nickname ) ? SessionUtils.toCanonicalValue( LMApplication.getInstance().getUserEmail() ) : user.nickname );
        }
    }

    public void setNotificationCountNum( int count ) {
        updateNotificationCount( count );
    }

    /**
     * Guests send nothing; the settings map comes back in onMapLoaded.
     */
    public final void loadNotificationSettings() {

        if (UserOffline.isGuest()) {
            return;
        }

        RequestParams params = new DefaultRequestParams();
        params.put( "userId", LMApplication.getInstance().getUserId() );

        activity.requestApi( TAG, false, ApiRequest.RequestType.GET_NOTIFI_SETTTINGS, new Object[]{}, params, this );
    }

    /**
     * Shows the guest or the registered header and sets this view as every row's click listener.
     * New badges come from preferences: store and data read the same key, and the comment flag
     * sets badges on both the comment row and the feedback header.
     */
    public final void bindListeners() {
        boolean isGuest = UserOffline.isGuest();
        mHeaderForRegisteredUser.setVisibility(isGuest ? GONE : VISIBLE);
        mHeaderForGuestUser.setVisibility(isGuest ? VISIBLE : GONE);

        mMenuProfileInfoGraphicView.setOnClickListener( this );
        mMenuUserName.setOnClickListener(this);
        mMenuOptionNotifications.setOnClickListener( this );
        mMenuAccount.setOnClickListener(this);
        mMenuLogout.setOnClickListener(this);
        mMenuLoginRegister.setOnClickListener(this);
        mMenuOptionExplore.setOnClickListener(this);
        mMenuOptionMyMusic.setOnClickListener(this);
        mMenuOptionLMPremium.setOnClickListener(this);
        mMenuOptionStore.setOnClickListener(this);
        mMenuOptionData.setOnClickListener(this);
        mMenuOptionTickets.setOnClickListener(this);
        mMenuOptionFeedback.setOnClickListener(this);
        mMenuOptionComment.setOnClickListener(this);
        mMenuOptionRateUs.setOnClickListener(this);
        mMenuOptionFollowUs.setOnClickListener(this);
        mMenuOptionSetting.setOnClickListener(this);
        mMenuUpgradeToPremium.setOnClickListener(this);

        mMenuOptionInbox.setOnClickListener(this);

        storeNew =  PreferenceManager.getInstance().getBoolean(PrefKey.LAST_ENTER_DATA, false);
        mMenuOptionStoreTv.setNew(storeNew);
        if(storeNew){
            mMenuOptionStoreTv.setText(R.string.menu_store);
        }
        dataNew = PreferenceManager.getInstance().getBoolean( PrefKey.LAST_ENTER_DATA, false );
        mMenuOptionData.setNew(dataNew);

        if( PreferenceManager.getInstance().getBoolean( PrefKey.ENTER_COMMENT, false ) ) {
            mMenuOptionComment.setNew( true );
            mMenuOptionTvFeedback.setNew( true );
        }
    }

    /**
     * Guests skip polling; results arrive in onAllCountsLoaded and onCountLoaded.
     */
    public final void refreshNotifications() {
        if (UserOffline.isGuest()) {
            return;
        }
        notificationPoller.requestCounts();
    }

    /**
     * Runs from initView and again after each profile load; it does nothing while no user is
     * stored offline.
     */
    private void refreshUserData() {
        if( UserOffline.getCurrentUser() == null ) {
            return;
        }

        requestLocation();
        checkAppLanguage();
        setPromoUpdates();
    }

    public final void requestLocation() {
        FusedLocationProviderClient fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(activity);

        if( PermissionChecker.hasPermissions( activity, Permissions.LOCATION ) ) {
            fusedLocationProviderClient.getLastLocation()
                    .addOnSuccessListener( location -> {
                    });
        }
    }

    public final void checkAppLanguage() {
        try {
            String appLang = PreferenceManager.getInstance().get(PrefKey.APP_LANG);

            if (appLang != null && !appLang.equals("")) {
                if (appLang.equals(MelOnSDK.Language.ENGLISH.toString())) {

                } else {
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Written on every refreshUserData call, so the value is set back to Y each time a profile
     * loads.
     */
    public final void setPromoUpdates() {

        // Set Promotion Updates to yes by default
        PreferenceManager.getInstance().put( "promos_updates", "Y" );
    }

    /**
     * The answer is handled by handleVersionCheck.
     */
    private void requestAppVersion() {
        DefaultRequestParams params = new DefaultRequestParams();
        activity.requestApi(TAG, false, ApiRequest.RequestType.ABOUT_GET_VERSION, new Object[0], params, MenuLayout.this);
    }

    /**
     * The city lookup completes asynchronously; the remaining analytics user properties are set
     * only when a user is stored offline.
     */
    private void initTrackingAndLocation() {
        // Update user city from last known location
        getCityFromLastLocation();

        // Get user data
        UserOffline user = UserOffline.getCurrentUser();
        if (user == null) {
            return;
        }

        // Set Login Method, Language, Age, Membership Type, Gender
        AnalyticsLogger.setSignUpMethod();
        AnalyticsLogger.setUserLanguage();
        AnalyticsLogger.setUserAge(user);
        AnalyticsLogger.setUserMembershipType(user);
        AnalyticsLogger.setUserGender(user);
    }

    /**
     * Asks the fused location provider for the last known location, only when location permission
     * is held; a null location sets no city.
     */
    private void getCityFromLastLocation() {
        FusedLocationProviderClient fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(activity);
        if (PermissionChecker.hasPermissions(activity, Permissions.LOCATION)) {

            fusedLocationProviderClient.getLastLocation()
                    .addOnSuccessListener(location -> {
                        if (location != null) {
                            AnalyticsLogger.setUserCity(AppUtil.getCityName(activity, location));
                        }
                    });
        }
    }

    /**
     * Lighter than refreshMenu: it refreshes only the header and premium state, with no polling or
     * animation.
     */
    public void refreshState() {
        updateUserHeader();
        updatePremiumState();
    }

    /**
     * Turns the city name into an id by replacing spaces with underscores, so "San Jose" becomes
     * "San_Jose". With no city or no fix the id stays empty, and a null location logs nothing.
     */
    public final void trackLocation() {
        FusedLocationProviderClient fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(activity);
        if (PermissionChecker.hasPermissions(activity, Permissions.LOCATION)) {

            fusedLocationProviderClient.getLastLocation()
                    .addOnSuccessListener( location -> {
                        if( location != null ) {

                            String locationId = "";

                            if (!TextUtils.isEmpty(AppUtil.getCityName(activity, location))) {
                                locationId = (AppUtil.getCityName(activity, location)).replace(" ", "_");
                            }
                            location.getLatitude();
                            location.getLongitude();
                            Logger.debug(TAG, "Sent event location: locationId: " + locationId);
                        }
                    });
        }
    }

    /**
     * Whichever dialog button is pressed, the session is cleared, which ends with guest
     * verification.
     */
    public final void showSessionInvalid() {
        activity.showErrorDialog( activity.getString( R.string.account_logged_in_session_invalid ), new CustomDialog.ButtonClickListener() {
            @Override
            public void onButtonClicked(int whatButton, Object extras) {
                clearSession();
            }
        });
    }

    /**
     * The dialog cannot be cancelled, so one of its two buttons must close it. Redeem selects the
     * premium row through setSelectedId, which moves the indicator and then opens it. Upgrade
     * opens the payment flow directly.
     */
    public final void showWelcomeDialog( String userName ) {
        Dialog dialog = new Dialog( activity );
        dialog.requestWindowFeature( Window.FEATURE_NO_TITLE );
        dialog.setContentView(R.layout.lm_dialog_welcome_new_user);
        dialog.setCancelable(false);

        LMTextView mTvMessage = (LMTextView) dialog.findViewById(R.id.dialog_message_tv);
        mTvMessage.setText( getResources().getString( R.string.welcome_new_user_message, userName ) );

        View bRedeem = dialog.findViewById(R.id.dialog_confirm_bt_redeem);
        View bUpgrade = dialog.findViewById(R.id.dialog_confirm_bt_upgrade);

        bRedeem.setOnClickListener( view -> {
            dialog.dismiss();
            if( activity != null ) {
                setSelectedId( R.id.menu_option_lm_premium );
            }
        });

        bUpgrade.setOnClickListener( view -> {
            dialog.dismiss();
            if( activity != null ) {
                SessionUtils.openPaymentFromMenu( activity, getResources().getString( R.string.album_upgrade_first_section ) );
            }
        });

        dialog.show();
    }

    /**
     * Only a User model is handled. The header is refreshed again once the profile picture
     * download completes. The profile load flag is set the first time so the welcome check can
     * run.
     */
    private void handleUserProfile( BaseModel model ) {
        if (model instanceof User) {

            UserOffline.saveUserProfile( (User) model, new ProfilePictureDownloadTask.CompletionListener() {
                @Override
                public void onComplete() {
                    AnalyticsLogger.setFollowCounts();
                    updateUserHeader();
                }
            });
            refreshUserData();

            if( !userProfileLoaded ) {
                userProfileLoaded = true;
                showWelcomeIfNeeded();
            }
        }
    }

    /**
     * Stores the status string offline and redraws the header.
     */
    private void handleProfileStatus( BaseModel model ) {
        if( model instanceof ProfileStatus ) {
            UserOffline.setProfileStatus( ((ProfileStatus) model).getStatus() );
            updateUserHeader();
        }
    }

    /**
     * The server's version name is parsed as an integer and compared with the installed version
     * code; a code of -1 skips the check. With installed 120, server 125, not forced and stored
     * version 125, no dialog shows; with forced Y, it shows anyway. A non-numeric name throws
     * NumberFormatException, which is caught and printed, so no dialog appears.
     */
    private void handleVersionCheck( BaseModel model ) {
        try {
            if (model != null && (model instanceof Version) ) {
                final Version version = (Version) model;
                final int PLAYSTORE_VERSION = DeviceUtils.getVersionCode();
                final int APP_VERSION = Integer.parseInt( version.getVersionName());

                if( PLAYSTORE_VERSION != -1 ) {

                    // Setiap kali versi terbaru lebih besar dari versi
                    // sekarang, maka pop up update akan muncul
                    if( APP_VERSION > PLAYSTORE_VERSION ) {

                        // Semua versi dengan forceUpdate = Y akan muncul tanpa peduli versi terakhir
                        // update yang di-simpan.
                        // Jika forceUpdate tidak akan muncul jika updateIgnored == true
                        boolean updateIgnored = PreferenceManager.getInstance().getString( PrefKey.VERSION_UPDATE, "" ).equalsIgnoreCase(version.getVersionName());
                        if( version.getForceUpdate().equalsIgnoreCase("Y") || !updateIgnored) {
                            showUpdateDialog( version );
                        }
                    }
                }
            }
        } catch ( Exception e ) {
            e.printStackTrace();
        }
    }

    /**
     * A forced update hides the No button's container and the separator. Yes opens the version's
     * URL and, when forced, finishes the activity. No stores the version name, which makes
     * handleVersionCheck skip later non-forced prompts for that version.
     */
    private void showUpdateDialog( Version version ) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.lm_dialog_update_version);
        View bYes = dialog.findViewById(R.id.dialog_update_version_bt_yes);
        View bNo = dialog.findViewById(R.id.dialog_update_version_bt_no);
        LMTextView mTvMessage = (LMTextView) dialog.findViewById(R.id.dialog_update_version_tv_message);
        View mView = dialog.findViewById(R.id.dialog_update_version_view_separate);
        if (version.getForceUpdate().equalsIgnoreCase("Y")) {
            mTvMessage.setText(getResources().getString(R.string.update_message_force));
            mView.setVisibility(View.GONE);
            ((View) bNo.getParent()).setVisibility(View.GONE);
        } else {
            mView.setVisibility(View.VISIBLE);
            ((View) bNo.getParent()).setVisibility(View.VISIBLE);
            mTvMessage.setText(getResources().getString(R.string.update_message));
        }
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        bYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                AppUtil.openUrl(MenuLayout.this.getContext(), version.getUrl());
                if (version.getForceUpdate().equalsIgnoreCase("Y")) {
                    activity.finish();
                }
            }
        });
        bNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferenceManager.getInstance().putString(PrefKey.VERSION_UPDATE, version.getVersionName());
                dialog.cancel();
            }
        });
        dialog.show();
    }
}
