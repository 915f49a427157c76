package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

public interface ItemPainter {
    /**
     * Draws one item onto the canvas using the given shape, corner, paint and offset.
     */
    void draw(Canvas canvas, DrawItem item, ShapeSpec shape, CornerSpec corner, Paint paint, float offset);
}
