/*
 * Subclass of sp. Its a override lets the superclass run first and then sets outBounds to a
 * zero-size rectangle at the origin. Its k override does nothing.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

public class EmptyBoundsDrawable extends sp {
  public EmptyBoundsDrawable(e63 lottieDrawable, jy2 layerModel) {
    super(lottieDrawable, layerModel);
  }

  @Override public void a(RectF outBounds, Matrix parentMatrix) {
    super.a(outBounds, parentMatrix);
    outBounds.set(0, 0, 0, 0);
  }

  @Override
  public void k(Canvas canvas, Matrix parentMatrix, int parentAlpha) {

  }

}
