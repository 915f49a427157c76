package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

public interface ItemPainter {
    /**
     * Draws the points of the buffer (x, y pairs) that lie in the visible area, in the series'
     * style, each size pixels wide.
     */
    void draw(Canvas canvas, ScatterSeries series, ZoomState viewPortHandler, PointBuffer buffer, Paint paint, float size);
}
