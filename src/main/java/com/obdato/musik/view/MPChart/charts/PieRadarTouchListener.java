package com.obdato.musik.view.MPChart.charts;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.List;

import unnamed.ChartGestureListener;
import unnamed.ChartTouchListener;
import unnamed.DensityUtils;
import unnamed.Highlight;

/**
 * The touch handling of a pie or radar chart. A finger moved past the touch slop turns the
 * chart, and each step is reported through onChartHighlightAtAngle. When the finger lifts the
 * turn slows down with the chart's friction if drag deceleration is on; otherwise the release is
 * reported through onChartSingleTapped with the ROTATE gesture. A tap highlights the value under
 * it, and a second tap on the same value clears the highlight.
 */
public class PieRadarTouchListener extends ChartTouchListener<PieRadarChartBase<?>> {

    public static final int TOUCH_NONE = 0;
    public static final int TOUCH_ROTATE = 6;

    public int touchMode = TOUCH_NONE;
    public float touchStartX;
    public float touchStartY;
    /** The touch angle minus the chart's rotation when the touch began. */
    public float startAngle = 0f;

    /** Recent (time, angle) samples of the turning finger, for its speed on release. */
    public final List<Long> sampleTimes = new ArrayList<>();
    public final List<Float> sampleAngles = new ArrayList<>();
    public long decelerationLastTime = 0;
    public float decelerationAngularVelocity = 0f;
    public MotionEvent lastEvent;

    public PieRadarTouchListener(PieRadarChartBase<?> chart) {
        super(chart);
    }

    @Override
    public ChartGestureListener getChartGestureListener() {
        return chart.getOnChartGestureListener();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Taps and long presses go to the detector; the touch's start, turn and end are handled
        // below for every touch, so the gesture listener always hears its end.
        gestureDetector.onTouchEvent(event);
        float x = event.getX();
        float y = event.getY();
        ChartGestureListener l = getChartGestureListener();

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startAction(event);
                stopDeceleration();
                resetVelocity();
                sampleVelocity(x, y);
                setGestureStartAngle(x, y);
                touchStartX = x;
                touchStartY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                sampleVelocity(x, y);
                if (!chart.isRotationEnabled()) {
                    break;
                }
                if (touchMode == TOUCH_NONE
                        && distance(x, touchStartX, y, touchStartY) > DensityUtils.convertDpToPixel(8f)) {
                    lastGesture = ChartGesture.ROTATE;
                    touchMode = TOUCH_ROTATE;
                    disallowParentIntercept(true);
                } else if (touchMode == TOUCH_ROTATE) {
                    updateGestureRotation(x, y);
                    chart.invalidate();
                    if (l != null) {
                        l.onChartHighlightAtAngle(event, ChartGesture.ROTATE);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (touchMode == TOUCH_ROTATE && chart.isDragDecelerationEnabled()) {
                    stopDeceleration();
                    sampleVelocity(x, y);
                    decelerationAngularVelocity = calculateVelocity();
                    if (decelerationAngularVelocity != 0f) {
                        decelerationLastTime = System.currentTimeMillis();
                        if (lastEvent != null) {
                            lastEvent.recycle();
                        }
                        lastEvent = MotionEvent.obtain(event);
                        chart.postInvalidateOnAnimation();
                    }
                }
                if (touchMode == TOUCH_ROTATE && decelerationAngularVelocity == 0f && l != null) {
                    l.onChartSingleTapped(event, ChartGesture.ROTATE);
                }
                endAction(event);
                touchMode = TOUCH_NONE;
                disallowParentIntercept(false);
                break;
            case MotionEvent.ACTION_CANCEL:
                endAction(event);
                touchMode = TOUCH_NONE;
                disallowParentIntercept(false);
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        lastGesture = ChartGesture.LONG_PRESS;
        ChartGestureListener l = getChartGestureListener();
        if (l != null) {
            l.onChartLongPressed(e);
        }
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        lastGesture = ChartGesture.SINGLE_TAP;
        ChartGestureListener l = getChartGestureListener();
        if (l != null) {
            l.onChartSingleTapped(e, ChartGesture.SINGLE_TAP);
        }
        if (!chart.isHighlightPerTapEnabled()) {
            return false;
        }
        performHighlight(chart.getHighlightByTouchPoint(e.getX(), e.getY()));
        return true;
    }

    /** Highlights h and tells the listener; null, or the value highlighted last, clears it. */
    public void performHighlight(Highlight h) {
        if (h == null || sameHighlight(h, lastHighlighted)) {
            chart.highlightValue(null, true);
        } else {
            chart.highlightValue(h, true);
        }
    }

    public static boolean sameHighlight(Highlight a, Highlight b) {
        return a != null && b != null && a.getValue() == b.getValue() && a.getDataSetIndex() == b.getDataSetIndex();
    }

    public void disallowParentIntercept(boolean disallow) {
        ViewParent parent = chart.getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallow);
        }
    }

    public void setGestureStartAngle(float x, float y) {
        startAngle = chart.getAngleForPoint(x, y) - chart.getRawRotationAngle();
    }

    public void updateGestureRotation(float x, float y) {
        chart.setRotationAngle(chart.getAngleForPoint(x, y) - startAngle);
    }

    public void resetVelocity() {
        sampleTimes.clear();
        sampleAngles.clear();
    }

    /** Keeps the samples of the last second. */
    public void sampleVelocity(float x, float y) {
        long now = System.currentTimeMillis();
        sampleTimes.add(now);
        sampleAngles.add(chart.getAngleForPoint(x, y));
        while (sampleTimes.size() > 2 && now - sampleTimes.get(0) > 1000) {
            sampleTimes.remove(0);
            sampleAngles.remove(0);
        }
    }

    /**
     * The turning speed in degrees a second, from the first sample to the last, taking the
     * shorter way round across 0/360.
     */
    public float calculateVelocity() {
        int n = sampleTimes.size();
        if (n < 2) {
            return 0f;
        }
        float seconds = (sampleTimes.get(n - 1) - sampleTimes.get(0)) / 1000f;
        if (seconds <= 0f) {
            seconds = 0.1f;
        }
        float delta = sampleAngles.get(n - 1) - sampleAngles.get(0);
        if (delta > 180f) {
            delta -= 360f;
        } else if (delta < -180f) {
            delta += 360f;
        }
        return delta / seconds;
    }

    public void stopDeceleration() {
        decelerationAngularVelocity = 0f;
    }

    /** One step of the slow-down after a fling, run from the chart's computeScroll. */
    public void computeScroll() {
        if (decelerationAngularVelocity == 0f) {
            return;
        }
        long now = System.currentTimeMillis();
        decelerationAngularVelocity *= chart.getDragDecelerationFrictionCoef();
        float seconds = (now - decelerationLastTime) / 1000f;
        chart.setRotationAngle(chart.getRotationAngle() + decelerationAngularVelocity * seconds);
        decelerationLastTime = now;
        ChartGestureListener l = getChartGestureListener();
        if (l != null && lastEvent != null) {
            l.onChartHighlightAtAngle(lastEvent, ChartGesture.FLING);
        }
        if (Math.abs(decelerationAngularVelocity) >= 0.001f) {
            chart.postInvalidateOnAnimation();
        } else {
            stopDeceleration();
            if (l != null && lastEvent != null) {
                l.onChartSingleTapped(lastEvent, ChartGesture.ROTATE);
            }
        }
    }
}
