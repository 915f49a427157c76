/*
 * Draws a Lottie solid-color layer as a filled rectangle of the model's solid width and height.
 * The constructor sets up a fill paint in the model's color. getBounds and drawLayer both place
 * the rectangle through updateRect, which overwrites the shared rect field on each call.
 * addColorFilter replaces the paint's filter.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.annotation.Nullable;

public class SolidLayer extends BaseLayer {
  public final RectF rect = new RectF();
  public final Paint paint = new Paint();

  public final Layer layerModel;

  public SolidLayer(LottieDrawable lottieDrawable, Layer layerModel) {
    super(lottieDrawable, layerModel);
    this.layerModel = layerModel;
    paint.setAlpha(0);
    paint.setStyle(Paint.Style.FILL);
    paint.setColor(layerModel.getSolidColor());
  }

  @Override public void getBounds(RectF outBounds, Matrix parentMatrix) {
    super.getBounds(outBounds, parentMatrix);
    // Maps through BaseLayer's boundsMatrix after the super call, not through the parentMatrix
    // passed in.
    updateRect(boundsMatrix);
    outBounds.set(rect);
  }

  @Override
  public void addColorFilter(@Nullable String layerName, @Nullable String contentName, @Nullable ColorFilter colorFilter) {
    // The layer and content names are ignored; the filter applies to the whole solid.
    paint.setColorFilter(colorFilter);
  }

  @Override
  public void drawLayer(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
    int alpha = Color.alpha(layerModel.getSolidColor());
    if (alpha == 0) {
      return;
    }

    // The paint alpha is the product of the parent alpha, the color's alpha and the transform
    // opacity percent. Example: parentAlpha 255, color alpha 128 (opacity ≈ 0.502) and opacity 50
    // give 1 × 0.502 × 0.5 × 255 ≈ 64.
    float opacity = alpha / 255f;
    // combine the parent alpha with the color's alpha and the layer opacity (in percent)
    int paintAlpha = (int) (parentAlpha / 255f * (opacity * (Integer) transform.getOpacity().getValue() / 100f) * 255);
    paint.setAlpha(paintAlpha);
    if (paintAlpha > 0) {
      updateRect(parentMatrix);
      canvas.drawRect(rect, paint);
    }
  }

  /**
   * Resets the rectangle to the model size at the origin before mapping, so repeated calls do not
   * stack transforms.
   */
  public final void updateRect(Matrix parentMatrix) {
    rect.set(0, 0, layerModel.getSolidWidth(), layerModel.getSolidHeight());
    parentMatrix.mapRect(rect);
  }
}
