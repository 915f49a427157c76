package unnamed;

import android.graphics.Color;

/**
 * The base of a chart's axes: whether it and its labels are drawn, the label style and
 * offsets, and the value range it spans (computed from the data unless fixed by the caller).
 */
public abstract class ChartAxis {
  public boolean enabled = true;
  public boolean drawLabels = true;
  public float xOffset = 5f;
  public float yOffset = 5f;
  public float textSize = DensityUtils.convertDpToPixel(10f);
  public int textColor = Color.BLACK;
  public boolean customAxisMin = false;
  public boolean customAxisMax = false;
  public float axisMinimum = 0f;
  public float axisMaximum = 0f;
  public float axisRange = 0f;
  /** The values at which labels are drawn. */
  public float[] entries = new float[0];

  public boolean isEnabled() {
    return enabled;
  }

  public boolean isDrawingLabelsEnabled() {
    return drawLabels;
  }

  public float getXOffset() {
    return xOffset;
  }

  public float getYOffset() {
    return yOffset;
  }

  public void setAxisMinimum(float min) {
    customAxisMin = true;
    axisMinimum = min;
    axisRange = Math.abs(axisMaximum - min);
  }

  public void resetAxisMinimum() {
    customAxisMin = false;
  }

  /** Sets the axis range from the data's minimum and maximum, keeping a fixed end. */
  public void calculate(float dataMin, float dataMax) {
    float min = customAxisMin ? axisMinimum : dataMin;
    float max = customAxisMax ? axisMaximum : dataMax;
    if (Math.abs(max - min) == 0f) {
      max += 1f;
      min -= 1f;
    }
    axisMinimum = min;
    axisMaximum = max;
    axisRange = Math.abs(max - min);
  }

  /** The longest of the labels drawn at the axis entries. */
  public String getLongestLabel() {
    String longest = "";
    for (float entry : entries) {
      String text = String.valueOf(entry);
      if (text.length() > longest.length()) {
        longest = text;
      }
    }
    return longest;
  }
}
