package unnamed;

/**
 * One unit of media read from a stream (a frame or packet): its bytes, where they start, and
 * its timestamp.
 */
public class Box implements SizedBytes {
  public byte[] data;
  public int length;
  public int offset;
  public long timestamp;
  public boolean keyFrame;

  @Override
  public byte[] getData() {
    return data;
  }

  @Override
  public int getLength() {
    return length;
  }

  public void setData(byte[] data, int length) {
    this.data = data;
    this.length = length;
  }

  public void setDataSize(int length) {
    this.length = length;
  }

  public void setOffset(int offset) {
    this.offset = offset;
  }

  public long getTimestamp() {
    return timestamp;
  }

  public void setTimestamp(long timestamp) {
    this.timestamp = timestamp;
  }

  public void setKeyFrame(boolean keyFrame) {
    this.keyFrame = keyFrame;
  }

  /** Drops the data and the timing, keeping nothing of the last unit read. */
  public void clear() {
    data = null;
    length = 0;
    offset = 0;
    timestamp = 0;
    keyFrame = false;
  }

  /** Empties the box for the next unit, keeping its buffer. */
  public void reset() {
    length = 0;
    offset = 0;
    timestamp = 0;
    keyFrame = false;
  }
}
