package unnamed;

/**
 * Packs a segment number and a wrapped adapter's view type into one view type: the top bit is
 * kept from the view type (its flag), bits 24-30 hold the segment, the low 24 bits the wrapped
 * view type.
 */
public final class ViewTypeCodec {
  public static final int FLAG_MASK = 0x80000000;
  public static final int SEGMENT_MASK = 0x7F000000;
  public static final int VIEW_TYPE_ID_MASK = 0x00FFFFFF;
  public static final int SEGMENT_OFFSET = 24;

  private ViewTypeCodec() {
  }

  public static int combine(int segment, int viewType) {
    return (viewType & (FLAG_MASK | VIEW_TYPE_ID_MASK)) | ((segment << SEGMENT_OFFSET) & SEGMENT_MASK);
  }

  /** The segment part (bits 24-30) of a view type. */
  public static int getViewTypeId(int viewType) {
    return (viewType & SEGMENT_MASK) >>> SEGMENT_OFFSET;
  }
}
