/*
 * Animates an album header image, and an optional overlay, from a collapsed size to an expanded
 * one on a fast downward fling, then shrinks it back on its own. attachTouchListener puts a
 * GestureDetector on the touch view and calls computeLayoutSizes, which fixes the collapsed sizes
 * and one heightDelta that is added to every dimension when expanded. startExpand grows the views
 * by a fraction of heightDelta on each frame. At the end it snaps them to the expanded sizes and
 * starts the collapse animator, which runs the reverse and clears expanded. bindAppBar separately
 * watches the app bar offset to switch the toolbar background and the first child's collapse mode.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.obdato.musik.function.album.AlbumFragment;
import com.obdato.musik.view.LMToolbar;
import com.lorvidor.langitmusik.R;

public class AlbumHeaderController implements GestureDetector.OnGestureListener {

    public ImageView headerImage;
    public ImageView overlayImage;
    public View touchView;
    public View contentView;
    public View bodyView;
    public BaseMultiFragment host;

    public static final int COLLAPSE_DURATION_MS = 500;
    public static final int EXPAND_DURATION_MS = 300;

    /**
     * containerHeight comes from the constructor; expandedContainerHeight is containerHeight +
     * heightDelta, set in computeLayoutSizes.
     */
    public int containerHeight, expandedContainerHeight;

    public int imageHeight, expandedImageHeight;
    public int overlayHeight,  expandedOverlayHeight;

    public int imageWidth, expandedImageWidth;
    public int overlayWidth, expandedOverlayWidth;

    /**
     * Single growth amount in pixels, added alike to heights and widths of the image, overlay,
     * container and body; e.g. expanded 1600 and collapsed 400 give 1200.
     */
    public int heightDelta;
    /**
     * Set true in startExpand and false only when the collapse animator ends, so it stays true
     * through both the expansion and the automatic collapse, and flings are ignored for that whole
     * time.
     */
    public boolean expanded;
    /**
     * Created lazily on first use and then reused for every later run.
     */
    public ValueAnimator expandAnimator, collapseAnimator;

    public GestureDetector gestureDetector;
    /**
     * Built once together with gestureDetector; later calls to attachTouchListener reinstall the
     * same instance.
     */
    public View.OnTouchListener touchListener;


    /**
     * The delegated constructor runs first, then the overlay is stored, which makes the animators
     * also resize the overlay.
     */
    public AlbumHeaderController(AlbumFragment host, ImageView headerImage,
                                 CollapsingToolbarLayout contentView, CoordinatorLayout touchView, View bodyView, int containerHeight, ImageView overlayImage) {
        this(host, headerImage, contentView, touchView, bodyView, containerHeight);
        this.overlayImage = overlayImage;
    }

    /**
     * Only stores references; every size field and heightDelta stay 0 until computeLayoutSizes
     * runs from attachTouchListener.
     */
    public AlbumHeaderController(BaseMultiFragment host,
                                 ImageView headerImage,
                                 CollapsingToolbarLayout contentView,
                                 View touchView, View bodyView, int containerHeight) {
        this.host = host;
        this.headerImage = headerImage;
        this.touchView = touchView;
        this.contentView = contentView;
        this.bodyView = bodyView;
        this.containerHeight = containerHeight;
    }

    public final void startCollapse() {
        if (collapseAnimator == null)
            collapseAnimator = createCollapseAnimator();
        collapseAnimator.start();
    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float velocityX, float velocityY) {
        boolean fling = false;
        int[] coord = {0, 0};
        headerImage.getLocationOnScreen(coord);
        // Only a downward fling (positive Y) faster than 5000 pixels per second counts, and only
        // while no expand or collapse is in progress.
        if (velocityY > 5000) {
            if (!expanded) {
                startExpand();
                fling = true;
            }
        }
        return fling;
    }

    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {

    }

    /**
     * Android's cancel also delivers onAnimationEnd to a running animator. Cancelling a running
     * expand therefore runs its end listener, which starts the collapse, and the next check then
     * cancels that collapse, so the views end at their collapsed sizes.
     */
    public void cancelAnimations() {

        if (expandAnimator != null) {
            expandAnimator.cancel();
        }

        if (collapseAnimator != null) {
            collapseAnimator.cancel();
        }
    }

    public final ValueAnimator createExpandAnimator() {

        // Runs 0..1000 and rescales each frame to a share of heightDelta; e.g. at 500 with
        // heightDelta 1200, value is 600.
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1000f);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (int) (((Float) valueAnimator.getAnimatedValue()) / 1000f * heightDelta);

                headerImage.getLayoutParams().height = imageHeight + value;
                headerImage.getLayoutParams().width = imageWidth + value;
                // Shifts left by half the added width so the growing image stays horizontally
                // centred; value 600 gives X = -300 (integer division).
                headerImage.setX(-value/2);

                contentView.getLayoutParams().height = containerHeight + value;
                // The body follows the image height, not the container height.
                bodyView.getLayoutParams().height = imageHeight + value;
                if (overlayImage != null) {
                    overlayImage.getLayoutParams().height = overlayHeight + value;
                    overlayImage.getLayoutParams().width = overlayWidth + value;
                }
                // The layout params are changed in place, which does not trigger layout by itself,
                // so requestLayout is needed for the new sizes to show.
                contentView.requestLayout();
            }
        });

        // The overshoot takes the fraction briefly past 1, so sizes grow beyond their expanded
        // values before settling.
        animator.setInterpolator(new OvershootInterpolator());
        animator.setDuration(EXPAND_DURATION_MS);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {

                // Sets the exact expanded sizes, dropping the int-cast rounding and any overshoot;
                // X keeps its last-frame offset for the collapse to start from.
                headerImage.getLayoutParams().height = expandedImageHeight;
                headerImage.getLayoutParams().width = expandedImageWidth;

                contentView.getLayoutParams().height = expandedContainerHeight;
                bodyView.getLayoutParams().height = expandedImageHeight;
                if (overlayImage != null) {
                    overlayImage.getLayoutParams().height = expandedOverlayHeight;
                    overlayImage.getLayoutParams().width = expandedOverlayWidth;
                }
                contentView.requestLayout();
                // Expansion is a brief pulse: the collapse begins as soon as it finishes.
                startCollapse();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        return animator;
    }

    @NonNull
    public final ValueAnimator createCollapseAnimator() {
        // No interpolator is set, so ValueAnimator's default accelerate-decelerate curve applies.
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1000f);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {

                int value = (int) (((Float) valueAnimator.getAnimatedValue()) / 1000f * heightDelta);

                headerImage.getLayoutParams().height = expandedImageHeight - value;
                headerImage.getLayoutParams().width = expandedImageWidth - value;
                // Float math moves X from -heightDelta/2 back to 0; with heightDelta 1200, from
                // -600 at start to 0 at the end.
                headerImage.setX(-(float) heightDelta / 2 + (float) value /2);

                contentView.getLayoutParams().height = expandedContainerHeight - value;

                bodyView.getLayoutParams().height = expandedImageHeight - value;
                if (overlayImage != null) {
                    overlayImage.getLayoutParams().height = expandedOverlayHeight - value;
                    overlayImage.getLayoutParams().width = expandedOverlayWidth - value;
                }
                contentView.requestLayout();
            }
        });

        animator.setDuration(COLLAPSE_DURATION_MS);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {

                // Restores the exact collapsed sizes; only here does expanded go false, which
                // allows flings again.
                headerImage.getLayoutParams().height = imageHeight;
                headerImage.getLayoutParams().width = imageWidth;

                contentView.getLayoutParams().height = containerHeight;

                bodyView.getLayoutParams().height = imageHeight;
                if (overlayImage != null) {
                    overlayImage.getLayoutParams().height = overlayHeight;
                    overlayImage.getLayoutParams().width = overlayWidth;
                }
                contentView.requestLayout();
                expanded = false;
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        return animator;
    }

    /**
     * Widths grow by the same delta as heights, so a square collapsed image stays square when
     * expanded. Example: expanded height 1600 and collapsed 400 give a delta of 1200; with
     * containerHeight 500, expandedContainerHeight is 1700.
     */
    public final void computeLayoutSizes() {
        // Image height when fully expanded.
        int maxImageHeight = (int) AppUtil.screenSizeFraction(host.getHostActivity(), .8f);

        // Image width and height when collapsed.
        int minImageHeight = (int) AppUtil.baseSizeFraction(host.getHostActivity(),1);
        int minImageWidth = (int) AppUtil.baseSizeFraction(host.getHostActivity(),1);

        imageHeight = minImageHeight;
        imageWidth = minImageWidth;

        // Calculate the total change in sizes.
        heightDelta = (maxImageHeight - minImageHeight);

        // Calculate the expanded sizes.
        expandedImageHeight = imageHeight + heightDelta;
        expandedContainerHeight = containerHeight + heightDelta;
        expandedImageWidth = imageWidth + heightDelta;

        if (overlayImage != null) {

            // The overlay starts at half the base fraction on both sides and grows by the same
            // absolute heightDelta, not in proportion to its own size.
            int minOverlayHeight = (int) AppUtil.baseSizeFraction(host.getHostActivity(), .5f);
            int minOverlayWidth = minOverlayHeight;

            overlayHeight = minOverlayHeight;
            expandedOverlayHeight = overlayHeight + heightDelta;

            overlayWidth = minOverlayWidth;
            expandedOverlayWidth = overlayWidth + heightDelta;
        }
    }

    /**
     * With a null touch view it returns before computeLayoutSizes, so sizes are not computed
     * either.
     */
    public void attachTouchListener() {
        if (touchView == null)  return;
        if (touchListener == null) {
            gestureDetector = new GestureDetector(host.getHostContext(), this);

            touchListener = new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    gestureDetector.onTouchEvent(motionEvent);
                    // Returning false lets the touch view keep its own handling; the detector only
                    // observes the events.
                    return false;
                }
            };
        }

        touchView.setOnTouchListener(touchListener);
        computeLayoutSizes();
    }

    /**
     * Offsets run from 0 down to negative values as the bar scrolls. Example: scrollRange 400 and
     * minHeight 300 give a threshold of -100. At offset -100 the background turns dark, but the
     * child is still in parallax mode because that check is strict; from -101 the child is pinned.
     */
    public void bindAppBar(LMToolbar toolbar, CollapsingToolbarLayout collapsingToolbar, AppBarLayout appBar, Activity context) {

        final float minHeight = AppUtil.screenSizeFraction(context, .25f);
        final float scrollRange = AppUtil.baseSizeFraction(context, 1f);

        collapsingToolbar.setMinimumHeight((int) minHeight);
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                if (collapsingToolbar != null && toolbar != null) {

                    // When AppUtil.floatEquals finds scrollRange equal to 0, both updates are
                    // skipped and the toolbar keeps its current state.
                    if (!AppUtil.floatEquals(scrollRange, 0f)) {
                        if ((float)offset <= -scrollRange + ViewCompat.getMinimumHeight(collapsingToolbar)) {
                            toolbar.setBackgroundResource(R.color.common_bg_dark);
                        } else {
                            toolbar.setBackgroundResource(R.color.DarkTranslucent);
                        }

                        if ((float)offset < -scrollRange + minHeight) {
                            setFirstChildCollapseMode(collapsingToolbar, CollapsingToolbarLayout.LayoutParams.COLLAPSE_MODE_PIN);
                        } else {
                            setFirstChildCollapseMode(collapsingToolbar, CollapsingToolbarLayout.LayoutParams.COLLAPSE_MODE_PARALLAX);
                        }
                    }
                }
            }
        });
    }

    public void setFirstChildCollapseMode(CollapsingToolbarLayout layout, int mode) {

        if (layout.getChildCount() > 0) {
            // The cast assumes the first child sits directly in the CollapsingToolbarLayout; no
            // layout is requested here.
            CollapsingToolbarLayout.LayoutParams params = (CollapsingToolbarLayout.LayoutParams) layout.getChildAt(0).getLayoutParams();
            params.setCollapseMode(mode);
        }
    }

    public final void startExpand() {
        // Set before starting so that another fling during the expansion is ignored.
        expanded = true;

        if (expandAnimator == null) {
            expandAnimator= createExpandAnimator();
        }
        expandAnimator.start();
    }
}
