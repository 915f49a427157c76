package unnamed;

import com.google.common.base.Preconditions;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;

/**
 * A buffered input stream that can cap the number of bytes read and fails with a
 * {@link SocketTimeoutException} once a set timeout has passed.
 */
public final class TimeoutInputStream extends BufferedInputStream {
  /**
   * 32 * 1024 = 32768 bytes. It is also the first chunk size in readToByteBuffer.
   */
  public static final int DEFAULT_BUFFER_SIZE = 32 * 1024;
  // The nanosecond time at which this stream started, or the one given to setTimeouts.
  public long startTime;
  // Timeout in nanoseconds.
  public long timeoutNs = 0L;
  // The number of remaining bytes to read.
  public int remaining;
  // Whether to enforce the read limit. If not, will read the entire stream.
  public final boolean enforceLimit;
  /**
   * The original limit.
   */
  public final int limit;
  // Set once the reading thread was found interrupted.
  public boolean interrupted;
  // The value of remaining when mark was last called, restored by reset.
  private int remainingAtMark;

  /**
   * An existing TimeoutInputStream is returned as is, and the bufferSize and limit given are
   * ignored.
   */
  public static TimeoutInputStream wrap(InputStream stream, int bufferSize, int limit) {
    if (stream instanceof TimeoutInputStream) {
      return (TimeoutInputStream) stream;
    }

    return new TimeoutInputStream(stream, bufferSize, limit);
  }

  /**
   * Creates a TimeoutInputStream.
   *
   * @param in the stream to read data from.
   * @param bufferSize the internal buffer size.
   * @param limit the read limit. Negative is invalid. A value of 0 means no limit.
   */
  public TimeoutInputStream(InputStream in, int bufferSize, int limit) {
    super(in, bufferSize);

    // Negative limits are rejected. 0 turns the limit off.
    Preconditions.checkArgument(limit >= 0);
    this.limit = limit;
    this.remaining = limit;
    this.enforceLimit = limit != 0;
    this.startTime = System.nanoTime();
  }

  /**
   * Sets a start time and a timeout after which future reads will fail.
   *
   * <p>By default, this {@link TimeoutInputStream} uses 0 for the timeout, which disables timeouts.
   *
   * @param startTimeNs the start time in nanoseconds from {@link System#nanoTime}.
   * @param timeoutMs the timeout in milliseconds.
   */
  public TimeoutInputStream setTimeouts(long startTimeNs, long timeoutMs) {
    this.startTime = startTimeNs;
    // For example, 5000 ms gives 5,000,000,000 ns. A timeout of 0 turns the check off.
    this.timeoutNs = timeoutMs * (1000 * 1000);
    return this;
  }

  public final boolean isTimedOut() {
    if (timeoutNs == 0L) {
      return false;
    }
    // Subtracting nanoTime values stays correct across wraparound. Exactly reaching timeoutNs does
    // not count as timed out.
    return System.nanoTime() - startTime > timeoutNs;
  }

  /**
   * Reads the stream into a {@link ByteBuffer}.
   *
   * @param maxSize upper bound for the number of bytes, or 0 for unlimited
   */
  public ByteBuffer readToByteBuffer(int maxSize) throws IOException {
    Preconditions.checkArgument(maxSize >= 0, "maxSize must be 0 (unlimited) or larger");
    boolean hasMaxSize = maxSize > 0;

    int initialBufferSize = DEFAULT_BUFFER_SIZE;
    // For example, maxSize 100 gives a 100-byte buffer instead of 32768.
    if (hasMaxSize && maxSize < initialBufferSize) {
      initialBufferSize = maxSize;
    }

    byte[] tempBuffer = new byte[initialBufferSize];
    ByteArrayOutputStream tempOutputStream =
            new ByteArrayOutputStream(initialBufferSize);
    while (true) {
      int numRead =
              read(
                      tempBuffer,
                      /* off= */ 0,
                      hasMaxSize ? Math.min(maxSize, tempBuffer.length) : tempBuffer.length);
      if (numRead == -1) {
        break;
      }
      if (hasMaxSize) {
        // A read asks for at most maxSize bytes, so this only triggers on an exact fill. For
        // example, with 100, reading 60 then 40 stops without another read.
        if (numRead >= maxSize) {
          tempOutputStream.write(tempBuffer, /* off= */ 0, /* len= */ maxSize);
          break;
        }
        maxSize -= numRead;
      }
      tempOutputStream.write(tempBuffer, /* off= */ 0, /* len= */ numRead);
    }
    return ByteBuffer.wrap(tempOutputStream.toByteArray());
  }

  @Override
  public int read(byte[] buffer, int offset, int count) throws IOException {
    // Once interrupted, or once the limit is used up, every later read reports end of stream.
    if (interrupted || (enforceLimit && remaining <= 0)) {
      return -1;
    }

    // Thread.interrupted also clears the thread's interrupt status.
    if (Thread.interrupted()) {
      interrupted = true;
      return -1;
    }

    // Checked before each read, not while a read is blocked.
    if (isTimedOut()) {
      throw new SocketTimeoutException("Read timeout");
    }

    // Constrain the count based on # of remaining bytes if we check for limits.
    int capacity = enforceLimit ? (count > remaining ? remaining : count) : count;

    try {
      int numBytesRead = super.read(buffer, offset, capacity);
      if (numBytesRead > 0) {
        remaining -= numBytesRead;
      }
      return numBytesRead;
    } catch (SocketTimeoutException e) {
      // An underlying socket timeout reads as 0 bytes, so callers retry. The deadline check above
      // decides when reading fails.
      return 0;
    }
  }

  @Override
  public synchronized void mark(int readlimit) {
    super.mark(readlimit);
    remainingAtMark = remaining;
  }

  // reset is overridden to calculate a proper remaining value.
  @Override
  public void reset() throws IOException {
    // super.reset throws when no mark is set, so the saved value is valid below. For example,
    // limit 1000 with 200 bytes read before mark gives remaining 800.
    super.reset();
    // Restore the remaining value saved by the call to mark.
    remaining = remainingAtMark;
  }
}
