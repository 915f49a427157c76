/*
 * Pools SizedBytes buffers in two bounded queues: idle ones ready for reuse and pending ones
 * waiting for a consumer. Producers acquire a buffer, which reuses an idle one or calls create,
 * and then submit it. Consumers take pending buffers, and flush moves any unconsumed pending
 * buffers back to idle.
 */
package unnamed;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

public abstract class ObjectPool2 implements BufferChannel.Callback {
  public final ArrayBlockingQueue<SizedBytes> pending = new ArrayBlockingQueue<>(1024);
  public final ArrayBlockingQueue<SizedBytes> idle = new ArrayBlockingQueue<>(1024);

  public void release(SizedBytes p) {
    try {
      // The wait for room lasts at most 10 seconds; if the queue stays full or the thread is
      // interrupted, the buffer is dropped.
      if (p != null) idle.offer(p, 10, TimeUnit.SECONDS);
    } catch (InterruptedException ignored) {
    }
  }

  public void recycleAll() {
    while (!pending.isEmpty()) release(pending.poll());
  }

  public void submit(SizedBytes p) {
    try {
      pending.offer(p, 10, TimeUnit.SECONDS);
    } catch (InterruptedException ignored) {
    }
  }

  public abstract SizedBytes create();

  public SizedBytes acquire() {
    SizedBytes p = idle.poll();
    return p == null ? create() : p;
  }

  public SizedBytes take() {
    try {
      // Returns null after 10 seconds with nothing pending, or when interrupted.
      return pending.poll(10, TimeUnit.SECONDS);
    } catch (InterruptedException e) {
      return null;
    }
  }

  public void flush() {
    recycleAll();
  }
}
