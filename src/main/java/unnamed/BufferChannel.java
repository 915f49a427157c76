package unnamed;

/**
 * A channel that passes filled byte buffers from a producer to a consumer.
 */
public final class BufferChannel {
  private BufferChannel() {
  }

  /**
   * The buffer supply behind a channel: the producer takes a free buffer, fills it and submits
   * it; the consumer takes the submitted ones in order and releases each once it is done.
   */
  public interface Callback {
    SizedBytes acquire();

    void submit(SizedBytes buffer);

    SizedBytes take();

    void release(SizedBytes buffer);
  }
}
