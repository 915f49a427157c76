package com.obdato.musik.view.MPChart.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import unnamed.BarEntry;
import unnamed.ChartData;
import unnamed.ChartGestureListener;
import unnamed.ChartUpdateListener;
import unnamed.DensityUtils;
import unnamed.EasingUtils;
import unnamed.Highlight;
import unnamed.LegendModel;
import unnamed.LegendRenderer;
import unnamed.PhaseAnimator;
import unnamed.PooledPoint;
import unnamed.ZoomState;

/**
 * The base of the round charts (pie and radar): a view that draws its data around a centre,
 * turns by touch (with an optional slow-down after the finger lifts) or by spin(), highlights the
 * value under a tap and tells its ChartUpdateListener and ChartGestureListener. Angles are in
 * degrees, clockwise from the 3 o'clock position, as the canvas draws them.
 */
public abstract class PieRadarChartBase<T extends ChartData<?>> extends View {

    public T data;
    /** The chart's size and the content area inside its offsets. */
    public final ZoomState viewPortHandler = new ZoomState();
    public final PhaseAnimator animator;
    public final LegendModel legend = new LegendModel();
    public final LegendRenderer legendRenderer = new LegendRenderer(viewPortHandler, legend);

    /** The rotation in 0..360, and the unwrapped one the touch handling works with. */
    public float rotationAngle = 270f;
    public float rawRotationAngle = 270f;
    public boolean rotationEnabled = true;
    public boolean highlightPerTapEnabled = true;
    public boolean dragDecelerationEnabled = true;
    public float dragDecelerationFrictionCoef = 0.9f;

    /** The values highlighted now, or null when none is. */
    public Highlight[] indicesToHighlight;
    public ChartUpdateListener selectionListener;
    public ChartGestureListener gestureListener;
    public PieRadarTouchListener touchListener;
    public ValueAnimator spinAnimator;
    /** Animations start on the main thread, whichever thread asks for them. */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public String noDataText = "No chart data available.";
    public String description = "";
    public final Paint infoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint descPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float extraLeftOffset;
    public float extraTopOffset;
    public float extraRightOffset;
    public float extraBottomOffset;

    public PieRadarChartBase(Context context) {
        this(context, null);
    }

    public PieRadarChartBase(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PieRadarChartBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        animator = new PhaseAnimator(animation -> postInvalidate());
        touchListener = new PieRadarTouchListener(this);
        infoPaint.setColor(Color.rgb(247, 189, 51));
        infoPaint.setTextAlign(Paint.Align.CENTER);
        infoPaint.setTextSize(DensityUtils.convertDpToPixel(12f));
        descPaint.setTextAlign(Paint.Align.RIGHT);
        descPaint.setTextSize(DensityUtils.convertDpToPixel(8f));
    }

    // ----- data -----

    public void setData(T data) {
        this.data = data;
        indicesToHighlight = null;
        touchListener.setLastHighlighted(null);
        notifyDataSetChanged();
    }

    public T getChartData() {
        return data;
    }

    /** Recomputes what the chart derives from its data and redraws it. */
    public void notifyDataSetChanged() {
        if (data == null) {
            invalidate();
            return;
        }
        data.calcMinMax();
        calcMinMax();
        legendRenderer.computeLegend(data);
        calculateOffsets();
        invalidate();
    }

    /** What a chart derives from its data's values (a pie its slice angles). */
    public abstract void calcMinMax();

    /** The index of the entry at the given touch angle, or -1 when no entry is there. */
    public abstract int getIndexForAngle(float angle);

    /** The radius the chart's data is drawn in. */
    public abstract float getRadius();

    /** Draws the data; only called when the chart has data. */
    public abstract void drawData(Canvas canvas);

    // ----- size and geometry -----

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            viewPortHandler.setViewSize(w, h);
        }
        // The legend's lines and the content area depend on the size.
        notifyDataSetChanged();
    }

    /**
     * Sets the content area: the extra offsets, and room for a legend below or above the
     * chart.
     */
    public void calculateOffsets() {
        float left = DensityUtils.convertDpToPixel(extraLeftOffset);
        float top = DensityUtils.convertDpToPixel(extraTopOffset);
        float right = DensityUtils.convertDpToPixel(extraRightOffset);
        float bottom = DensityUtils.convertDpToPixel(extraBottomOffset);
        if (legend.isEnabled() && data != null && legend.getOrientation() == LegendModel.Orientation.HORIZONTAL) {
            float legendHeight = legend.neededHeight + legend.getYOffset();
            if (legend.getVerticalAlignment() == LegendModel.VerticalAlign.BOTTOM) {
                bottom += legendHeight;
            } else if (legend.getVerticalAlignment() == LegendModel.VerticalAlign.TOP) {
                top += legendHeight;
            }
        }
        viewPortHandler.updateImageRect(left, top, right, bottom);
    }

    public PooledPoint getCenterOffsets() {
        return viewPortHandler.getImageCenter();
    }

    /** The angle of the point seen from the centre, in 0..360. */
    public float getAngleForPoint(float x, float y) {
        PooledPoint c = getCenterOffsets();
        double angle = Math.toDegrees(Math.atan2(y - c.y, x - c.x));
        PooledPoint.recycle(c);
        if (angle < 0) {
            angle += 360;
        }
        return (float) angle;
    }

    public float distanceToCenter(float x, float y) {
        PooledPoint c = getCenterOffsets();
        float dx = x - c.x;
        float dy = y - c.y;
        PooledPoint.recycle(c);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    // ----- rotation -----

    /** Any angle is taken; the chart turns to it modulo 360. */
    public void setRotationAngle(float angle) {
        rawRotationAngle = angle;
        float wrapped = angle % 360f;
        rotationAngle = wrapped < 0 ? wrapped + 360f : wrapped;
    }

    public float getRotationAngle() {
        return rotationAngle;
    }

    public float getRawRotationAngle() {
        return rawRotationAngle;
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    public boolean isRotationEnabled() {
        return rotationEnabled;
    }

    /**
     * Turns the chart from fromAngle to toAngle over durationMillis with the easing, replacing a
     * spin still running.
     */
    public void spin(int durationMillis, float fromAngle, float toAngle, EasingUtils.EasingType easing) {
        if (spinAnimator != null) {
            ValueAnimator previous = spinAnimator;
            runOnMainThread(previous::cancel);
        }
        setRotationAngle(fromAngle);
        ValueAnimator spin = ValueAnimator.ofFloat(fromAngle, toAngle);
        spin.setDuration(durationMillis);
        spin.setInterpolator(EasingUtils.toInterpolator(easing));
        spin.addUpdateListener(animation -> {
            setRotationAngle((float) animation.getAnimatedValue());
            postInvalidate();
        });
        spinAnimator = spin;
        runOnMainThread(spin::start);
    }

    public void setDragDecelerationEnabled(boolean enabled) {
        dragDecelerationEnabled = enabled;
    }

    public boolean isDragDecelerationEnabled() {
        return dragDecelerationEnabled;
    }

    /** How much of its speed a turn keeps each step after the finger lifts, in 0..0.999. */
    public void setDragDecelerationFrictionCoef(float coef) {
        if (coef < 0f) {
            coef = 0f;
        }
        if (coef >= 1f) {
            coef = 0.999f;
        }
        dragDecelerationFrictionCoef = coef;
    }

    public float getDragDecelerationFrictionCoef() {
        return dragDecelerationFrictionCoef;
    }

    // ----- highlighting -----

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTapEnabled = enabled;
    }

    public boolean isHighlightPerTapEnabled() {
        return highlightPerTapEnabled;
    }

    /** The highlight for a touch at x, y, or null when it falls outside the data. */
    public Highlight getHighlightByTouchPoint(float x, float y) {
        if (data == null || distanceToCenter(x, y) > getRadius()) {
            return null;
        }
        int index = getIndexForAngle(getAngleForPoint(x, y));
        if (index < 0) {
            return null;
        }
        return new Highlight(index, 0);
    }

    /** Highlights the value without telling the selection listener; null clears it. */
    public void highlightValue(Highlight high) {
        highlightValue(high, false);
    }

    /**
     * Highlights the value (null, or one without an entry, clears the highlight) and, when
     * callListener is set, tells the selection listener: onRangeChanged with the entry, or
     * onRefresh when nothing is highlighted.
     */
    public void highlightValue(Highlight high, boolean callListener) {
        BarEntry entry = null;
        if (high != null && data != null) {
            entry = data.getEntryForHighlight(high);
        }
        if (entry == null) {
            indicesToHighlight = null;
            high = null;
        } else {
            indicesToHighlight = new Highlight[]{high};
        }
        touchListener.setLastHighlighted(high);
        if (callListener && selectionListener != null) {
            if (valuesToHighlight()) {
                selectionListener.onRangeChanged(entry, high);
            } else {
                selectionListener.onRefresh();
            }
        }
        invalidate();
    }

    /** Highlights the given values without telling the listener; null or empty clears. */
    public void highlightValues(Highlight[] highs) {
        indicesToHighlight = highs;
        touchListener.setLastHighlighted(highs == null || highs.length == 0 ? null : highs[0]);
        invalidate();
    }

    public boolean valuesToHighlight() {
        return indicesToHighlight != null && indicesToHighlight.length > 0 && indicesToHighlight[0] != null;
    }

    /** Whether the entry at index in the data set is highlighted now. */
    public boolean isIndexHighlighted(int index, int dataSetIndex) {
        if (!valuesToHighlight()) {
            return false;
        }
        for (Highlight h : indicesToHighlight) {
            if (h != null && (int) h.getValue() == index && h.getDataSetIndex() == dataSetIndex) {
                return true;
            }
        }
        return false;
    }

    // ----- listeners, animation, texts -----

    public void setOnChartValueSelectedListener(ChartUpdateListener listener) {
        selectionListener = listener;
    }

    public void setOnChartGestureListener(ChartGestureListener listener) {
        gestureListener = listener;
    }

    public ChartGestureListener getOnChartGestureListener() {
        return gestureListener;
    }

    public PhaseAnimator getAnimator() {
        return animator;
    }

    /** Builds the chart up, x over durationMillisX and y over durationMillisY. */
    public void animateXY(int durationMillisX, int durationMillisY) {
        runOnMainThread(() -> animator.animatePhaseXAndY(durationMillisX, durationMillisY));
    }

    /** Runs r now on the main thread, or posts it there from another thread. */
    public void runOnMainThread(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            mainHandler.post(r);
        }
    }

    /**
     * The chart may be set up from a loader's thread (image callbacks), so a redraw asked for off
     * the main thread is posted to it.
     */
    @Override
    public void invalidate() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.invalidate();
        } else {
            postInvalidate();
        }
    }

    public LegendModel getLegend() {
        return legend;
    }

    public ZoomState getViewPortHandler() {
        return viewPortHandler;
    }

    /** The text drawn at the bottom right; an empty one draws nothing. */
    public void setDescription(String description) {
        this.description = description == null ? "" : description;
    }

    /** The text drawn in the middle while the chart has no data. */
    public void setNoDataText(String text) {
        noDataText = text;
    }

    /** Extra room around the chart, in dp. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraLeftOffset = left;
        extraTopOffset = top;
        extraRightOffset = right;
        extraBottomOffset = bottom;
        calculateOffsets();
    }

    // ----- drawing and touch -----

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getEntryCount() == 0) {
            if (noDataText != null && !noDataText.isEmpty()) {
                canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, infoPaint);
            }
            return;
        }
        drawData(canvas);
        legendRenderer.renderLegend(canvas);
        if (!description.isEmpty()) {
            float margin = DensityUtils.convertDpToPixel(8f);
            canvas.drawText(description, getWidth() - margin, getHeight() - margin, descPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data == null || !isEnabled()) {
            return super.onTouchEvent(event);
        }
        return touchListener.onTouch(this, event);
    }

    @Override
    public void computeScroll() {
        touchListener.computeScroll();
    }
}
