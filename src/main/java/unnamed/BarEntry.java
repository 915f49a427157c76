package unnamed;

/**
 * One entry of a chart: its x and y value and an optional payload. Copies of the chart
 * library's entry kinds (stacked, bubble) extend it; a plain entry spans from y to y.
 */
public class BarEntry {
  public float x;
  public float y;
  public Object data;

  public BarEntry() {
  }

  public BarEntry(float x, float y) {
    this.x = x;
    this.y = y;
  }

  public BarEntry(float x, float y, Object data) {
    this(x, y);
    this.data = data;
  }

  public float getX() {
    return x;
  }

  public void setX(float x) {
    this.x = x;
  }

  public float getY() {
    return y;
  }

  public void setY(float y) {
    this.y = y;
  }

  public Object getData() {
    return data;
  }

  public void setData(Object data) {
    this.data = data;
  }

  /** The lowest value this entry covers. */
  public float getLow() {
    return getY();
  }

  /** The highest value this entry covers. */
  public float getHigh() {
    return getY();
  }

  public BarEntry copy() {
    return new BarEntry(x, y, data);
  }

  /** Whether e holds the same x, y and payload (a null entry is never equal). */
  public boolean equalTo(BarEntry e) {
    if (e == null || e.data != data) {
      return false;
    }
    return Math.abs(e.x - x) <= 0.00001f && Math.abs(e.y - y) <= 0.00001f;
  }

  @Override
  public String toString() {
    return "Entry, x: " + x + " y: " + y;
  }
}
