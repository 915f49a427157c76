/*
 * Hosts the profile screens in one fragment container, picks the opening fragments from intent
 * extras on first creation, and closes with RESULT_OK from several success screens. While resumed
 * it listens for the com.obdato.musik.adzan broadcast, shows at most one visible
 * AdzanDialogFragment and pauses LMMusicService. It also runs an in-layout banner: a show method
 * shifts layoutNotification up by its own height, and a listener posts a delayed runnable on the
 * shared handler that slides it back and clears its views. Each show call first empties that
 * handler, so a new banner cancels the pending return of the previous one.
 */
package com.obdato.musik.ui.profile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;

import com.obdato.musik.adzan.AdzanDialogFragment;
import com.obdato.musik.model.FeedbackInbox;
import com.obdato.musik.service.LMMusicService;
import com.obdato.musik.ui.adzanreminder.AdzanReminderFragment;
import com.obdato.musik.ui.paymentredeem.PaymentRedeemDetailFragment;
import com.obdato.musik.ui.paymentredeem.PaymentRedeemSuccessFragment;
import com.obdato.musik.ui.profile.mytickets.MyTicketsFragment;
import com.obdato.musik.ui.redeem.RedeemResultFragment;
import com.obdato.musik.ui.subscribe.ResubscribeSuccessFragment;
import com.obdato.musik.ui.subscribe.UnsubscribeSuccessFragment;
import com.lorvidor.langitmusik.R;

import core.base.BaseMultipleFragmentActivity;

import unnamed.BaseMultiFragment;
import unnamed.MelOnHelper;
import unnamed.Logger;
import unnamed.SessionManager;
import unnamed.SessionUtils;
import unnamed.PremiumUpgradeListener;
import unnamed.Analytics;
import unnamed.LocaleHelper;
import unnamed.PreferenceManager;

public class ProfileActivity extends BaseMultipleFragmentActivity {
    public static final String TAG = "ProfileActivity";
    public static final String EXTRA_REDEEM_CODE = "redeem_code";
    public static final String EXTRA_ON_DEEPLINK_PROFILE = "onDeeplinkProfile";
    public static final String EXTRA_INBOX = "inbox";
    public static final String EXTRA_ADZAN = "adzan";
    public static final String EXTRA_OPEN_MY_TICKET = "open_my_tiket";
    public static final String EXTRA_ACCOUNT_SETTINGS = "account_settings";
    public static final int REQUEST_CODE_1003 = 1003;
    public static final int REQUEST_CODE_1002 = 1002;
    public static final int REQUEST_CODE_1011 = 1011;
    /**
     * Package-private so ProfileActivity_ViewBinding can assign them and the banner listeners and
     * runnables can read them; they are null before binding and after unbind.
     */
    @BindView(R.id.imageViewNotificationIcon)
    ImageView imageViewNotificationIcon;
    @BindView(R.id.layout_notification)
    ConstraintLayout layoutNotification;
    @BindView(R.id.text_view_notification_message)
    TextView textViewNotificationMessage;
    /**
     * Created by createAdzanReceiver and null until then; registerAdzanReceiver and
     * unregisterAdzanReceiver both skip a null receiver.
     */
    public BroadcastReceiver adzanReceiver;

    /**
     * Shared by both banner methods and their listeners through getHandler; the no-argument
     * constructor ties it to the looper of the thread that constructs the activity.
     */
    public Handler handler = new Handler();

    @Override
    public void initViews() {
    }

    @Override
    public void initFragments() {
    }

    @Override
    public void refreshData() {
    }

    @Override
    public void handleDeepLinkIntent(Intent intent) {
        // Only an intent that carries a data URI is handled; anything else leaves the activity
        // open.
        if(intent == null || intent.getData() == null){
            return;
        }
        // The incoming intent itself becomes the result data, now flagged with
        // EXTRA_ON_DEEPLINK_PROFILE, before the activity closes.
        intent.putExtra(EXTRA_ON_DEEPLINK_PROFILE, true);
        setResult(RESULT_OK, intent);
        finish();
    }


    @Override
    public void onContainerEmpty(int sectionId) {
        // The activity closes once its fragment stack is empty; sectionId is never read.
        finish();
    }

    @Override
    public void handleIntent(Intent intent) {
    }

    public void onRetry() {
    }

    @Override
    public void onSingleClick(View v) {
    }

    @Override
    public void applyLocaleOnLegacyOs() {
        // Besides the locale work, this sets up MelOnHelper and builds the broadcast receiver;
        // registerAdzanReceiver does nothing until that receiver exists.
        MelOnHelper.init(this);

        createAdzanReceiver();

        // Below API 24 the base context's locale is updated here as well as in attachBaseContext.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            LocaleHelper.updateLocale(getBaseContext());// Apply the app locale
        }
    }

    private void onLoginStatusChanged(boolean status) {
        // A false status is ignored; only true reinitialises MelOnHelper, with both flags false.
        if (status) {
            MelOnHelper.initWithConfig(this, false, false);
        }
    }

    private void showAdzanDialog(String strAdzanTime, String strAdzanName) {
        // The dialog is looked up by its tag so that a second broadcast does not stack a second
        // dialog.
        DialogFragment previousDialog = (AdzanDialogFragment) getSupportFragmentManager()
                .findFragmentByTag(AdzanDialogFragment.TAG);

        // If an earlier dialog is still showing, it stays and the new time and name are dropped;
        // if it was dismissed or has no dialog, a new one is shown.
        if (previousDialog != null && previousDialog.getDialog() != null && previousDialog.getDialog().isShowing()) {
            return;
        }
        // Any exception from building or showing the dialog, such as showing after state has been
        // saved, is printed, and the receiver still goes on to pause music.
        try {
            DialogFragment dialog = AdzanDialogFragment.newInstance(strAdzanTime, strAdzanName);
            dialog.show(getSupportFragmentManager(), AdzanDialogFragment.TAG);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void pauseMusicForAdzan() {
        // The paused flag is set before the player is paused; with no service instance nothing is
        // done.
        LMMusicService lmMusicService = LMMusicService.getInstance();
        if (lmMusicService != null) {
            lmMusicService.setPaused(true);
            lmMusicService.pausePlayer();
        }
    }

    /**
     * Pairs with registerAdzanReceiver in onBeforeResume. Reminders broadcast while this activity is
     * paused are not received here.
     */
    @Override
    public void onPause() {
        super.onPause();
        unregisterAdzanReceiver();
    }

    @Override
    public void onBeforeResume() {
        MelOnHelper.syncUserInfo();
        // Each status the session reports goes to onLoginStatusChanged, which acts only on true.
        SessionManager.getInstance().observeSession(this, status -> onLoginStatusChanged(status));
        registerAdzanReceiver();
        Analytics.trackScreen(this, "Profile Screen", TAG);
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.updateLocale(base));
    }

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        // The override takes the base context's whole configuration, which attachBaseContext built
        // through LocaleHelper, and keeps only its own uiMode. The night-mode bits the override
        // asked for survive, and everything else comes from the base. A null override is passed on
        // unchanged.
        if (overrideConfiguration != null) {
            int uiMode = overrideConfiguration.uiMode;
            overrideConfiguration.setTo(getBaseContext().getResources().getConfiguration());
            overrideConfiguration.uiMode = uiMode;
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only 1004 and 1005 are acted on, and only with RESULT_OK; other codes and results get
        // nothing beyond the superclass call.
        switch (requestCode) {
            case 1004:
                if (resultCode == RESULT_OK) {
                    SessionUtils.showMessage(this, getString(
                            R.string.subscription_upgrade_to_remove_ads_message));
                }
                break;
            // A RESULT_OK here is passed on to this activity's caller, and the profile closes.
            case 1005:
                if(resultCode == RESULT_OK) {
                    setResult(RESULT_OK);
                    finish();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // After a theme switch, back walks the profile's screens to its first one and then closes it. The
        // dark-mode flag is reset before finishing so it causes only one such exit; the caller
        // receives RESULT_OK.
        if (getCurrentFragment(R.id.main_container) instanceof ProfileFragment
                && PreferenceManager.getInstance().getBoolean(PreferenceManager.Key.IS_DARK_MODE_CHANGED, false)) {
            PreferenceManager.getInstance().putBoolean(PreferenceManager.Key.IS_DARK_MODE_CHANGED, false);
            finishWithResult();
            return;
        }

        // These five screens end their flow: back closes the activity with RESULT_OK instead of
        // returning to the previous fragment. Any other fragment gets the base class's back
        // handling.
        BaseMultiFragment fragment = getCurrentFragment(R.id.main_container);
        if (fragment instanceof ResubscribeSuccessFragment) {
            finishWithResult();
        } else if (fragment instanceof UnsubscribeSuccessFragment) {
            finishWithResult();
        } else if (fragment instanceof PaymentRedeemDetailFragment) {
            finishWithResult();
        } else if (fragment instanceof PaymentRedeemSuccessFragment) {
            finishWithResult();
        } else if (fragment instanceof RedeemResultFragment) {
            finishWithResult();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Sets RESULT_OK with no result data and closes; back handling uses it for the success and
     * redeem screens.
     */
    public void finishWithResult() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lm5_activity_profile);

        // Runs only on first creation; after recreation the fragment manager restores the earlier
        // fragments, and adding them again would duplicate them.
        if (savedInstanceState == null) {
            String redeemCode = getIntent().getStringExtra(EXTRA_REDEEM_CODE);
            // ProfileFragment is always the first fragment. Its upgrade callback sets RESULT_OK
            // without closing, so that result holds when the activity later finishes unless a
            // later setResult replaces it.
            ProfileFragment profileFragment = ProfileFragment.newInstance(new PremiumUpgradeListener() {
                @Override
                public void onPremiumUpgraded() {
                    ProfileActivity.this.setResult(RESULT_OK);
                }
            }, redeemCode);
            showFragment(R.id.main_container, profileFragment, ProfileFragment.TAG);

            // Each extra below adds one more screen after ProfileFragment, in the order written.
            // An intent with both EXTRA_OPEN_MY_TICKET and EXTRA_ACCOUNT_SETTINGS ends with
            // AccountFragment added last.
            FeedbackInbox feedbackInbox = getIntent().getParcelableExtra(EXTRA_INBOX);
            if (feedbackInbox != null) {
                InboxDetailFragment inboxDetailFragment = InboxDetailFragment.newInstance(feedbackInbox, false);
                showFragment(R.id.main_container, inboxDetailFragment, InboxDetailFragment.TAG);
            }
            // TextUtils.isEmpty treats a missing extra and a zero-length one alike, so any
            // non-empty value opens AdzanReminderFragment.
            if (!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_ADZAN))) {
                AdzanReminderFragment adzanReminderFragment = AdzanReminderFragment.newInstance();
                replaceFragment(R.id.main_container, adzanReminderFragment, AdzanReminderFragment.TAG, true);
            }

            if (getIntent().getBooleanExtra(EXTRA_OPEN_MY_TICKET, false)) {
                MyTicketsFragment myTicketsFragment = MyTicketsFragment.newInstance();
                replaceFragment(R.id.main_container, myTicketsFragment, MyTicketsFragment.TAG, true);
            }

            if (getIntent().getBooleanExtra(EXTRA_ACCOUNT_SETTINGS, false)) {
                AccountFragment accountFragment = new AccountFragment();
                replaceFragment(R.id.main_container, accountFragment, AccountFragment.TAG, true);
            }
        }
    }

    @Override
    public void onDestroy() {
        MelOnHelper.stopSdk();
        super.onDestroy();
        // onPause has normally unregistered the receiver already; unregisterReceiver then throws
        // IllegalArgumentException, which unregisterAdzanReceiver catches and logs.
        unregisterAdzanReceiver();
    }

    public final void createAdzanReceiver() {
        // Built once in applyLocaleOnLegacyOs. Only the com.obdato.musik.adzan action is handled. The
        // name and time extras may be null and are passed on unchecked; the dialog is shown before
        // music is paused.
        adzanReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Comparing against a non-null action avoids a NullPointerException for intents
                // without one; the filter already limits delivery to this action.
                if (intent.getAction() != null && intent.getAction().equals("com.obdato.musik.adzan")) {
                    String strAdzanName = intent.getStringExtra(
                            "current.adzan.reminder.name");
                    String strAdzanTime = intent.getStringExtra(
                            "current.adzan.reminder.time");

                    openAdzanDialog(ProfileActivity.this, strAdzanTime, strAdzanName);

                    pauseMusicOnAdzan(ProfileActivity.this);
                }
            }
        };
    }

    public final void unregisterAdzanReceiver() {
        // Any failure, including a receiver that is not registered at the moment, is logged under
        // TAG instead of thrown.
        try {
            if (adzanReceiver != null) {
                unregisterReceiver(adzanReceiver);
            }
        } catch (Exception e) {
            Logger.log(TAG, "unregister adzanBroadcast failed");
        }
    }

    private void registerAdzanReceiver() {
        try {
            if (adzanReceiver != null) {
                IntentFilter adzanFilter = new IntentFilter();
                adzanFilter.addAction("com.obdato.musik.adzan");
                // From API 34, a receiver registered at runtime for non-system broadcasts must
                // state whether it is exported; RECEIVER_NOT_EXPORTED limits delivery to
                // broadcasts from this app.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    registerReceiver(adzanReceiver, adzanFilter, RECEIVER_NOT_EXPORTED);
                } else {
                    registerReceiver(adzanReceiver, adzanFilter);
                }
            }
        } catch (Exception e) {
            Logger.log(TAG, e.toString());
        }
    }

    /**
     * Fixed settings: a 500 ms animated first slide, a return started 2000 ms after it ends and a
     * 500 ms return, about 3000 ms from the call to cleared views.
     */
    public void showIconNotification(@DrawableRes int imageResId, String message) {
        showTimedIconNotification(
                imageResId,
                message,
                true,
                true,
                2000L
        );
    }


    public void showTimedIconNotification(
            @DrawableRes int imageResId,
            String message,
            boolean autoHide,
            boolean isAnimated,
            long duration) {

        // Clear any existing callbacks
        handler.removeCallbacksAndMessages(null);

        // Set views before animation
        imageViewNotificationIcon.setImageResource(imageResId);
        textViewNotificationMessage.setText(message);

        // Slide down from the top; clears the views when done
        TranslateAnimation slideDown = new TranslateAnimation(0, 0, -layoutNotification.getHeight(), 0);
        // Moves from one banner height above rest back to rest: with a height of 120 px, the
        // offset runs from -120 to 0 over 500 ms. getHeight is 0 before the layout is measured,
        // and then neither animation moves anything.
        slideDown.setDuration(500);
        slideDown.setFillAfter(true);
        slideDown.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The views are checked for null because this can run after unbind has cleared
                // them.
                if (imageViewNotificationIcon != null) {
                    imageViewNotificationIcon.setImageResource(android.R.color.transparent);
                }
                if (textViewNotificationMessage != null) {
                    textViewNotificationMessage.setText("");
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // Slide up first, then slide down after the given delay if autoHide is set
        Animation slideUp = new TranslateAnimation(0, 0, 0, -layoutNotification.getHeight());
        // With isAnimated false the shift happens at once, but onAnimationEnd still fires and
        // schedules the return.
        slideUp.setDuration(isAnimated ? 500 : 0);
        // fillAfter keeps the end position, so the banner stays shifted up by its height until
        // slideDown runs.
        slideUp.setFillAfter(true);
        // The listener posts the return after duration ms; with autoHide false the posted runnable
        // does nothing, and the banner stays shifted with its icon and message.
        slideUp.setAnimationListener(new TimedHideAnimationListener(this, autoHide, slideDown, duration));

        // Start animation
        layoutNotification.startAnimation(slideUp);
    }

    public void showTextNotification(String message) {
        // Clear any existing callbacks
        handler.removeCallbacksAndMessages(null);

        // Only the message is set; this method leaves the icon view as it is.
        textViewNotificationMessage.setText(message); // Set before animation

        // Slide down from the top; clears the message when done
        TranslateAnimation slideDown = new TranslateAnimation(0, 0, -layoutNotification.getHeight(), 0);
        slideDown.setDuration(500);
        slideDown.setFillAfter(true);
        slideDown.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (textViewNotificationMessage != null) {
                    textViewNotificationMessage.setText("");
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // Slide up first, then slide down 1000ms after it ends
        Animation slideUp = new TranslateAnimation(0, 0, 0, -layoutNotification.getHeight());
        // Timeline: a 500 ms slide, a 1000 ms wait from AutoHideAnimationListener and a 500 ms
        // return, so the message clears about 2000 ms after the call. A show call during the wait
        // removes the pending return.
        slideUp.setDuration(500);
        slideUp.setFillAfter(true);
        slideUp.setAnimationListener(new AutoHideAnimationListener(this, slideDown));

        // Start animation
        layoutNotification.startAnimation(slideUp);
    }

    /**
     * Static accessor through which the listener and runnable classes reach the shared handler;
     * both show methods empty that handler when they start.
     */
    public static Handler getHandler(ProfileActivity activity) {
        return activity.handler;
    }


    /**
     * Static forwarders that the anonymous receiver uses to reach this activity's private dialog
     * and pause methods.
     */
    public static void openAdzanDialog(ProfileActivity context, String strAdzanTime, String strAdzanName) {
        context.showAdzanDialog(strAdzanTime, strAdzanName);
    }

    public static void pauseMusicOnAdzan(ProfileActivity context) {
        context.pauseMusicForAdzan();
    }
}
