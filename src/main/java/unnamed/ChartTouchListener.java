package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * The base of a chart's touch handling: it feeds the chart's touches to a gesture detector,
 * remembers the last gesture and the last highlight made by touch, and tells the chart's
 * ChartGestureListener when a touch starts and ends.
 */
public abstract class ChartTouchListener<T extends View> extends GestureDetector.SimpleOnGestureListener
        implements View.OnTouchListener {

    public enum ChartGesture {
        NONE, DRAG, X_ZOOM, Y_ZOOM, PINCH_ZOOM, ROTATE, SINGLE_TAP, DOUBLE_TAP, LONG_PRESS, FLING
    }

    public ChartGesture lastGesture = ChartGesture.NONE;
    /** The highlight the last tap made, so that a second tap on it clears it. */
    public Highlight lastHighlighted;
    public final T chart;
    public final GestureDetector gestureDetector;

    public ChartTouchListener(T chart) {
        this.chart = chart;
        this.gestureDetector = new GestureDetector(chart.getContext(), this);
    }

    /** The chart's gesture listener, or null when none is set. */
    public abstract ChartGestureListener getChartGestureListener();

    public void startAction(MotionEvent me) {
        ChartGestureListener l = getChartGestureListener();
        if (l != null) {
            l.onChartGestureStart(me);
        }
    }

    public void endAction(MotionEvent me) {
        ChartGestureListener l = getChartGestureListener();
        if (l != null) {
            l.onChartGestureEnd(me, lastGesture);
        }
    }

    public void setLastHighlighted(Highlight high) {
        lastHighlighted = high;
    }

    public ChartGesture getLastGesture() {
        return lastGesture;
    }

    public static float distance(float eventX, float startX, float eventY, float startY) {
        float dx = eventX - startX;
        float dy = eventY - startY;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
}
