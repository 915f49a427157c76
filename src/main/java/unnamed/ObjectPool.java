/*
 * Reuses objects: acquire takes a pooled one or calls create when the queue is empty, and release
 * keeps at most MAX_POOL_SIZE.
 */
package unnamed;

import java.util.Queue;

public abstract class ObjectPool<T extends Poolable> {

  public static final int MAX_POOL_SIZE = 20;
  public final Queue<T> pool;

  public ObjectPool() {
    this.pool = CollectionsUtil.createQueue(MAX_POOL_SIZE);
  }

  public abstract T create();

  public T acquire() {
    T object = pool.poll();
    return object == null ? create() : object;
  }

  public void release(T object) {
    if (pool.size() < MAX_POOL_SIZE) {
      pool.offer(object);
    }
  }
}
