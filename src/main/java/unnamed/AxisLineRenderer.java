/*
 * Strokes a chart's axis lines on a Canvas. drawAxisLine sets the inherited paint's color, width
 * and path effect from the LineStyle, then draws a full-height line at xPos and a full-width line
 * at yPos, each only if that direction is enabled.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Path;

public abstract class AxisLineRenderer extends ChartRenderer {


    /**
     * Scratch path shared by both lines and reset before each one, so a stroke never repeats the
     * other line's segment.
     */
    public Path path = new Path();

    public AxisLineRenderer(PhaseAnimator chart, ZoomState viewPortHandler) {
        super(chart, viewPortHandler);
    }

    public void drawAxisLine(Canvas c, float xPos, float yPos, LineStyle axis){
        paint.setColor(axis.getLineColor());
        paint.setStrokeWidth(axis.getLineWidth());
        paint.setPathEffect(axis.getLinePathEffect());

        // vertical line through xPos
        if (axis.isVerticalLineEnabled()) {

            path.reset();
            path.moveTo(xPos, zoomState.getImageTop());
            path.lineTo(xPos, zoomState.getImageBottom());
            c.drawPath(path, paint);
        }

        // horizontal line through yPos
        if (axis.isHorizontalLineEnabled()) {

            path.reset();
            path.moveTo(zoomState.getImageLeft(), yPos);
            path.lineTo(zoomState.getImageRight(), yPos);
            c.drawPath(path, paint);
        }
    }
}
