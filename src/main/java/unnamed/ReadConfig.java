package unnamed;

/**
 * The frame index of a media file: the size of its header, and each frame's byte offset and
 * start time in milliseconds, in order.
 */
public class ReadConfig {
  public int headerSize;
  public int[] frameOffsets = new int[0];
  public int[] frameTimes = new int[0];

  public boolean hasIndex() {
    return frameOffsets.length > 0;
  }

  public int getHeaderSize() {
    return headerSize;
  }

  public int getFrameCount() {
    return frameOffsets.length;
  }

  /** The byte offset of frame index; past the last frame, the end of the last one is unknown. */
  public int getFrameOffset(int index) {
    return frameOffsets[index];
  }

  public int getFrameTime(int index) {
    return frameTimes[index];
  }

  /** The last frame that starts at or before timeMs (the first frame for earlier times). */
  public int getFrameForTime(int timeMs) {
    int low = 0;
    int high = frameTimes.length - 1;
    int found = 0;
    while (low <= high) {
      int mid = (low + high) >>> 1;
      if (frameTimes[mid] <= timeMs) {
        found = mid;
        low = mid + 1;
      } else {
        high = mid - 1;
      }
    }
    return found;
  }
}
