/*
 * Shows one song's status as either a playing animation or one of several download indicators,
 * built from views inflated from a layout. setState picks the mode. The playing mode hands an
 * asset GIF to TaskManager for the status image. The download mode clears that image and lets
 * setDownloadState apply a visibility preset to the line, rotated line, container, download icon
 * and fail icon. Animations are loaded once at construction, and onMeasure recomputes rotateAngle.
 */
package com.obdato.musik.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lorvidor.langitmusik.R;

import unnamed.DeviceUtils;
import unnamed.FetchMode;
import unnamed.ImageBuilders;
import unnamed.TaskManager;

public class LMSongStateView extends RelativeLayout {

    /**
     * The fallback height in dp that onMeasure uses when the given height is 0.
     */
    public static final int DEFAULT_HEIGHT_DP = 45;
    public ImageView failIv;
    public View lineView;
    public View rotateLineView;
    public RelativeLayout containerLayout;
    public ImageView itemStatusIv;

    public ImageView downloadIv;
    public Animation blinkAnimation, redownloadAnimation;
    public Animation rotateAnimation, rotateBackAnimation;
    /**
     * Tilt in degrees. initAnimations runs from the constructor before any measure, so
     * rotateAnimation and rotateBackAnimation are built with this starting value and keep it when
     * onMeasure changes the field.
     */
    public float rotateAngle = 39.8f;

    public LayoutInflater inflater;
    public Context context;

    public static class ViewState {
        public static final int STATE_DOWNLOAD = 1;
        public static final int STATE_PLAYING = 2;
    }

    /**
     * Values for setDownloadState; they start at 3, so none of them equals a ViewState value.
     */
    public static class DownloadState {
        public static final int STATE_IDLE = 3;
        public static final int STATE_BLINKING = 4;
        public static final int STATE_FAILED = 5;
        public static final int STATE_REDOWNLOADING = 6;
        public static final int STATE_LINE_ONLY = 7;
        public static final int STATE_COMPLETED = 8;
    }

    /**
     * Each constructor stores the inflater and context before initViews, which needs both.
     */
    public LMSongStateView(Context context) {
        super(context);
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        initViews();
    }

    public LMSongStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        initViews();
    }

    public LMSongStateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        initViews();
    }

    @TargetApi(21)
    public LMSongStateView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        initViews();
    }

    public void initViews() {
        // With attachToRoot set to true, the layout's views become children of this view and the
        // returned root is this view, so the lookups below search those children.
        View songStateView = inflater.inflate(R.layout.lm_layout_song_state_view, this, true);
        failIv = (ImageView) songStateView.findViewById(R.id.song_state_iv_fail);
        downloadIv = (ImageView) songStateView.findViewById(R.id.song_state_iv_download);
        itemStatusIv = (ImageView) songStateView.findViewById(R.id.song_state_iv_item_status);
        blinkAnimation = AnimationUtils.loadAnimation(context, R.anim.blink);
        lineView = songStateView.findViewById(R.id.song_state_view_line);
        rotateLineView = songStateView.findViewById(R.id.song_state_view_line_rotate);
        containerLayout = (RelativeLayout) songStateView.findViewById(R.id.song_state_rl_container);
        initAnimations();
    }

    /**
     * Shows only the straight line; showDefaultLine and showIdleLine set the same visibilities,
     * and none of the three clears an animation that was started earlier.
     */
    public final void showLineOnly() {
        itemStatusIv.setVisibility(GONE);
        lineView.setVisibility(VISIBLE);
        rotateLineView.setVisibility(GONE);
        containerLayout.setVisibility(GONE);
        downloadIv.setVisibility(View.GONE);
        failIv.setVisibility(View.GONE);
    }

    /**
     * Same visible views as showLineOnly, with the blink animation started on the straight line.
     */
    public final void showBlinkingLine() {
        itemStatusIv.setVisibility(GONE);
        lineView.setVisibility(VISIBLE);
        lineView.startAnimation(blinkAnimation);
        rotateLineView.setVisibility(GONE);
        containerLayout.setVisibility(GONE);
        downloadIv.setVisibility(View.GONE);
        failIv.setVisibility(View.GONE);
    }

    /**
     * Swaps the straight line for the rotated one and shows the container and fail icon, with the
     * download icon hidden.
     */
    public final void showFailedState() {
        itemStatusIv.setVisibility(GONE);
        lineView.setVisibility(GONE);
        rotateLineView.setVisibility(VISIBLE);
        containerLayout.setVisibility(VISIBLE);
        downloadIv.setVisibility(View.GONE);
        failIv.setVisibility(View.VISIBLE);
    }

    public final void showDefaultLine() {
        itemStatusIv.setVisibility(GONE);
        lineView.setVisibility(VISIBLE);
        rotateLineView.setVisibility(GONE);
        containerLayout.setVisibility(GONE);
        downloadIv.setVisibility(View.GONE);
        failIv.setVisibility(View.GONE);
    }

    /**
     * The rotated line blinks and the download icon runs the redownload animation; both start here
     * and are stopped by clearAnimations.
     */
    public final void showRedownloadAnimating() {
        itemStatusIv.setVisibility(GONE);
        lineView.setVisibility(GONE);
        rotateLineView.setVisibility(VISIBLE);
        rotateLineView.startAnimation(blinkAnimation);
        containerLayout.setVisibility(VISIBLE);
        downloadIv.setVisibility(View.VISIBLE);
        downloadIv.startAnimation(redownloadAnimation);
        failIv.setVisibility(View.GONE);
    }

    public final void showIdleLine() {
        itemStatusIv.setVisibility(GONE);
        lineView.setVisibility(VISIBLE);
        rotateLineView.setVisibility(GONE);
        containerLayout.setVisibility(GONE);
        downloadIv.setVisibility(View.GONE);
        failIv.setVisibility(View.GONE);
    }

    /**
     * Both rotations turn about the view's right edge at half its height over one second and hold
     * their end angle; one tilts to -rotateAngle and the other returns to 0. The redownload
     * animation has fill turned off, so the icon returns to its unrotated pose when it ends.
     */
    public final void initAnimations() {
        redownloadAnimation = AnimationUtils.loadAnimation(context, R.anim.song_redownload_rotate);
        redownloadAnimation.setFillEnabled(false);
        redownloadAnimation.setFillAfter(false);

        rotateAnimation = new RotateAnimation(0, -rotateAngle, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setFillAfter(true);

        rotateBackAnimation = new RotateAnimation(-rotateAngle, 0, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateBackAnimation.setDuration(1000);
        rotateBackAnimation.setFillAfter(true);
    }

    /**
     * Stops the download animations first, then shows the status image, passes the asset GIF path
     * to TaskManager in ANIMATE mode, and hides every other indicator.
     */
    public void showPlayingGif() {
        clearAnimations();
        if (itemStatusIv != null) {
            itemStatusIv.setVisibility(VISIBLE);
            ((ImageBuilders.ImageViewBuilder.LoadBuilder) TaskManager.with(itemStatusIv)
                    .setMode(FetchMode.ANIMATE))
                    .load("file:///android_asset/gifs/playing_song.gif");
        }
        lineView.setVisibility(GONE);
        rotateLineView.setVisibility(GONE);
        containerLayout.setVisibility(GONE);
        downloadIv.setVisibility(View.GONE);
        failIv.setVisibility(View.GONE);
    }

    /**
     * Covers the four indicator views; the status image is not touched here.
     */
    public final void clearAnimations() {
        lineView.clearAnimation();
        rotateLineView.clearAnimation();
        downloadIv.clearAnimation();
        failIv.clearAnimation();
    }

    /**
     * Hides the status image and removes its background through both the current and the
     * deprecated setter.
     */
    public void clearItemStatus() {
        clearAnimations();
        if (itemStatusIv != null) {
            itemStatusIv.setVisibility(GONE);
            itemStatusIv.setBackground(null);
            itemStatusIv.setBackgroundDrawable(null);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final float w = MeasureSpec.getSize(widthMeasureSpec);
        float h = MeasureSpec.getSize(heightMeasureSpec);

        // A height below 1px, such as a spec of size 0, falls back to 45dp in pixels. The angle
        // below is asin(h / diagonal), the diagonal's rise from horizontal: for a 300 by 100 box
        // the diagonal is about 316.2, the ratio about 0.316, and the angle about 18.4 degrees.
        if (h < 1.0f) {
            h = DeviceUtils.dpToPx(DEFAULT_HEIGHT_DP, context);
        }

        // Angle of the diagonal of the measured box, in degrees
        rotateAngle = (float) (Math.asin(h / Math.sqrt(w * w + h * h)) * 180 / Math.PI);
    }

    /**
     * IDLE, LINE_ONLY and COMPLETED produce the same look, and any unlisted value leaves the views
     * as they are.
     */
    public void setDownloadState(int downloadState) {
        switch (downloadState) {
            case DownloadState.STATE_IDLE: {
                showDefaultLine();
                break;
            }
            case DownloadState.STATE_BLINKING: {
                showBlinkingLine();
                break;
            }
            case DownloadState.STATE_FAILED: {
                showFailedState();
                break;
            }
            case DownloadState.STATE_REDOWNLOADING: {
                showRedownloadAnimating();
                break;
            }
            case DownloadState.STATE_LINE_ONLY: {
                showLineOnly();
                break;
            }
            case DownloadState.STATE_COMPLETED: {
                showIdleLine();
                break;
            }
            default: {
                // do nothing
            }
        }
    }

    /**
     * In download mode the status image is cleared before the preset is applied; playing mode
     * ignores downloadState, and unknown modes change nothing.
     */
    public void setState(int state, int downloadState) {
        switch (state) {
            case ViewState.STATE_DOWNLOAD: {
                clearItemStatus();
                setDownloadState(downloadState);
                break;
            }
            case ViewState.STATE_PLAYING: {
                showPlayingGif();
                break;
            }
            default: {
                // do nothing
            }
        }
    }

}
