/*
 * Hosts `ShareLyricFragment` in `main_container` and shows a sliding notification banner over it.
 * The fragment's arguments come from four intent extras. Locale handling and the helper start/stop
 * calls wrap the activity lifecycle. The banner uses a shared `Handler` together with
 * `NotificationAnimationListener` and `RestartAnimationRunnable` to slide out, wait, and slide
 * back. When the container becomes empty, the activity finishes.
 */
package com.obdato.musik.ui.sharelyric;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.obdato.musik.model.SongQueue;
import com.lorvidor.langitmusik.R;

import core.base.BaseMultipleFragmentActivity;

import unnamed.AnalyticsLogger;
import unnamed.BaseMultiFragment;
import unnamed.LocaleHelper;
import unnamed.Logger;
import unnamed.MelOnHelper;
import unnamed.SessionManager;

public class ShareLyricActivity extends BaseMultipleFragmentActivity {
    public static final String LOG_TAG = ShareLyricActivity.class.getSimpleName();
    public static final String EXTRA_LYRIC = "lyric";
    public static final String EXTRA_LYRIC_SOURCE = "lyric_source";
    public static final String EXTRA_LYRIC_TYPE = "lyric_type";
    public static final String EXTRA_SONG_QUEUE = "song_queue";
    @BindView(R.id.layout_notification)
    ConstraintLayout layoutNotification;
    @BindView(R.id.image_view_notification_icon)
    ImageView imageViewNotificationIcon;
    @BindView(R.id.text_view_notification_message)
    TextView textViewNotificationMessage;
    /**
     * Shared by `showNotification` and `NotificationAnimationListener`, so that one
     * `removeCallbacksAndMessages` call can cancel a pending banner restart.
     */
    public Handler handler = new Handler();

    public static Handler getHandler(ShareLyricActivity activity) {
        return activity.handler;
    }

    /**
     * Called from the session check in `onBeforeResume`. It acts only when that check passes true.
     */
    private void stopPlayback(boolean shouldStop) {
        if (shouldStop) {
            MelOnHelper.initWithConfig(this, false, false);
        }
    }

    // Applies the base configuration but keeps the requested UI mode.
    @Override
    public void applyOverrideConfiguration(Configuration configuration) {
        if (configuration != null) {
            int i = configuration.uiMode;
            configuration.setTo(getBaseContext().getResources().getConfiguration());
            configuration.uiMode = i;
        }
        super.applyOverrideConfiguration(configuration);
    }

    @Override
    public void attachBaseContext(Context context) {
        super.attachBaseContext(LocaleHelper.applyLocale(context));
    }

    /**
     * Absent extras arrive as null, so the fragment has to accept null lyric lines, queue, source
     * and type.
     */
    @Override
    public void initFragments() {
        showFragment(R.id.main_container, ShareLyricFragment.newInstance(getIntent().getStringArrayListExtra(EXTRA_LYRIC), (SongQueue) getIntent().getParcelableExtra(EXTRA_SONG_QUEUE), getIntent().getStringExtra(EXTRA_LYRIC_SOURCE), getIntent().getStringExtra(EXTRA_LYRIC_TYPE)), ShareLyricFragment.TAG);
    }

    @Override
    public void initViews() {
    }

    /**
     * Closes the activity once the fragment container no longer holds a fragment.
     */
    @Override
    public void onContainerEmpty(int i) {
        finish();
    }

    /**
     * On API levels below 24, the locale is also applied to the base context, in addition to the
     * wrapping in `attachBaseContext`.
     */
    @Override
    public void applyLocaleOnLegacyOs() {
        MelOnHelper.init(this);
        if (Build.VERSION.SDK_INT < 24) {
            LocaleHelper.applyLocale(getBaseContext());
        }
    }

    @Override
    public void onBeforeResume() {
        Logger.log(LOG_TAG, "onBaseResume");
        MelOnHelper.syncUserInfo();
        // The callback's boolean is passed straight to `stopPlayback`.
        SessionManager.getInstance().checkSession(this, shouldStop -> stopPlayback(shouldStop));
        AnalyticsLogger.logScreenView(getActivityContext(), "Share Lyric Screen", LOG_TAG);
    }

    /**
     * Lets `ShareLyricFragment` consume back presses. When `handleBackPress` returns false, the
     * press stops here. When it returns true, or when some other fragment is on top, the default
     * back handling runs.
     */
    @Override
    public void onBackPressed() {
        BaseMultiFragment baseMultiFragment = getCurrentFragment(R.id.main_container);
        if (baseMultiFragment != null && (baseMultiFragment instanceof ShareLyricFragment)) {
            if (!((ShareLyricFragment) baseMultiFragment).handleBackPress()) {
                return;
            }
            super.onBackPressed();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.lm5_activity_share_lyric);
    }

    @Override
    public void onDestroy() {
        Logger.log(LOG_TAG, "onDestroy");
        MelOnHelper.stopSdk();
        super.onDestroy();
    }

    public void onBaseStop() {
    }

    @Override
    public void handleIntent(Intent intent) {
    }

    public void onIntentChanged(Intent intent) {
    }

    @Override
    public void onSingleClick(View view) {
    }

    /**
     * Slides the banner, and `view` if one is given, by the banner's height from its resting
     * position. After `delay` milliseconds the stored second animation slides them back, and at
     * its end the icon and text are cleared.
     */
    public void showNotification(@DrawableRes int icon, String message, View view, long delay) {
        // Drops any restart still pending from an earlier call, so an older delay cannot start its
        // animation while this new message is showing.
        handler.removeCallbacksAndMessages(null);
        imageViewNotificationIcon.setImageResource(icon);
        textViewNotificationMessage.setText(message);
        // Both offsets are read from the banner's current height. If the layout has not been
        // measured yet, the height is 0 and neither animation moves anything.
        final TranslateAnimation hideAnim = new TranslateAnimation(0, 0, -layoutNotification.getHeight(), 0);
        hideAnim.setDuration(500);
        hideAnim.setFillAfter(true);
        hideAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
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

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });

        // Moves from 0 to minus the height over 500 ms. `fillAfter` holds the end position until
        // the second animation starts.
        final TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, -layoutNotification.getHeight());
        translateAnimation.setDuration(500);
        translateAnimation.setFillAfter(true);
        // When this animation ends, the second one is started after the given delay.
        translateAnimation.setAnimationListener(new NotificationAnimationListener(this, hideAnim, view, delay));
        // The same animation object runs on both the banner and the extra view, so the two move
        // together and share one end callback.
        layoutNotification.startAnimation(translateAnimation);
        if (view != null) {
            view.startAnimation(translateAnimation);
        }
    }

    public void onRightButtonClick() {
    }
}
