package unnamed;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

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

  /** The entry at index i of the set's entries. */
  T getEntryForIndex(int i);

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

  TextFormatter getValueFormatter();

  void setDrawValues(boolean enabled);

  boolean isDrawValuesEnabled();

  /** The images drawn on the entries (one per entry, in order), or null when there are none. */
  List<Drawable> getIcons();

  void setValueTextColor(int color);

  void setValueTextSize(float size);

  void setValueTypeface(Typeface typeface);

  List<Integer> getColors();

  void setColors(List<Integer> colors);
}
