package com.obdato.musik.view.SlideUpPanel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A layout of two children: the main content and a panel that slides up over it from the bottom.
 * Collapsed, the panel shows its top panelHeight pixels; expanded, it covers the layout; hidden,
 * it is out of sight. The panel moves by the expand/collapse/show/hide calls (animated on request),
 * which report the slide offset (0 collapsed, 1 expanded) and each state change to the listeners.
 * Dragging it by touch is not offered (the app switches touch off).
 */
public class SlidingUpPanelLayout extends ViewGroup {

    public enum PanelState {
        EXPANDED, COLLAPSED, ANCHORED, HIDDEN, DRAGGING
    }

    public interface PanelSlideListener {
        void onPanelSlide(View panel, float slideOffset);

        void onPanelStateChanged(View panel, PanelState previousState, PanelState newState);
    }

    private static final int DEFAULT_PANEL_HEIGHT_DP = 68;
    private static final long ANIMATION_MS = 300;

    private final List<PanelSlideListener> listeners = new ArrayList<>();
    private final int panelHeight;
    private PanelState state = PanelState.COLLAPSED;
    /** How far the panel is open: 0 collapsed, 1 expanded, below 0 (down to -1) hidden. */
    private float slideOffset;
    private boolean overlayed;
    private boolean touchEnabled = true;
    private ValueAnimator animator;

    public SlidingUpPanelLayout(Context context) {
        this(context, null);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        panelHeight = (int) (DEFAULT_PANEL_HEIGHT_DP * context.getResources().getDisplayMetrics().density);
    }

    public void addPanelSlideListener(PanelSlideListener listener) {
        listeners.add(listener);
    }

    public void removePanelSlideListener(PanelSlideListener listener) {
        listeners.remove(listener);
    }

    public PanelState getPanelState() {
        return state;
    }

    public void setPanelState(PanelState newState) {
        moveTo(newState, false);
    }

    public void expandPanel(boolean animate) {
        moveTo(PanelState.EXPANDED, animate);
    }

    public void collapsePanel(boolean animate) {
        moveTo(PanelState.COLLAPSED, animate);
    }

    public void hidePanel(boolean animate) {
        moveTo(PanelState.HIDDEN, animate);
    }

    /** Brings a hidden panel back, collapsed. */
    public void showPanel(boolean animate) {
        if (state == PanelState.HIDDEN) {
            moveTo(PanelState.COLLAPSED, animate);
        }
    }

    /** With overlay on, the main content takes the whole height and the collapsed panel lies over it. */
    public void setOverlayed(boolean overlayed) {
        this.overlayed = overlayed;
        requestLayout();
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public boolean isTouchEnabled() {
        return touchEnabled;
    }

    public void setClipPanel(boolean clip) {
        setClipChildren(clip);
    }

    private static float offsetOf(PanelState s) {
        switch (s) {
            case EXPANDED:
                return 1f;
            case HIDDEN:
                return -1f;
            default:
                return 0f;
        }
    }

    private void moveTo(final PanelState target, boolean animate) {
        if (animator != null) {
            animator.cancel();
        }
        if (target == state || target == PanelState.DRAGGING) {
            return;
        }
        float to = offsetOf(target);
        if (!animate || !isLaidOut()) {
            applyOffset(to);
            setState(target);
            return;
        }
        setState(PanelState.DRAGGING);
        animator = ValueAnimator.ofFloat(slideOffset, to);
        animator.setDuration(ANIMATION_MS);
        animator.addUpdateListener(a -> applyOffset((float) a.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    setState(target);
                }
            }
        });
        animator.start();
    }

    private void setState(PanelState newState) {
        PanelState previous = state;
        state = newState;
        if ((previous == PanelState.HIDDEN) != (newState == PanelState.HIDDEN)) {
            // the main content gives the collapsed panel its room back, or takes it
            requestLayout();
        }
        View panel = getPanel();
        for (PanelSlideListener l : new ArrayList<>(listeners)) {
            l.onPanelStateChanged(panel, previous, newState);
        }
    }

    private void applyOffset(float offset) {
        slideOffset = offset;
        View panel = getPanel();
        if (panel != null) {
            panel.setTranslationY(panelTop(offset) - panel.getTop());
            panel.setVisibility(offset <= -1f ? INVISIBLE : VISIBLE);
        }
        for (PanelSlideListener l : new ArrayList<>(listeners)) {
            l.onPanelSlide(panel, Math.max(offset, 0f));
        }
    }

    private View getPanel() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    /** The panel's top edge for an offset: height - panelHeight collapsed, 0 expanded, height hidden. */
    private int panelTop(float offset) {
        int h = getHeight();
        if (offset >= 0) {
            return (int) (h - panelHeight - offset * (h - panelHeight));
        }
        return (int) (h - panelHeight - offset * panelHeight);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childHeight = height;
            if (i == 0 && !overlayed && state != PanelState.HIDDEN) {
                childHeight = height - panelHeight;
            }
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(childHeight, 0), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int top = i == 1 ? panelTop(0f) : 0;
            child.layout(0, top, child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
        View panel = getPanel();
        if (panel != null) {
            panel.setTranslationY(panelTop(slideOffset) - panel.getTop());
            panel.setVisibility(slideOffset <= -1f ? INVISIBLE : VISIBLE);
        }
    }
}
