package unnamed;

import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.DisplayMetrics;

/**
 * Size helpers for the chart copies: density-independent pixels to pixels, and the size of a
 * text in a paint.
 */
public final class DensityUtils {
  private DensityUtils() {
  }

  public static float convertDpToPixel(float dp) {
    DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
    return dp * metrics.density;
  }

  public static float dpToPx(float dp) {
    return convertDpToPixel(dp);
  }

  public static int calcTextWidth(Paint paint, String text) {
    return (int) paint.measureText(text);
  }

  public static int calcTextHeight(Paint paint, String text) {
    Rect bounds = new Rect();
    paint.getTextBounds(text, 0, text.length(), bounds);
    return bounds.height();
  }
}
