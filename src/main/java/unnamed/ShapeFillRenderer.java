/*
 * Abstract renderer base that fills a path either with a solid color or with a drawable spanning
 * the image rectangle from zoomState. On API 18 and above both fills clip the canvas to the path,
 * paint inside the clip and restore the canvas; below that a color fill draws the path with
 * renderPaint instead, and a drawable fill throws.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;

public abstract class ShapeFillRenderer extends AxisLineRenderer {
    public ShapeFillRenderer(PhaseAnimator phaseAnimator, ZoomState zoomState) {
        super(phaseAnimator, zoomState);
    }

    public final boolean isAtLeastApi18() {
        return DensityUtils.getSdkInt() >= 18;
    }

    public void fillPath(Canvas canvas, Path path, int color, int alpha) {
        // The color's own alpha byte is masked off and replaced, e.g. 0xFF336699 with alpha 128
        // becomes 0x80336699.
        int fillColor = (color & 0xffffff) | (alpha << 24);
        if (isAtLeastApi18()) {
            int save = canvas.save();
            canvas.clipPath(path);
            canvas.drawColor(fillColor);
            canvas.restoreToCount(save);
            return;
        }
        // The shared renderPaint's style and color are saved and put back so later drawing with it
        // is unaffected.
        Paint.Style style = this.renderPaint.getStyle();
        int previousColor = this.renderPaint.getColor();
        this.renderPaint.setStyle(Paint.Style.FILL);
        this.renderPaint.setColor(fillColor);
        canvas.drawPath(path, this.renderPaint);
        this.renderPaint.setColor(previousColor);
        this.renderPaint.setStyle(style);
    }

    public void fillWithDrawable(Canvas canvas, Path path, Drawable drawable) {
        if (isAtLeastApi18()) {
            int save = canvas.save();
            canvas.clipPath(path);
            drawable.setBounds((int) zoomState.getImageLeft(), (int) zoomState.getImageTop(), (int) zoomState.getImageRight(), (int) zoomState.getImageBottom());
            drawable.draw(canvas);
            canvas.restoreToCount(save);
            return;
        }
        throw new RuntimeException("Fill-drawables not (yet) supported below API level 18, this code was run on API level " + DensityUtils.getSdkInt() + ".");
    }
}
