package unnamed;

import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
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

  /** Sets out to the point at the distance dist and the angle (degrees) from center. */
  public static void getPosition(PooledPoint center, float dist, float angle, PooledPoint out) {
    out.x = (float) (center.x + dist * Math.cos(Math.toRadians(angle)));
    out.y = (float) (center.y + dist * Math.sin(Math.toRadians(angle)));
  }

  /** The Android SDK level the app runs on. */
  public static int getSdkInt() {
    return Build.VERSION.SDK_INT;
  }

  /** The height of one line of text: from the font's ascent to its descent. */
  public static float getLineHeight(Paint paint, Paint.FontMetrics metrics) {
    paint.getFontMetrics(metrics);
    return metrics.descent - metrics.ascent;
  }

  /** The room the font wants between two lines, above the ascent and below the descent. */
  public static float getLineSpacing(Paint paint, Paint.FontMetrics metrics) {
    paint.getFontMetrics(metrics);
    return metrics.ascent - metrics.top + metrics.bottom - metrics.descent;
  }
}
