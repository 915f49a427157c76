/*
 * Draws a value as an arc on a ring, with an optional inner disc and centred text, and lets touch
 * set that value. setValueAnimated stores the value and total and drives shownFraction, which
 * onDraw turns into the sweep, while the text shows the stored value at once. onTouchEvent turns a
 * touch angle into a value and feeds it back through setValueAnimated without animation.
 */
package com.obdato.musik.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Locale;

/**
 * A ring showing value out of maxValue as an arc from startAngle (degrees, 0 = three o'clock), with
 * the value as text in the middle. The arc's thickness is valueWidthPercent of the radius. With
 * touch on, a tap or drag sets the value, rounded to stepSize.
 */
public class LMCircleDisplay extends View {
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint innerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float startAngle = 270f;
    private float value;
    private float maxValue = 100f;
    /**
     * The arc's current share of the full circle; it lags the value while an animation runs.
     */
    private float shownFraction;
    private ValueAnimator animator;
    private int animDuration = 1000;
    private float valueWidthPercent = 50f;
    private int formatDigits = 0;
    private boolean touchEnabled = true;
    private String unit = "%";
    private float stepSize = 1f;
    private boolean drawInnerCircle = true;
    private boolean drawText = true;

    public LMCircleDisplay(Context context) {
        this(context, null);
    }

    public LMCircleDisplay(Context context, AttributeSet attrs) {
        super(context, attrs);
        arcPaint.setColor(Color.rgb(192, 255, 140));
        innerPaint.setColor(Color.WHITE);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(24 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setStartAngle(float angle) {
        startAngle = angle;
        invalidate();
    }

    public void setColor(int color) {
        arcPaint.setColor(color);
        invalidate();
    }

    public void setAnimDuration(int durationMs) {
        animDuration = durationMs;
    }

    public void setValueWidthPercent(float percent) {
        valueWidthPercent = percent;
        invalidate();
    }

    public void setFormatDigits(int digits) {
        formatDigits = digits;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setStepSize(float stepSize) {
        this.stepSize = stepSize;
    }

    public void setDrawInnerCircle(boolean draw) {
        drawInnerCircle = draw;
        invalidate();
    }

    public void setDrawText(boolean draw) {
        drawText = draw;
        invalidate();
    }

    public float getValue() {
        return value;
    }

    /**
     * Shows toValue out of total; animated, the arc grows from empty over animDuration.
     */
    public void setValueAnimated(float toValue, float total, boolean animated) {
        value = toValue;
        maxValue = total;
        // A total of zero gives an empty arc rather than a division by zero.
        final float target = total == 0 ? 0 : toValue / total;
        if (animator != null) {
            // Cancelling the previous animation keeps two animators from writing shownFraction at
            // once.
            animator.cancel();
        }
        if (!animated) {
            shownFraction = target;
            invalidate();
            return;
        }
        // The animation always starts from an empty arc, not from the fraction shown before.
        ValueAnimator anim = ValueAnimator.ofFloat(0f, target);
        anim.setDuration(animDuration);
        anim.addUpdateListener(a -> {
            shownFraction = (float) a.getAnimatedValue();
            invalidate();
        });
        animator = anim;
        anim.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled) {
            return super.onTouchEvent(event);
        }
        // On screen coordinates, where y grows downward, atan2 gives the touch's angle clockwise
        // from three o'clock, the same direction drawArc uses.
        double angle = Math.toDegrees(Math.atan2(event.getY() - getHeight() / 2f, event.getX() - getWidth() / 2f));
        // Adding 360 before the second modulo folds negative differences into 0 to 360: with
        // startAngle 270, a touch right of centre gives (0 − 270) % 360 + 360 = 90, a fraction of
        // 0.25, so 25 of 100.
        float fraction = (float) (((angle - startAngle) % 360 + 360) % 360) / 360f;
        float v = fraction * maxValue;
        if (stepSize > 0) {
            // With stepSize 5, 23 becomes round(4.6) × 5 = 25; a step of zero or less leaves the
            // value unrounded.
            v = Math.round(v / stepSize) * stepSize;
        }
        setValueAnimated(v, maxValue, false);
        // Consuming every event keeps a drag's move events coming here, and each one sets the
        // value.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Radius 100 at 50 percent gives a 50-pixel stroke and an inner disc of radius 50.
        float width = radius * valueWidthPercent / 100f;
        float inner = radius - width;
        if (drawInnerCircle) {
            canvas.drawCircle(cx, cy, inner, innerPaint);
        }
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(width);
        // The oval sits half a stroke inside the radius, so the stroke centred on it spans from
        // the inner disc out to the full radius.
        oval.set(cx - radius + width / 2, cy - radius + width / 2, cx + radius - width / 2, cy + radius - width / 2);
        canvas.drawArc(oval, startAngle, 360f * shownFraction, false, arcPaint);
        if (drawText) {
            String text = String.format(Locale.US, "%." + formatDigits + "f", value) + " " + unit;
            // Shifting by half of descent plus ascent centres the glyphs on cy; formatDigits 1,
            // value 42.5 and unit % give "42.5 %", and Locale.US keeps the decimal point.
            canvas.drawText(text, cx, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        }
    }
}
