package unnamed;

import android.graphics.Color;
import android.graphics.Paint;

/**
 * The base of a chart's data renderers: the chart's animation phases, its content area, and the
 * paints the renderers draw with (renderPaint for the data, paint for lines through a highlight).
 */
public abstract class ChartRenderer {
    public final PhaseAnimator animator;
    public final ZoomState zoomState;
    public final Paint renderPaint;
    public final Paint paint;

    public ChartRenderer(PhaseAnimator animator, ZoomState zoomState) {
        this.animator = animator;
        this.zoomState = zoomState;
        renderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        renderPaint.setStyle(Paint.Style.FILL);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1f);
        paint.setColor(Color.rgb(255, 187, 115));
    }
}
