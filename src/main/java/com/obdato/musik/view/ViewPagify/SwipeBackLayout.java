/*
 * Lets the user drag the front child of a two-child layout along a configured edge and, once it
 * has travelled the full range, swaps which child is in front. Child index 1 is the front
 * (draggable) view and index 0 the view behind it; a ViewDragHelper built in the constructor
 * clamps the drag, and its callback fades the front view, grows the behind view, reports progress
 * and, on release, settles either back to rest or out to the full range. When the helper goes idle
 * at full range, flipView re-adds both children in reverse order and updateDisplayMode records
 * whether the lyric frame is now in front. setMode only marks a mode as pending; onLayout applies
 * it by flipping if needed, then resets both children to their rest scale and offset. Gestures are
 * intercepted whenever touch handling is enabled, so onTouchEvent also turns short taps into full
 * slides and taps on two lyric icons into LyricClickListener calls.
 */
package com.obdato.musik.view.ViewPagify;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import com.lorvidor.langitmusik.R;

import unnamed.DeviceUtils;
import unnamed.Logger;

public class SwipeBackLayout extends RelativeLayout {

    public static final String TAG = "SwipeBackLayout";
    /**
     * Velocity threshold in pixels per second, the unit of the velocities ViewDragHelper passes to
     * onViewReleased; a release counts as a fling only above it on the dominant axis.
     */
    public static final double MAX_FLING_VELOCITY = 2000;
    /**
     * Fraction of the drag-axis size used as finishAnchor when none is set; with a 1600 px high
     * layout and a vertical edge the anchor becomes 800 px.
     */
    public static final float DEFAULT_FINISH_RATIO = 0.5F;
    /**
     * Rest scale of the front child applied in onLayout, and the upper bound the behind child may
     * grow to while dragging; behindScale is the behind child's rest scale and lower bound.
     */
    public float topScale = 0.960F;
    public float behindScale = 0.90f;
    public DragEdge dragEdge;
    public SwipeBackListener pullListener;
    public View topView;
    public View behindView;
    public ImageView shareLyricView;
    public Rect shareLyricBounds;
    public ImageView expandLyricView;
    /**
     * Absolute distance in pixels of the front view from its rest position along the drag axis,
     * written by onViewPositionChanged and compared with the drag range and finishAnchor.
     */
    public int dragOffset;
    /**
     * Copy of the last ViewDragHelper state seen in onViewDragStateChanged; canScrollLyric reads
     * it to tell whether a drag or settle is running.
     */
    public int dragState;
    public Rect expandLyricBounds;
    public final ViewDragHelper dragHelper;
    public LyricClickListener clickListener;
    /**
     * 12 dp in pixels, the extra downward travel the behind view gains as it grows from
     * behindScale to topScale.
     */
    public float edgeOffsetPx;
    public int viewHeight = 0;
    public int viewWidth = 0;
    public boolean enablePullToBack = true;
    /**
     * Distance past which a non-fling release completes the swipe; zero means unset, and
     * onSizeChanged then fills it in.
     */
    public float finishAnchor = 0.0F;
    public boolean enableFlingBack = true;
    public boolean enableTouchEvent = true;
    /**
     * SystemClock.uptimeMillis() at ACTION_DOWN, used on ACTION_UP to tell a tap of 200 ms or less
     * from a drag.
     */
    public long touchDownTime = 0;
    public DisplayMode displayMode = DisplayMode.COVER;
    /**
     * modePending is set by setMode and cleared by applyPendingMode; modeLocked blocks touch
     * handling and keeps a LYRIC request from bringing the lyric view forward.
     */
    public boolean modePending = false;
    public boolean modeLocked  = false;

    /**
     * Builds a new params object from the width, height, four margins and every rule of the given
     * one, so it can be altered without touching the view that owns the source; other params
     * fields are not copied, and a null input gives null.
     */
    public static RelativeLayout.LayoutParams copyLayoutParams(RelativeLayout.LayoutParams layoutParams) {
        if (layoutParams == null) {
            return null;
        }
        RelativeLayout.LayoutParams copiedParams = new RelativeLayout.LayoutParams(layoutParams.width, layoutParams.height);
        copiedParams.leftMargin = layoutParams.leftMargin;
        copiedParams.topMargin = layoutParams.topMargin;
        copiedParams.rightMargin = layoutParams.rightMargin;
        copiedParams.bottomMargin = layoutParams.bottomMargin;

        int[] rules = layoutParams.getRules();
        if (rules != null) {
            for (int i = 0; i < rules.length; i++) {
                copiedParams.addRule(i, rules[i]);
            }
        }
        return copiedParams;
    }

    /**
     * Returns a copy of the view's params shifted by the offsets: with margin 10 and
     * marginLeftRight 5, left grows by 5, right shrinks by 5, top shrinks by 10 and bottom grows
     * by 10. The view's params must be RelativeLayout.LayoutParams or the cast throws; a null view
     * or null params gives null.
     */
    public static RelativeLayout.LayoutParams createOffsetParams(View view, int margin, int marginLeftRight) {
        if(view == null) return null;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        if(layoutParams == null) return null;
        RelativeLayout.LayoutParams copiedParams = copyLayoutParams(layoutParams);
        if(copiedParams == null) return null;
        copiedParams.leftMargin += marginLeftRight;
        copiedParams.rightMargin -= marginLeftRight;
        copiedParams.topMargin -= margin;
        copiedParams.bottomMargin += margin;
        return copiedParams;
    }

    /**
     * Replaces the view's params with the shifted copy from createOffsetParams, passing topMargin
     * as the vertical offset, and leaves the view unchanged when no copy can be made.
     */
    public static void applyOffsetParams(View view, int topMargin, int leftRightMargin) {
        if(view != null) {
            RelativeLayout.LayoutParams originalParams = createOffsetParams(view, topMargin, leftRightMargin);
            if(originalParams != null) {
                view.setLayoutParams(originalParams);
            }
        }
    }

    /**
     * Sets the params size to the view's current laid-out size minus sizeIncrease, so a positive
     * value shrinks it: a 100 by 100 view with 10 becomes 90 by 90. The params object is changed
     * in place and must be RelativeLayout.LayoutParams.
     */
    public static void resizeViewBy(View view, int sizeIncrease) {
        if(view != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
            if(layoutParams != null) {
                layoutParams.width = view.getWidth() - sizeIncrease;
                layoutParams.height = view.getHeight() - sizeIncrease;
                view.setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight)
    {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        viewHeight = height;
        viewWidth = width;
        // A positive finishAnchor, whether from setFinishAnchor or an earlier size change, is
        // kept; otherwise it becomes half the width for horizontal edges or half the height for
        // vertical ones, so the computed anchor follows the first size only.
        switch (dragEdge) {
            case LEFT: case RIGHT:
                finishAnchor = finishAnchor > 0 ? finishAnchor : viewWidth * DEFAULT_FINISH_RATIO;
                break;
            case TOP: case BOTTOM: case TOPANDBOTTOM:
                finishAnchor = finishAnchor > 0 ? finishAnchor : viewHeight * DEFAULT_FINISH_RATIO;
                break;
        }
    }

    public enum DisplayMode {
        LYRIC, COVER;
        public static DisplayMode[] getAllModes() {
            return new DisplayMode[]{
                    LYRIC, COVER,
            };
        }
    }

    public enum DragEdge {
        LEFT, TOP, RIGHT, BOTTOM, TOPANDBOTTOM;
        public static DragEdge[] getAllEdges() {
            return new DragEdge[]{
                    LEFT, TOP, RIGHT, BOTTOM, TOPANDBOTTOM,
            };
        }
    }

    /**
     * onSwipeProgress gets dragOffset divided by finishAnchor and by the drag range, each capped
     * at 1; with anchor 800, range 1600 and offset 400 the values are 0.5 and 0.25.
     */
    public interface SwipeBackListener {
        void onSwipeProgress(float topProgress, float behindProgress);
        void onSwipeBackFinished(View view);
        void onSwipeBackStart(View view);
    }

    /**
     * Called from onTouchEvent on ACTION_UP when the lift falls inside the mapped bounds of the
     * expand or share icon while the lyric frame is in front.
     */
    public interface LyricClickListener {
        void onExpandClick();
        void onShareClick();
    }

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragEdge = DragEdge.TOP;
        dragState = ViewDragHelper.STATE_IDLE;
        // Sensitivity 1.0 keeps ViewDragHelper's default touch slop; the callback is an inner
        // class, so it reads and writes this layout's drag fields directly.
        dragHelper = ViewDragHelper.create(this, 1.0f, new DragCallback());
        edgeOffsetPx = DeviceUtils.dpToPx(12.0F, context);
    }

    public class DragCallback extends ViewDragHelper.Callback {
        /**
         * Returns 0, pinning the view horizontally, unless the edge is LEFT or RIGHT, the drag
         * goes in that edge's direction and the front view cannot scroll further that way; then
         * the position is clamped, e.g. LEFT with width 1080 and leftPos 1200 gives 1080.
         */
        @Override public int clampViewPositionHorizontal(View child, int leftPos, int dx) {
            int result = 0;
            if(dragEdge == DragEdge.LEFT && !checkCanScrollLeft() && leftPos > 0) {
                final int min = getPaddingLeft();
                final int max = getViewWidth();
                result = Math.min(Math.max(leftPos, min), max);
            } else if (dragEdge == DragEdge.RIGHT && !checkCanScrollRight() && leftPos < 0) {
                final int min = -getViewWidth();
                final int max = getPaddingLeft();
                result = Math.min(Math.max(leftPos, min), max);
            }
            return result;
        }

        /**
         * Same rule on the vertical axis: TOP accepts only downward positions up to the height,
         * BOTTOM only upward ones down to minus the height. For TOPANDBOTTOM the sign of topPos
         * picks the direction, and if the front view can still scroll that way it is held at the
         * top padding so its content scrolls instead.
         */
        @Override public int clampViewPositionVertical(View child, int topPos, int dy) {
            int result = 0;
            if (dragEdge == DragEdge.TOP && !canScrollUp() && topPos > 0) {
                final int min = getPaddingTop();
                final int max = getViewHeight();
                result = Math.min(Math.max(topPos, min), max);
            } else if (dragEdge == DragEdge.BOTTOM && !canScrollDown() && topPos < 0) {
                final int min = -getViewHeight();
                final int max = getPaddingTop();
                result = Math.min(Math.max(topPos, min), max);
            } else if (dragEdge == DragEdge.TOPANDBOTTOM) {
                if (topPos > 0) {
                    if (!canScrollUp()) {
                        final int min = getPaddingTop();
                        final int max = getViewHeight();
                        result = Math.min(Math.max(topPos, min), max);
                    } else {
                        result = getPaddingTop();
                    }
                } else {
                    if (!canScrollDown()) {
                        final int min = -getViewHeight();
                        final int max = getPaddingTop();
                        result = Math.min(Math.max(topPos, min), max);
                    } else {
                        result = getPaddingTop();
                    }
                }
            }
            return result;
        }

        /**
         * Nonzero ranges let ViewDragHelper treat the child as draggable when checking touch slop
         * and scale its settle duration.
         */
        @Override public int getViewHorizontalDragRange(View child) {
            return getViewWidth();
        }

        @Override public int getViewVerticalDragRange(View child) {
            return getViewHeight();
        }

        @Override
        public void onViewDragStateChanged(final int state) {
            // Repeated states are ignored so the listener fires once per transition.
            if (state == getDragState()) {
                return;
            }
            if ((getDragState() == ViewDragHelper.STATE_DRAGGING || getDragState() == ViewDragHelper.STATE_SETTLING)
                    && state == ViewDragHelper.STATE_IDLE) {
                // Equality with the drag range means the view stopped at full travel; any other
                // end position, including 0, takes the else branch, and the listener is told in
                // both cases.
                if (getDragOffset() == fetchDragRange()) {
                    // Dragged all the way: swap the top and behind views
                    flipView();
                    setDragOffset(0);
                    if (getPullListener() != null && getCapturedTopView() != null) {
                        getPullListener().onSwipeBackFinished(getCapturedTopView());
                    }
                } else {
                    if (getPullListener() != null && getCapturedTopView() != null) {
                        getPullListener().onSwipeBackFinished(getCapturedTopView());
                    }
                }
            }
            // Stored last, so getDragState above still returns the previous state while the
            // transition is judged.
            setDragState(state);
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // Every edge stores the absolute value, so BOTTOM and the upward half of TOPANDBOTTOM
            // give positive offsets like the other edges.
            switch (getDragEdge()) {
                case LEFT:
                    setDragOffset(Math.abs(left));
                    break;
                case RIGHT:
                    setDragOffset(Math.abs(left));
                    break;
                case TOP:
                    setDragOffset(Math.abs(top));
                    break;
                case BOTTOM:
                    setDragOffset(Math.abs(top));
                    break;
                case TOPANDBOTTOM:
                    setDragOffset(Math.abs(top));
                    break;
            }
            // Both ratios guard against a zero divisor, which occurs before onSizeChanged has run.
            float topProgress = (getFinishAnchor() > 0) ? (float) getDragOffset() / getFinishAnchor() : 0.0f;
            float bottomProgress = (fetchDragRange() > 0) ? (float) getDragOffset() / fetchDragRange() : 0.0f;
            if (topProgress >= 1.0f) {
                topProgress = 1.0f;
            }
            if (bottomProgress >= 1.0f) {
                bottomProgress = 1.0f;
            }
            if (getPullListener() != null) {
                getPullListener().onSwipeProgress(topProgress, bottomProgress);
            }
            View topView = fetchTopView();
            View behindView = fetchBehindView();

            if(topView != null) {
                // Alpha falls linearly with offset over the view height for every edge: at offset
                // 800 in a 1600 px layout the front view is at 0.5, and at full travel it is
                // transparent.
                float alphaProgress = getViewHeight() > 0 ? (float) getDragOffset() / getViewHeight() : 0.0f;
                topView.setAlpha(1.0f - alphaProgress);
            }

            if(behindView != null) {
                // Grow the behind view from behindScale up to topScale as the drag progresses
                float scaleProgress = getViewHeight() > 0 ? (float) getDragOffset() / getViewHeight() : 0.0f;
                // The ratio is clamped into [behindScale, topScale], so with the defaults the
                // behind view stays at 0.90 until the offset passes 90 percent of the height and
                // stops at 0.96 from 96 percent on; at 93 percent it is 0.93.
                if (scaleProgress < getBehindScale()) {
                    scaleProgress = getBehindScale();
                } else if (scaleProgress > getTopScale()) {
                    scaleProgress = getTopScale();
                }
                behindView.setScaleX(scaleProgress);
                behindView.setScaleY(scaleProgress);

                if (behindView.getHeight() > 0) {
                    // With the default centre pivot, scaledHeight is how far the scaled view's top
                    // edge sits below its unscaled top, and translating up by it undoes that;
                    // translationProgress then adds up to edgeOffsetPx, half of it at scale 0.93
                    // with the defaults.
                    float scaledHeight = (1.0f - behindView.getScaleY()) / 2 * behindView.getHeight();
                    float translationProgress = (scaleProgress - getBehindScale()) / (getTopScale() - getBehindScale()) * getEdgeOffsetPx();
                    behindView.setTranslationY(-scaledHeight + translationProgress);
                }
            }
        }

        @Override public void onViewReleased(View capturedChild, float xVelocity, float yVelocity) {
            // A release at rest or already at full range starts no settle; the helper then goes
            // idle and onViewDragStateChanged decides whether to flip.
            if (getDragOffset() == 0 || getDragOffset() == fetchDragRange()) {
                return;
            }
            int targetLeft = 0;
            int targetTop = 0;
            boolean shouldComplete = false;

            // A qualifying fling always completes; otherwise the view must have reached
            // finishAnchor, e.g. with an 800 px anchor a slow release at 600 px returns to rest
            // and one at 900 px completes.
            if (isEnableFlingBack() && isFlingBackGesture(xVelocity, yVelocity)) {
                shouldComplete = true;
            } else if (getDragOffset() < getFinishAnchor()) {
                shouldComplete = false;
            } else {
                shouldComplete = true;
            }

            // Completing sends the view a full width or height away in the edge's direction, not
            // completing sends it back to 0; the settle calls are made here because
            // settleCapturedViewAt is only valid inside onViewReleased.
            switch (getDragEdge()) {
                case LEFT: {
                    targetLeft = shouldComplete ? getViewWidth() : 0;
                    callSettleHorizontally(targetLeft);
                    break;
                }
                case RIGHT: {
                    targetLeft = shouldComplete ? -getViewWidth() : 0;
                    callSettleHorizontally(targetLeft);
                    break;
                }
                case TOP: {
                    targetTop = shouldComplete ? getViewHeight() : 0;
                    callSettleVertically(targetTop);
                    break;
                }
                case BOTTOM: {
                    targetTop = shouldComplete ? -getViewHeight() : 0;
                    callSettleVertically(targetTop);
                    break;
                }
                case TOPANDBOTTOM: {
                    // For TOPANDBOTTOM the direction comes from the sign of the release velocity
                    // or, with zero velocity, from which side of rest the view is on.
                    if (yVelocity > 0) {
                        targetTop = shouldComplete ? getViewHeight() : 0;
                    } else if (yVelocity < 0) {
                        targetTop = shouldComplete ? -getViewHeight() : 0;
                    } else {
                        if (capturedChild.getTop() > 0) {
                            targetTop = shouldComplete ? getViewHeight() : 0;
                        } else {
                            targetTop = shouldComplete ? -getViewHeight() : 0;
                        }
                    }
                    callSettleVertically(targetTop);
                    break;
                }
            }
        }

        @Override public boolean tryCaptureView(View child, int pointerId) {
            // Only the cached topView field can be captured, so it must already hold the front
            // child; onLayout and cacheLyricViews refresh it.
            return (child == getCapturedTopView() && isEnablePullToBack());
        }
    }

    private int getDragRange() {
        int range = 0;
        // The drag range is the full size along the drag axis; reaching it in
        // onViewDragStateChanged triggers the flip.
        switch (dragEdge) {
            case TOP:
            case BOTTOM:
                range = viewHeight;
                break;
            case LEFT:
            case RIGHT:
                range = viewWidth;
                break;
            case TOPANDBOTTOM:
                range = viewHeight;
                break;
        }
        return range;
    }

    private int getViewHeight() {
        return viewHeight;
    }

    private int getViewWidth() {
        return viewWidth;
    }

    /**
     * These four checks ask the front child whether its own content can still scroll that way (-1
     * for left or up, 1 for right or down); a drag or fling toward an edge is accepted only once
     * that content is at its end, and a missing front child counts as unable to scroll.
     */
    public final boolean checkCanScrollLeft() {
        boolean result = false;
        View target = getTopView();
        if (target != null) {
            result = target.canScrollHorizontally(-1);
        }
        return result;
    }

    public final boolean checkCanScrollRight() {
        boolean result = false;
        View target = getTopView();
        if (target != null) {
            result = target.canScrollHorizontally(1);
        }
        return result;
    }
    public boolean canScrollUp() {
        boolean ret = false;
        View view = getTopView();
        if(view != null) {
            ret = view.canScrollVertically(-1);
        }
        return ret;
    }

    public boolean canScrollDown() {
        boolean ret = false;
        View view = getTopView();
        if(view != null) {
            ret = view.canScrollVertically(1);
        }
        return ret;
    }

    /**
     * A release is a fling back only when the drag-axis velocity exceeds MAX_FLING_VELOCITY and
     * the other axis, and the front child cannot scroll in the fling's direction; e.g. TOP with
     * yVelocity 3000 and xVelocity 500 qualifies if the content is scrolled to its top.
     */
    public final boolean isFlingBackGesture(float xVelocity, float yVelocity) {
        boolean result = true;
        switch (dragEdge) {
            case LEFT:
            case RIGHT: {
                if (Math.abs(xVelocity) > Math.abs(yVelocity) && Math.abs(xVelocity) > MAX_FLING_VELOCITY) {
                    if (dragEdge == DragEdge.LEFT) {
                        result = !checkCanScrollLeft();
                    } else {
                        result = !checkCanScrollRight();
                    }
                } else {
                    result = false;
                }
                break;
            }
            case BOTTOM: case TOP:
                if (Math.abs(yVelocity) > Math.abs(xVelocity) && Math.abs(yVelocity) > MAX_FLING_VELOCITY) {
                    if (dragEdge == DragEdge.TOP) {
                        // For both vertical edges a downward fling needs the content unable to
                        // scroll up, and an upward fling needs it unable to scroll down.
                        result = yVelocity > 0 ? !canScrollUp() : !canScrollDown();
                    } else {
                        result = yVelocity < 0 ? !canScrollDown() : !canScrollUp();
                    }
                } else {
                    result = false;
                }
                break;
            case TOPANDBOTTOM:
                if (Math.abs(yVelocity) > Math.abs(xVelocity) && Math.abs(yVelocity) > MAX_FLING_VELOCITY) {
                    if (yVelocity > 0) {
                        result = !canScrollUp();
                    } else {
                        result = !canScrollDown();
                    }
                } else {
                    result = false;
                }
                break;
            default: result = false;
        }
        return result;
    }

    private View getBehindView() {
        // Child 0 is the behind view, except when the cached front view is the only child; the
        // result is also stored in behindView, so each call refreshes that field.
        if (getChildCount() > 0) {
            if(topView == getChildAt(0) && getChildCount() == 1) {
                behindView = null;
                return null;
            } else {
                behindView = getChildAt(0);
                return behindView;
            }
        } else {
            Logger.warn(TAG, "getBehindView: No children to get behind view (expected >0), current: " + getChildCount());
            behindView = null;
            return null;
        }
    }

    private View getTopView() {
        View ret_view = null;
        // With two or more children child 1 is the front view; with one child it is treated as the
        // front view only while behindView is null, otherwise null is returned. The field is
        // updated in every case, and each call with fewer than two children logs a warning.
        if (getChildCount() > 1) {
            ret_view = getChildAt(1);
            topView = ret_view;
        } else {
            Logger.warn(TAG, "getTopView: Not enough children to get top view (expected >1), current: " + getChildCount());
            topView = null;
            if (getChildCount() == 1 && behindView == null) {
                Logger.warn(TAG, "getTopView: Only one child present. Assuming it might be the target if behindView is also null.");
                ret_view = getChildAt(0);
                topView = ret_view;
            }
        }
        return ret_view;
    }

    /**
     * Cached views are kept and only null fields are looked up; the icon bounds are recomputed on
     * each call, which onInterceptTouchEvent makes before touch handling.
     */
    public final void cacheLyricViews() {
        if(topView == null) {
            topView = getTopView();
        }
        if(behindView == null) {
            behindView = getBehindView();
        }
        expandLyricView = findViewById(R.id.view_expand_lyric);
        if(expandLyricView != null) {
            // The bounds are mapped into this layout's coordinates, including every parent's
            // position and transform, so onTouchEvent can test them against its touch points.
            expandLyricBounds = mapBoundsToSelf(expandLyricView);
        }
        shareLyricView = findViewById(R.id.view_share_lyric);
        if(shareLyricView != null) {
            shareLyricBounds = mapBoundsToSelf(shareLyricView);
        }
    }

    private Rect mapBoundsToSelf(View view) {
        // Starting from the view's own size at the origin, each step applies the view's transform
        // matrix and then its position in its parent minus the parent's scroll, until this layout
        // is reached or the chain ends. E.g. a 40 by 40 icon at (10, 20) inside an untransformed
        // child at (0, 100) maps to (10, 120)-(50, 160).
        RectF rect = new RectF(0, 0, view.getWidth(), view.getHeight());
        View current = view;
        while (current != this && current.getParent() instanceof View) {
            View parent = (View) current.getParent();
            current.getMatrix().mapRect(rect);
            rect.offset(current.getLeft() - parent.getScrollX(), current.getTop() - parent.getScrollY());
            current = parent;
        }
        Rect bounds = new Rect();
        rect.round(bounds);
        return bounds;
    }

    public void smoothSlideToEdge()
    {
        // With a vertical drag edge the slide ends at full range, so the views flip when it
        // settles.
        if(!isLyricOnTop())
        {
            smoothSlideTo(viewHeight);
        }
    }

    // Swaps the top and behind children
    public void flipView() {
        try {
            // Cached fields are tried first; each missing one is looked up again from the
            // children.
            View currentTopTarget = topView;
            View currentBehindTarget = behindView;

            if (currentTopTarget == null && getChildCount() > 1) {
                Logger.warn(TAG, "flipView: target was null, attempting to re-acquire top view.");
                currentTopTarget = getTopView();
            } else if (currentTopTarget == null && getChildCount() == 1 && behindView == null) {
                Logger.warn(TAG, "flipView: target was null, only one child, attempting to set as target.");
                currentTopTarget = getTopView();
            }

            if (currentBehindTarget == null && getChildCount() > 0) {
                Logger.warn(TAG, "flipView: behindView was null, attempting to re-acquire behind view.");
                currentBehindTarget = getBehindView();
            }

            // The same view in both roles, or no views at all, leaves the children untouched.
            if (currentTopTarget != null && currentTopTarget == currentBehindTarget) {
                Logger.debug(TAG, "flipView: Target and BehindView are the same object! Aborting flip. Child count: " + getChildCount());
                return;
            }
            if (currentTopTarget == null && currentBehindTarget == null) {
                Logger.debug(TAG, "flipView: Both target and behindView are null. Cannot perform flip. Child count: " + getChildCount());
                return;
            }
            // The old front view is added first, becoming child 0 and so the behind view; the old
            // behind view is added second, becoming child 1 and the new front. A view still
            // attached elsewhere is detached first, because addView throws for a child that
            // already has a parent.
            super.removeAllViews();
            if (currentTopTarget != null) {
                ViewParent parent = currentTopTarget.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(currentTopTarget);
                }
                super.addView(currentTopTarget);
                // Alpha is reset because the drag faded the old front view, down to 0 at full
                // travel.
                currentTopTarget.setAlpha(1.0f);
            } else {
                Logger.warn(TAG, "flipView: newBehind (old target) view is null.");
            }
            if (currentBehindTarget != null) {
                ViewParent parent = currentBehindTarget.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(currentBehindTarget);
                }
                super.addView(currentBehindTarget);
                currentBehindTarget.setAlpha(1.0f);
            } else {
                Logger.warn(TAG, "flipView: newTop (old behindView) view is null.");
            }
            // The fields are swapped to match the new order; scale and translation are reset by
            // the onLayout that requestLayout schedules.
            topView = currentBehindTarget;
            behindView = currentTopTarget;
            invalidate();
            requestLayout();
            updateDisplayMode();
        } catch (Exception e) {
            // Failures are logged and not rethrown, leaving whatever child order was reached.
            Logger.error(TAG, "Exception in flipView", e);
        }
    }

    // Flips the views once if the mode requested via setMode differs from what is on top
    public final void applyPendingMode()
    {
        // Runs at most once per setMode call, and the flag is cleared even when no flip is needed;
        // a locked LYRIC request never brings the lyric frame forward, while COVER sends it back
        // regardless of the lock.
        if(modePending)
        {
            if(displayMode == DisplayMode.LYRIC)
            {
                if (!isLyricOnTop() && !modeLocked) flipView();
            }
            else if(displayMode == DisplayMode.COVER)
            {
                if(isLyricOnTop()) flipView();
            }
            modePending = false;
        }
    }

    public boolean isTouchEnabled() { return enableTouchEvent; }

    /** The lyric list may follow playback only while the lyric view is on top and not being dragged. */
    public boolean canScrollLyric() {
        return isLyricOnTop() && dragState == ViewDragHelper.STATE_IDLE;
    }

    public boolean isLyricOnTop() {
        boolean ret = false;
        View view = getTopView();
        if(view != null)
        {
            int id = view.getId();
            // The lyric frame is recognised by view id; the getTopView call also refreshes the
            // topView field.
            ret = (id == R.id.frame_lyric);
        }
        return ret;
    }

    /**
     * Clears the scale and vertical translation set by onLayout and drags, but leaves alpha
     * unchanged.
     */
    public final void resetTopTransform()
    {
        View view = getTopView();
        if(view != null)
        {
            view.setScaleY(1.0f);
            view.setScaleX(1.0f);
            view.setTranslationY(0);
        }
    }

    public final void settleHorizontally(int left) {
        // Only valid inside the helper's onViewReleased callback; when motion remains, an
        // animation frame is requested and computeScroll keeps the settle going.
        if (dragHelper.settleCapturedViewAt(left, 0)) {
            ViewCompat.postInvalidateOnAnimation(SwipeBackLayout.this);
        }
    }

    public final void settleVertically(int top) {
        if (dragHelper.settleCapturedViewAt(0, top)) {
            ViewCompat.postInvalidateOnAnimation(SwipeBackLayout.this);
        }
    }

    /**
     * Unlike the settle methods this can be called at any time; it targets the front child
     * directly and returns true only when there is distance left to animate.
     */
    public final boolean smoothSlideTo(float yOffset) {
        boolean result = false;
        View topView = getTopView();
        if (topView != null
                && dragHelper.smoothSlideViewTo(topView, 0, (int) yOffset)) {
            ViewCompat.postInvalidateOnAnimation(SwipeBackLayout.this);
            result = true;
        }
        return result;
    }

    public final void updateDisplayMode()
    {
        // A locked mode always reports COVER, even when the lyric frame is in front.
        if(isLyricOnTop() && !modeLocked) displayMode = DisplayMode.LYRIC;
        else displayMode = DisplayMode.COVER;
    }

    @Override
    public void computeScroll() {
        // Settling advances only while touch handling is enabled, so disabling it freezes a
        // running animation.
        if (enableTouchEvent && dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(SwipeBackLayout.this);
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Exceptions from drawing children are logged, with the first two children for a null
        // pointer, and are not rethrown.
        try {
            super.dispatchDraw(canvas);
        } catch (NullPointerException e) {
            Logger.error(TAG, "dispatchDraw NPE: " + e.getMessage() + ". ChildCount: " + getChildCount(), e);
            if (getChildCount() > 0) Logger.debug(TAG, "Child 0: " + getChildAt(0));
            if (getChildCount() > 1) Logger.debug(TAG, "Child 1: " + getChildAt(1));
        } catch (Exception e) {
            Logger.error(TAG, "dispatchDraw other exception: " + e.getMessage(), e);
        }
    }

    public DisplayMode getMode() { return displayMode; }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Refreshing the cached views and icon bounds here keeps them current for onTouchEvent;
        // returning true whenever touch is enabled takes each gesture away from the children.
        cacheLyricViews();
        return enableTouchEvent;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Both children are given this layout's full measured size at (0, 0), regardless of the
        // RelativeLayout rules applied in onMeasure.
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        if (getChildCount() != 0) {
            topView = getTopView();
            // The fields are refreshed so applyPendingMode flips the current children, then
            // re-read below because a flip reverses the order.
            behindView = getBehindView();

            applyPendingMode();

            View currentTop = getTopView();
            View currentBehind = getBehindView();

            if (currentTop != null) {
                currentTop.layout(0, 0, width, height);
            }
            if (currentBehind != null) {
                currentBehind.layout(0, 0, width, height);
            }

            if (currentTop != null) {
                // Rest pose: front view at topScale shifted down 2 percent of the height, behind
                // view at behindScale shifted up 5 percent; with height 1600 that is +32 px and
                // -80 px. Each layout pass overwrites any transform left by a drag.
                currentTop.setScaleX(topScale);
                currentTop.setScaleY(topScale);
                currentTop.setTranslationY(height * 0.02f);
            }
            if (currentBehind != null) {
                currentBehind.setScaleX(behindScale);
                currentBehind.setScaleY(behindScale);
                currentBehind.setTranslationY(-(height * 0.05f));
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false while disabled or locked leaves the gesture unconsumed.
        if (!enableTouchEvent || modeLocked)
            return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Down time and position are recorded before the helper sees the event, for the
                // tap test on ACTION_UP.
                touchDownTime = SystemClock.uptimeMillis();
                downX = event.getX();
                downY = event.getY();
                dragHelper.processTouchEvent(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (enableTouchEvent) {
                    dragHelper.processTouchEvent(event);
                }
                break;
            case MotionEvent.ACTION_UP:
                // An icon tap counts only while the front view has moved 20 px or less, so a lift
                // over an icon after a real drag is handled as a drag.
                if (expandLyricBounds != null && isLyricOnTop() && expandLyricBounds.contains((int) event.getX(), (int) event.getY()) && dragOffset <= 20) {
                    if(clickListener != null) {
                        clickListener.onExpandClick();
                    }
                } else if (shareLyricBounds != null && isLyricOnTop() && shareLyricBounds.contains((int) event.getX(), (int) event.getY()) && dragOffset <= 20) {
                    if(clickListener != null) {
                        clickListener.onShareClick();
                    }
                } else {
                    float U_T_UDY = event.getY();

                    // Gestures longer than 200 ms reach the helper as a normal release and settle
                    // through onViewReleased.
                    if (SystemClock.uptimeMillis() - touchDownTime > 200) {
                        if (enableTouchEvent) {
                            dragHelper.processTouchEvent(event);
                        }
                    } else {
                        // A quick tap slides the top view out in the direction of the movement
                        dragHelper.cancel();

                        // A lift at or below the down point slides the front view down by the full
                        // height, otherwise up; e.g. down at 300 and up at 280 within 150 ms
                        // slides to minus the height. Either way dragOffset reaches the full
                        // height, so with a vertical edge the views flip when the slide ends.
                        if (downY <= U_T_UDY) {
                            smoothSlideTo(viewHeight);
                        } else {
                            smoothSlideTo(-viewHeight);
                        }
                    }
                }
                break;
            default:
                if (enableTouchEvent) {
                    dragHelper.processTouchEvent(event);
                }
                break;
        }
        return enableTouchEvent;
    }

    /**
     * The edge drives clamping, drag range, release targets and fling checks; it is TOP unless
     * changed here.
     */
    public void setDragEdge(DragEdge edge) { dragEdge = edge; }

    public void setEnableFlingBack(boolean enable) {
        enableFlingBack = enable;
    }

    public void setEnablePullToBack(boolean enable) {
        enablePullToBack = enable;
    }

    public void setEnableTouchEvent(boolean enable) {
        enableTouchEvent = enable;
    }

    /**
     * A positive value replaces the computed anchor and survives size changes; zero lets the next
     * onSizeChanged compute half the drag-axis size.
     */
    public void setFinishAnchor(float finishAnchor) {
        this.finishAnchor = finishAnchor;
    }

    /**
     * Nothing moves here: modePending makes the next onLayout call applyPendingMode, which flips
     * if needed.
     */
    public void setMode(DisplayMode mode, boolean modeLocked)
    {
        displayMode = mode;
        this.modeLocked = modeLocked;
        modePending = true;
    }

    /**
     * This and setOnSwipeBackListener set the same single listener, so the later call wins.
     */
    public void setOnPullToBackListener(SwipeBackListener listener) {
        pullListener = listener;
    }

    /**
     * Overloads View.setOnClickListener with a different parameter type, so a View.OnClickListener
     * passed in still goes to View's own method and is not called for the icons.
     */
    public void setOnClickListener(LyricClickListener listener) {
        clickListener = listener;
    }

    public void setOnSwipeBackListener(SwipeBackListener listener) {
        this.pullListener = listener;
    }

    /**
     * downY is compared with the ACTION_UP y to choose the quick-tap slide direction.
     */
    public float downX, downY;

    private int getDragOffset() {
        return dragOffset;
    }

    private void setDragOffset(int dragOffset) {
        this.dragOffset = dragOffset;
    }

    private DragEdge getDragEdge() {
        return this.dragEdge;
    }

    private int getDragState() {
        return this.dragState;
    }

    private void setDragState(int state) {
        this.dragState = state;
    }

    private boolean isEnablePullToBack() {
        return enablePullToBack;
    }

    private float getFinishAnchor() {
        return this.finishAnchor;
    }

    private boolean isEnableFlingBack() {
        return this.enableFlingBack;
    }

    private View fetchBehindView() {
        return getBehindView();
    }

    private int fetchDragRange() {
        return getDragRange();
    }

    private float getTopScale() { return this.topScale; }

    private float getEdgeOffsetPx() { return this.edgeOffsetPx; }

    private float getBehindScale() { return this.behindScale; }

    private View fetchTopView() {
        return getTopView();
    }

    private void callSettleHorizontally(int left) {
        settleHorizontally(left);
    }

    private void callSettleVertically(int top) {
        settleVertically(top);
    }

    /**
     * Returns the cached field without re-reading the children, unlike fetchTopView, which
     * refreshes it.
     */
    private View getCapturedTopView() {
        return this.topView;
    }

    private SwipeBackListener getPullListener() {
        return pullListener;
    }
}
