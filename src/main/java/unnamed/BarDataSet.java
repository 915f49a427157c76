/*
 * Holds the bar entries of a chart series together with how the bars are drawn: border and fill
 * style and color, spacing between bars, highlight color, line width and value labels. calcMinMax
 * recomputes the axis bounds from the entries, and copy builds a new series from copied entries.
 * The remaining methods read or set the drawing options. setBarSpace and setLineWidth change their
 * argument before storing it, while the other setters store it as given.
 */
package unnamed;

import android.graphics.Paint;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BarDataSet
  extends BarDataSetBase<BarEntry>
  implements IBarDataSet2
{
  public Paint.Style borderStyle = Paint.Style.STROKE;
  /**
   * Spacing between bars; setBarSpace keeps it between 0 and 0.45.
   */
  public float barSpace = 0.1F;
  public int borderColor = 1122868;
  public boolean drawFilled = false;
  public boolean drawValues = true;
  public Paint.Style fillStyle = Paint.Style.FILL;
  public int fillColor = 1122868;
  public int highlightColor = 1122868;
  /**
   * Once set through setLineWidth this holds the converted value; the initial 3.0 is stored as
   * written.
   */
  public float lineWidth = 3.0F;
  public int valueTextColor = 1122868;
  
  public BarDataSet(List<BarEntry> entries, String label)
  {
    super(entries, label);
  }
  
  /**
   * The y bounds span each entry's low-to-high range rather than a single y value, so a bar with
   * low 2 and high 9 pulls yMin down to at most 2 and yMax up to at least 9. With null or empty
   * values the previous bounds are left as they were.
   */
  @Override
  public void calcMinMax()
  {
    if ((this.values != null) && (!this.values.isEmpty()))
    {
      // Starting from the most extreme floats guarantees that the first entry replaces every
      // bound; -3.4028235E+38F is the negated Float.MAX_VALUE.
      this.yMax = -3.4028235E+38F;
      this.yMin = Float.MAX_VALUE;
      this.xMax = -3.4028235E+38F;
      this.xMin = Float.MAX_VALUE;
      Iterator<BarEntry> iterator = this.values.iterator();
      while (iterator.hasNext())
      {
        BarEntry entry = iterator.next();
        if (entry.getLow() < this.yMin) {
          this.yMin = entry.getLow();
        }
        if (entry.getHigh() > this.yMax) {
          this.yMax = entry.getHigh();
        }
        if (entry.getX() < this.xMin) {
          this.xMin = entry.getX();
        }
        if (entry.getX() > this.xMax) {
          this.xMax = entry.getX();
        }
      }
    }
  }
  
  /**
   * Each entry is copied through its own copy method, so adding or removing entries in the copy's
   * list leaves this series' list alone.
   */
  @Override
  public DataSet<BarEntry> copy()
  {
    List<BarEntry> copiedEntries = new ArrayList<>();
    copiedEntries.clear();
    int i = 0;
    while (i < this.values.size())
    {
      copiedEntries.add(this.values.get(i).copy());
      i += 1;
    }
    BarDataSet copied = new BarDataSet(copiedEntries, getLabel());
    copied.colors = this.colors;
    copied.lineWidth = this.lineWidth;
    copied.drawValues = this.drawValues;
    copied.barSpace = this.barSpace;
    copied.highlightLineColor = this.highlightLineColor;
    copied.borderStyle = this.borderStyle;
    copied.fillStyle = this.fillStyle;
    copied.valueTextColor = this.valueTextColor;
    return copied;
  }
  
  @Override
  public int getBorderColor()
  {
    return this.borderColor;
  }
  
  @Override
  public Paint.Style getBorderStyle()
  {
    return this.borderStyle;
  }
  
  @Override
  public float getBarSpace()
  {
    return this.barSpace;
  }
  
  @Override
  public int getFillColor()
  {
    return this.fillColor;
  }
  
  @Override
  public Paint.Style getFillStyle()
  {
    return this.fillStyle;
  }
  
  @Override
  public int getHighlightColor()
  {
    return this.highlightColor;
  }
  
  @Override
  public float getLineWidth()
  {
    return this.lineWidth;
  }
  
  @Override
  public int getValueTextColor()
  {
    return this.valueTextColor;
  }
  
  @Override
  public boolean isDrawFilled()
  {
    return this.drawFilled;
  }
  
  @Override
  public boolean isDrawValues()
  {
    return this.drawValues;
  }
  
  /**
   * Clamps to the range 0 to 0.45: -0.2 is stored as 0, 0.3 as 0.3 and 0.8 as 0.45.
   */
  public void setBarSpace(float space)
  {
    float clamped = space;
    if (space < 0.0F) {
      clamped = 0.0F;
    }
    if (clamped > 0.45F) {}
    for (space = Math.min(clamped, 0.45F);; space = clamped)
    {
      this.barSpace = space;
      return;
    }
  }
  
  public void setBorderColor(int color)
  {
    this.borderColor = color;
  }
  
  public void setBorderStyle(Paint.Style style)
  {
    this.borderStyle = style;
  }
  
  public void setDrawFilled(boolean drawFilled)
  {
    this.drawFilled = drawFilled;
  }
  
  public void setDrawValues(boolean drawValues)
  {
    this.drawValues = drawValues;
  }
  
  public void setFillColor(int color)
  {
    this.fillColor = color;
  }
  
  public void setFillStyle(Paint.Style style)
  {
    this.fillStyle = style;
  }
  
  public void setHighlightColor(int color)
  {
    this.highlightColor = color;
  }
  
  /**
   * The argument goes through DensityUtils.convertDpToPixel before storage, so getLineWidth
   * returns the converted value, not the number passed in.
   */
  public void setLineWidth(float width)
  {
    this.lineWidth = DensityUtils.convertDpToPixel(width);
  }
  
  public void setValueTextColor(int color)
  {
    this.valueTextColor = color;
  }
}
