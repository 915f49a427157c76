package unnamed;

/**
 * The range of positions, start to end inclusive, within which an item may be dragged.
 */
public class DraggableRange {
  public final int start;
  public final int end;

  public DraggableRange(int start, int end) {
    if (start > end) {
      throw new IllegalArgumentException("end position (= " + end + ") is smaller than start position (=" + start + ")");
    }
    this.start = start;
    this.end = end;
  }

  public String getName() {
    return "ItemDraggableRange";
  }

  @Override
  public String toString() {
    return getName() + "{mStart=" + start + ", mEnd=" + end + '}';
  }
}
