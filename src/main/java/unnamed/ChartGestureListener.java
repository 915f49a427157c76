package unnamed;

import android.view.MotionEvent;

/**
 * Receives the touch gestures a chart performs: start and end of a touch, taps, long presses,
 * flings, scaling, dragging, and the rotation steps of a pie or radar chart.
 */
public interface ChartGestureListener {
    void onChartGestureStart(MotionEvent me);

    /** The touch ended; lastPerformedGesture is the gesture it made. */
    void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture);

    void onChartLongPressed(MotionEvent me);

    void onChartDoubleTapped(MotionEvent me);

    /**
     * A tap, or the release of a rotation (lastPerformedGesture ROTATE), that did not fling on.
     */
    void onChartSingleTapped(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture);

    void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY);

    void onChartScale(MotionEvent me, float scaleX, float scaleY);

    void onChartTranslate(MotionEvent me, float dX, float dY);

    /** The chart turned (by the finger or while slowing down) to a new rotation angle. */
    void onChartHighlightAtAngle(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture);
}
