package unnamed;

/** One slice of a pie chart: its value and the label shown for it. */
public class IEntry extends BarEntry {
  public String label;

  public IEntry(float value, String label) {
    super(0f, value);
    this.label = label;
  }

  public String getLabel() {
    return label;
  }

  @Override
  public IEntry copy() {
    IEntry entry = new IEntry(getY(), label);
    entry.setData(getData());
    return entry;
  }
}
