package unnamed;

/**
 * A highlighted value of a chart: the x of its entry and the data set it belongs to.
 */
public class Highlight {
  public float x;
  public int dataSetIndex;

  public Highlight(float x, int dataSetIndex) {
    this.x = x;
    this.dataSetIndex = dataSetIndex;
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
