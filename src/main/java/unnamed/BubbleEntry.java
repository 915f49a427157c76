package unnamed;

/**
 * An entry drawn as a bubble: its size beside x and y.
 */
public class BubbleEntry extends BarEntry {
  public float size;

  public BubbleEntry(float x, float y, float size) {
    super(x, y);
    this.size = size;
  }

  public BubbleEntry(float x, float y, float size, Object data) {
    super(x, y, data);
    this.size = size;
  }

  public float getSize() {
    return size;
  }

  public void setSize(float size) {
    this.size = size;
  }

  @Override
  public BubbleEntry copy() {
    return new BubbleEntry(getX(), getY(), size, getData());
  }
}
