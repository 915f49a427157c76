package unnamed;

import android.graphics.Typeface;

import java.util.List;

/**
 * A labelled series of chart entries, with its value range and the look of its values.
 */
public interface IDataSet<T extends BarEntry> {
  float getXMin();

  float getXMax();

  float getYMin();

  float getYMax();

  int getEntryCount();

  /** The entry whose x is closest to x, or null when the set is empty. */
  T getEntryForValue(float x);

  boolean addEntry(T entry);

  boolean removeEntry(T entry);

  String getLabel();

  YAxis.AxisDependency getAxisDependency();

  boolean isVisible();

  void setVisible(boolean visible);

  void setHighlightEnabled(boolean enabled);

  void setValueFormatter(TextFormatter formatter);

  void setValueTextColor(int color);

  void setValueTextSize(float size);

  void setValueTypeface(Typeface typeface);

  List<Integer> getColors();

  void setColors(List<Integer> colors);
}
