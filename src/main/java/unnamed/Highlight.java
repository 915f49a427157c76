package unnamed;

/**
 * A highlighted value of a chart: the x of its entry and the data set it belongs to.
 */
public class Highlight {
  public float x;
  public int dataSetIndex;

  /** The entry's y value and the point on screen it is drawn at (NaN when not known). */
  public float y = Float.NaN;
  public float xPx = Float.NaN;
  public float yPx = Float.NaN;
  public YAxis.AxisDependency axis;

  public Highlight(float x, int dataSetIndex) {
    this.x = x;
    this.dataSetIndex = dataSetIndex;
  }

  public Highlight(float x, float y, float xPx, float yPx, int dataSetIndex, YAxis.AxisDependency axis) {
    this(x, dataSetIndex);
    this.y = y;
    this.xPx = xPx;
    this.yPx = yPx;
    this.axis = axis;
  }

  public float getY() {
    return y;
  }

  /** The x value the highlight looks its entry up by. */
  public float getValue() {
    return x;
  }

  public int getDataSetIndex() {
    return dataSetIndex;
  }

  @Override
  public String toString() {
    return "Highlight, x: " + x + ", dataSetIndex: " + dataSetIndex;
  }
}
