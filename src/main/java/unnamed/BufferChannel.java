package unnamed;

/**
 * A channel that passes the packets of an audio stream from its reader to its player.
 */
public final class BufferChannel {
  private BufferChannel() {
  }

  /**
   * The receiving end of a channel: it is told the stream's audio format, then handed each
   * packet as it is read.
   */
  public interface Callback {
    void setSource(AudioFrame source);

    void writePacket(byte[] data, int offset, int length);
  }
}
