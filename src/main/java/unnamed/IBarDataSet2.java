package unnamed;

import android.graphics.Paint;

/**
 * How a bar (candle) data set draws its bars: border and fill, spacing, line width, highlight
 * and value colours.
 */
public interface IBarDataSet2 {
  int getBorderColor();

  Paint.Style getBorderStyle();

  float getBarSpace();

  int getFillColor();

  Paint.Style getFillStyle();

  int getHighlightColor();

  float getLineWidth();

  int getValueTextColor();

  boolean isDrawFilled();

  boolean isDrawValues();
}
