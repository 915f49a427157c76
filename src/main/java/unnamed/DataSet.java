/*
 * Keeps a list of chart entries and tracks their x and y bounds. The bounds are widened on each
 * add and fully recomputed after a removal. It also holds the set's colours, value text style,
 * icons and visibility flags, which renderers read. Subclasses supply copy().
 */
package unnamed;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A data set over a list of entries: it keeps the entries' x and y range up to date as entries
 * are added and removed, and holds the set's colours and value style.
 */
public abstract class DataSet<T extends BarEntry> implements IDataSet<T> {
  public List<T> values;
  public String label;
  /**
   * Starts at the opposite extreme so the first entry checked sets both the min and the max.
   */
  public float yMax = -Float.MAX_VALUE;
  public float yMin = Float.MAX_VALUE;
  public float xMax = -Float.MAX_VALUE;
  public float xMin = Float.MAX_VALUE;
  public List<Integer> colors = new ArrayList<>();
  public int highlightColor = Color.rgb(255, 187, 115);
  public int highlightLineColor = Color.rgb(255, 187, 115);
  public YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;
  public boolean visible = true;
  public boolean highlightEnabled = true;
  public TextFormatter valueFormatter;
  public List<Integer> valueColors = new ArrayList<>();
  public float valueTextSize = 17f;
  public Typeface valueTypeface;
  public boolean drawValues = true;
  public List<Drawable> icons;

  public DataSet(List<T> entries, String label) {
    // A null list becomes an empty one. A given list is kept by reference, so entries added to it
    // directly bypass updateMinMax.
    this.values = entries == null ? new ArrayList<>() : entries;
    this.label = label;
    // One default colour and black value text, so renderers always find at least one colour.
    colors.add(Color.rgb(140, 234, 255));
    valueColors.add(Color.BLACK);
    calcMinMax();
  }

  public abstract DataSet<T> copy();

  public void calcMinMax() {
    // Resets to the sentinels first. An empty list then leaves xMin above xMax, for example
    // MAX_VALUE against -MAX_VALUE.
    yMax = -Float.MAX_VALUE;
    yMin = Float.MAX_VALUE;
    xMax = -Float.MAX_VALUE;
    xMin = Float.MAX_VALUE;
    if (values == null) {
      return;
    }
    for (T e : values) {
      updateMinMax(e);
    }
  }

  public void updateMinMax(T e) {
    // Null entries are skipped and do not affect the bounds.
    if (e == null) {
      return;
    }
    // The checks are independent, so one entry can become both min and max. For example, a lone
    // entry (2, 5) gives xMin = xMax = 2.
    if (e.getX() < xMin) {
      xMin = e.getX();
    }
    if (e.getX() > xMax) {
      xMax = e.getX();
    }
    if (e.getY() < yMin) {
      yMin = e.getY();
    }
    if (e.getY() > yMax) {
      yMax = e.getY();
    }
  }

  @Override
  public float getXMin() {
    return xMin;
  }

  @Override
  public float getXMax() {
    return xMax;
  }

  @Override
  public float getYMin() {
    return yMin;
  }

  @Override
  public float getYMax() {
    return yMax;
  }

  @Override
  public int getEntryCount() {
    return values.size();
  }

  @Override
  public T getEntryForIndex(int i) {
    return values.get(i);
  }

  @Override
  public T getEntryForValue(float x) {
    // Scans all entries linearly and returns null for an empty set.
    T closest = null;
    for (T e : values) {
      // The strict < keeps the earlier entry on ties. For example, entries at x = 1 and x = 3
      // queried with 2 return the entry at 1.
      if (closest == null || Math.abs(e.getX() - x) < Math.abs(closest.getX() - x)) {
        closest = e;
      }
    }
    return closest;
  }

  @Override
  public boolean addEntry(T entry) {
    if (entry == null) {
      return false;
    }
    // Widens the bounds before adding, which is cheaper than a full rescan. The add itself still
    // goes through the list's own add.
    updateMinMax(entry);
    return values.add(entry);
  }

  @Override
  public boolean removeEntry(T entry) {
    if (entry == null) {
      return false;
    }
    // A removed entry may have been an extreme, so the bounds are recomputed only when something
    // was actually removed.
    boolean removed = values.remove(entry);
    if (removed) {
      calcMinMax();
    }
    return removed;
  }

  @Override
  public String getLabel() {
    return label;
  }

  @Override
  public YAxis.AxisDependency getAxisDependency() {
    return axisDependency;
  }

  @Override
  public boolean isVisible() {
    return visible;
  }

  @Override
  public void setVisible(boolean visible) {
    this.visible = visible;
  }

  @Override
  public void setHighlightEnabled(boolean enabled) {
    this.highlightEnabled = enabled;
  }

  @Override
  public void setValueFormatter(TextFormatter formatter) {
    this.valueFormatter = formatter;
  }

  @Override
  public TextFormatter getValueFormatter() {
    return valueFormatter;
  }

  @Override
  public void setDrawValues(boolean enabled) {
    this.drawValues = enabled;
  }

  @Override
  public boolean isDrawValuesEnabled() {
    return drawValues;
  }

  @Override
  public List<Drawable> getIcons() {
    return icons;
  }

  /** Sets the images drawn on the entries, the first on the first entry and so on. */
  public void setIcons(Drawable[] drawables) {
    // Copies the array into a new list, so later changes to the array do not affect the icons.
    icons = drawables == null ? null : new ArrayList<>(Arrays.asList(drawables));
  }

  @Override
  public void setValueTextColor(int color) {
    // Replaces all value colours with this one colour.
    valueColors.clear();
    valueColors.add(color);
  }

  @Override
  public void setValueTextSize(float size) {
    // The size is given in dp and stored in pixels. The 17f default is stored as is, without
    // conversion.
    this.valueTextSize = DensityUtils.convertDpToPixel(size);
  }

  @Override
  public void setValueTypeface(Typeface typeface) {
    this.valueTypeface = typeface;
  }

  @Override
  public List<Integer> getColors() {
    return colors;
  }

  @Override
  public void setColors(List<Integer> colors) {
    // Stores the caller's list itself, so later changes to it change this set's colours.
    this.colors = colors;
  }
}
