/*
 * Hosts either the playlist add fragment or the edit fragment, chosen by the "type" extra. It
 * records whether that fragment reported a change, and when its fragment container empties it
 * finishes, setting RESULT_OK only if a change was reported. It also runs a two-stage notification
 * banner. showNotificationWithView slides the banner, and optionally one more view, up by the
 * banner's height. NotificationAnimationListener then waits one second on the shared handler, and
 * ReshowNotificationTask plays the slide back down, whose end clears the icon and text.
 */
package com.obdato.musik.ui.playlist;

import android.app.Activity;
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

import com.lorvidor.langitmusik.R;

import core.base.BaseMultipleFragmentActivity;

import java.util.ArrayList;

import unnamed.AnalyticsLogger;
import unnamed.LocaleHelper;
import unnamed.Logger;
import unnamed.MelOnHelper;
import unnamed.SessionManager;

public class PlaylistManageActivity extends BaseMultipleFragmentActivity {
    public static final String TAG = PlaylistManageActivity.class.getSimpleName();

    public static final String EXTRA_TYPE = "type";
    public static final String TYPE_ADD = "add";
    public static final String TYPE_EDIT = "edit";

    @BindView(R.id.layout_notification)
    ConstraintLayout layoutNotification;
    @BindView(R.id.image_view_notification_icon)
    ImageView imageViewNotificationIcon;
    @BindView(R.id.text_view_notification_message)
    TextView textViewNotificationMessage;

    /**
     * Shared with NotificationAnimationListener through getHandler; each pending banner reshow is
     * posted here, so clearing it cancels them.
     */
    public Handler handler = new Handler();

    public static final int REQUEST_CODE_MANAGE = 1003;

    @Override
    public void applyLocaleOnLegacyOs() {
        MelOnHelper.init(this);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            LocaleHelper.wrapContext(getBaseContext());
        }
    }

    @Override
    public void onInitialize() {

    }

    public void onBaseNewIntent(Intent intent) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lm5_activity_playlist_manage);
    }

    @Override
    public void applyOverrideConfiguration(Configuration overrideConguration) {
        // Keeps only the requested uiMode and takes every other setting from the base context's
        // current configuration.
        if (overrideConguration != null) {
            int uiMode = overrideConguration.uiMode;
            overrideConguration.setTo(getBaseContext().getResources().getConfiguration());
            overrideConguration.uiMode = uiMode;
        }
        super.applyOverrideConfiguration(overrideConguration);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.wrapContext(newBase));
    }

    @Override
    public void onBeforeResume() {
        Logger.info(TAG, "onBaseResume");
        MelOnHelper.syncUserInfo();
        // A listener is registered on each resume; a change reported by the session manager
        // re-initialises the helper.
        SessionManager.getInstance().addListener(this, hasChanges -> this.handleResultChanged(hasChanges));
        AnalyticsLogger.logScreenView(this, "Playlist Manage Screen", TAG);
    }

    /**
     * Set by either fragment's change listener and read once, when the container empties.
     */
    public boolean resultChanged;

    private void handleResultChanged(boolean hasChanges) {
        if (hasChanges) {
            MelOnHelper.initWithConfig(this, false, false);
        }
    }

    @Override
    public void initFragments() {
        String type = getIntent().getStringExtra(EXTRA_TYPE);
        // Defaults to -1 when the extra is absent, and that value is passed on to whichever
        // fragment is created.
        int playlistId = getIntent().getIntExtra("playlistId", -1);
        String playlistName = getIntent().getStringExtra("playlistName");
        ArrayList<Integer> songIds = getIntent().getIntegerArrayListExtra("songIds");

        // A missing or unrecognised type shows no fragment.
        if (type != null) {
            if (type.equals(TYPE_ADD)) {
                PlaylistAddFragment playlistAddFragment = PlaylistAddFragment.newInstance(
                    playlistId,
                    playlistName,
                    songIds
                );
                playlistAddFragment.setPlaylistChangeListener(
                    new PlaylistAddFragment.PlaylistChangeListener() {
                        @Override
                        public void onPlaylistChanged() {
                            PlaylistManageActivity.this.setResultChanged(true);
                        }
                    }
                );
                this.showFragment(R.id.main_container, playlistAddFragment, PlaylistAddFragment.TAG);
            } else if (type.equals(TYPE_EDIT)) {
                PlaylistEditFragment playlistEditFragment = PlaylistEditFragment.newInstanceWithId(playlistId);
                playlistEditFragment.setChangeListener(
                    new PlaylistEditFragment.PlaylistChangeListener() {
                        @Override
                        public void onPlaylistChanged() {
                            PlaylistManageActivity.this.setResultChanged(true);
                        }
                    }
                );
                this.showFragment(R.id.main_container, playlistEditFragment, PlaylistEditFragment.TAG);
            }
        }
    }

    @Override
    public void initViews() {
    }

    @Override
    public void onContainerEmpty(int fragmentCount) {
        // With no reported change no result is set, so the caller gets Android's default cancelled
        // result.
        if (resultChanged) {
            setResult(Activity.RESULT_OK);
        }
        finish();
    }

    public void onBaseIntentReceived(Intent intent) {
    }

    @Override
    public void onDestroy() {
        Logger.info(TAG, "onDestroy");
        MelOnHelper.stopSdk();
        super.onDestroy();
    }

    public void createViewModel() {
    }

    public void setResultChanged(boolean resultChanged) {
        this.resultChanged = resultChanged;
    }

    @Override
    public void onSingleClick(View v) {
    }


    public void showNotification(@DrawableRes int icon, String message) {
        showNotificationWithView(icon, message, null);
    }

    public void showNotificationWithView(@DrawableRes int icon, String message, final View animatedView) {
        // Drops any reshow still pending from an earlier notification, so only the newest banner's
        // sequence runs.
        handler.removeCallbacksAndMessages(null);
        imageViewNotificationIcon.setImageResource(icon);
        textViewNotificationMessage.setText(message);
        // Second stage: starts one banner height above and ends at rest; ReshowNotificationTask
        // starts it. If the banner has not been laid out, getHeight is 0 and neither stage moves
        // anything.
        TranslateAnimation hideAnimation = new TranslateAnimation(0, 0, -layoutNotification.getHeight(), 0);
        hideAnimation.setDuration(500);
        hideAnimation.setFillAfter(true);
        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Null checks cover views that were unbound before this delayed stage finished.
                if (imageViewNotificationIcon != null)
                    imageViewNotificationIcon.setImageResource(android.R.color.transparent);
                if (textViewNotificationMessage != null)
                    textViewNotificationMessage.setText("");
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // First stage: moves up by the banner height and stays there because of setFillAfter; its
        // end schedules the second stage one second later.
        Animation showAnimation = new TranslateAnimation(0, 0, 0, -layoutNotification.getHeight());
        showAnimation.setDuration(500);
        showAnimation.setFillAfter(true);
        showAnimation.setAnimationListener(new NotificationAnimationListener(this, hideAnimation, animatedView));
        layoutNotification.startAnimation(showAnimation);
        // The same animation instance drives the extra view, so it moves in step with the banner.
        if (animatedView != null)
            animatedView.startAnimation(showAnimation);
    }

    public static Handler getHandler(PlaylistManageActivity activity) {
        return activity.handler;
    }

}
