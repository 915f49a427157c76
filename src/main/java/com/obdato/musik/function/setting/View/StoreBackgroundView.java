/*
 * Draws a row of evenly spaced vertical lines and colours them in consecutive segments whose
 * widths follow the percentages in arrayValue, with one colour string per segment. computeBars
 * turns those percentages into the first line index of each segment in barOffsets. onDraw walks
 * the lines and switches the paint colour at each segment start. handleTouchUp maps a quick tap
 * back to a segment for the Callback2 listener. startAnimation grows width, stroke and spacing
 * from zero and recomputes the bars on each frame, and touches are accepted only after an
 * animation has ended.
 */
package com.obdato.musik.function.setting.View;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.obdato.musik.AppStyleables;

import unnamed.AppUtil;

public class StoreBackgroundView extends View {
    /**
     * Animation length in milliseconds: 2000 unless a layout attribute supplies another value.
     */
    public int duration = 500 * 4;
    public int strokeWidth;
    /**
     * Pixel distance between neighbouring lines; the tap hit test also uses it as the pixel width
     * of one line.
     */
    public int spacing = 15;
    public ValueAnimator animator;
    /**
     * Stays false until an animation ends, and while it is false onTouchEvent consumes nothing.
     */
    public boolean interactive;
    /**
     * While true, computeBars keeps the animator's scaled sizes instead of resetting them to the
     * full sizes.
     */
    public boolean animating;
    public int paddingLeft;
    public int paddingRight;
    public int paddingTop;
    public int paddingBottom;
    public int viewWidth;
    public int viewHeight;
    /**
     * Set to height minus bottom padding, so each line runs from the lower inner edge (lineTop) up
     * to the top padding (lineBottom).
     */
    public float lineTop;
    public float lineBottom;
    public int[] arrayValue;
    /**
     * First line index of each segment, one entry per arrayValue entry; setArrayValue allocates it
     * and computeBars fills it.
     */
    public int[] barOffsets;
    public String[] arrayColor;
    public int barCount;
    public float cursorX;
    public Paint paint;
    /**
     * These are the sizes layout and drawing actually use: copies of the full sizes when idle, and
     * values scaled by animation progress while animating.
     */
    public float animatedViewWidth;
    public float animatedStrokeWidth;
    public float animatedSpacing;
    public Callback2 listener;
    public long lastTouchDownTime;

    public StoreBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);

        paint = new Paint();
        // strokeWidth is still 0 here; onDraw sets the width before every line, so this value does
        // not last.
        paint.setStrokeWidth(strokeWidth);

        readAttributes(context, attrs);
    }

    public String[] getArrayColor() {
        return arrayColor;
    }

    public int[] getArrayValue() {
        return arrayValue;
    }

    public Callback2 getListener() {
        return listener;
    }

    public void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
        }
    }

    // Returns the segment whose first line is at the given position, or -1.
    public final int findBarIndex(int position) {
        // Scanning from the end means that when two segments share an offset (a zero percentage
        // after the first), the later segment wins.
        for (int i = barOffsets.length - 1; i >= 0; i--)
            if (position == barOffsets[i])
                return i;
        return -1;
    }

    public final String colorAt(int barIndex) {
        // An index past the colour array falls back to a fixed colour instead of throwing.
        return arrayColor.length > barIndex
                ? arrayColor[barIndex]
                : "#0068AF";
    }

    // A segment counts as clicked only if the finger went up within 500 ms.
    public final boolean handleTouchUp(MotionEvent event) {

        // A press longer than 500 ms is consumed without notifying the listener.
        if (System.currentTimeMillis() - lastTouchDownTime > 500) {
            return true;
        }

        Rect bound = new Rect();
        for (int index = 0; index < barOffsets.length; index++) {
            // The hit rectangle spans from this segment's start line times spacing to the next
            // segment's start, or to the view's right edge for the last segment. Padding and
            // stroke are ignored; with spacing 15 and offsets {0,10,16}, segment 1 covers x 150 to
            // 240.
            bound.set(
                    barOffsets[index] * spacing,
                    0,
                    index == barOffsets.length - 1
                            ? viewWidth
                            : barOffsets[index + 1] * spacing,
                    viewHeight
            );
            if (bound.contains((int) event.getX(), (int) event.getY())) {
                if (listener != null)
                    listener.onBarClicked(index);
                // Returns false after a hit, so onTouchEvent reports the up event as not consumed.
                return false;
            }
        }
        return true;
    }

    public final void computeBars() {
        // Nothing is computed unless both arrays are set and have equal lengths; onDraw applies
        // the same check.
        if (arrayColor == null ||
                arrayValue == null ||
                arrayColor.length != arrayValue.length) return;

        if (!animating) {
            animatedViewWidth = viewWidth;
            animatedStrokeWidth = strokeWidth;
            animatedSpacing = spacing;
        }

        cursorX = animatedStrokeWidth + paddingLeft;
        // Counts lines, including the first one, across the inner width: a 300 px width with no
        // padding and spacing 15 gives 300/15 + 1 = 21.
        barCount = (int) ((animatedViewWidth - (paddingLeft + paddingRight)) / animatedSpacing + 1.0F);

        if (arrayValue.length > 0) {
            barOffsets[0] = 0;
            if (arrayValue.length > 1) {
                for (int index = 0; index < arrayValue.length - 1; index++) {
                    // Each segment takes its percentage of barCount, rounded down by integer
                    // division. With 21 lines and values {50,30,20}, offsets become 0, 10 and
                    // 10+6=16.
                    barOffsets[index + 1] = barOffsets[index] + (barCount * arrayValue[index]) / 100;
                    // A zero offset becomes 1 so that no later segment start collides with segment
                    // 0.
                    barOffsets[index + 1] = barOffsets[index + 1] == 0 ? 1 : barOffsets[index + 1];
                }
            }
        }
    }

    public final void readAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray arr = context.obtainStyledAttributes(attrs, AppStyleables.Styleable.SettingStore);
            // attribute indices within the SettingStore styleable
            strokeWidth = arr.getInt(2, 8);
            duration = arr.getInt(0, 500 * 4);
            spacing = arr.getInt(1, 15);
            arr.recycle();
        }
    }

    public void setArrayColor(String[] arrayColor) {
        this.arrayColor = arrayColor;
    }

    public void setArrayValue(int[] arrayValue) {
        this.arrayValue = arrayValue;
        // Setting the arrays neither recomputes nor redraws; bars are rebuilt on size change and
        // on each animation frame.
        this.barOffsets = new int[arrayValue.length];
    }

    public void setListener(Callback2 listener) {
        this.listener = listener;
    }

    public void startAnimation() {
        animating = true;
        interactive = false;
        // Progress runs from 0 to 1000, and each frame scales the full sizes by progress/1000.
        animator = ValueAnimator.ofInt(0, 1_000);
        animator.addUpdateListener(animation -> {
            int value = (int) animation.getAnimatedValue();
            animatedViewWidth = (float) viewWidth * value / 1_000f;
            animatedStrokeWidth = strokeWidth * value / 1_000f;
            animatedSpacing = spacing * value / 1_000f;
            // A zero spacing is replaced with 1 so that the division in computeBars stays finite
            // on the first frames.
            animatedSpacing = AppUtil.floatEquals(animatedSpacing, 0f) ?
                    1 : animatedSpacing;

            computeBars();
            invalidate();
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                interactive = true;
                animating = false;
                // A cancelled animation ends at partial sizes, so the final sizes are restored here.
                computeBars();
                invalidate();
                if (listener != null) {
                    listener.onAnimationFinished();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.setDuration(duration);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.start();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (arrayColor == null ||
                arrayValue == null ||
                arrayColor.length != arrayValue.length) return;

        // The cursor is reset on every draw because it advances by animatedSpacing for each line.
        cursorX = animatedStrokeWidth + paddingLeft;

        for (int i = 0; i < barCount; i++) {
            int barIndex = findBarIndex(i);
            // Lines that do not start a segment keep the previous paint colour, which colours the
            // whole segment.
            if (barIndex != -1)
                paint.setColor(Color.parseColor(colorAt(barIndex)));
            paint.setStrokeWidth(animatedStrokeWidth);
            canvas.drawLine(cursorX, lineTop, cursorX, lineBottom, paint);

            cursorX += animatedSpacing;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        paddingLeft = getPaddingLeft();
        paddingRight = getPaddingRight();
        paddingTop = getPaddingTop();
        paddingBottom = getPaddingBottom();
        this.viewWidth = w;
        this.viewHeight = h;
        // For example, with height 100 and 10 px padding on both sides, lines run from y 90 to y
        // 10.
        this.lineTop = (float) h - paddingBottom;
        this.lineBottom = paddingTop;
        computeBars();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!interactive) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchDownTime = System.currentTimeMillis();
                // Claiming the down event is what lets the matching up event arrive here.
                return true;
            case MotionEvent.ACTION_UP:
                return handleTouchUp(event);
            default:
                return true;
        }
    }

    public interface Callback2 {
        void onAnimationFinished();

        void onBarClicked(int index);
    }
}
