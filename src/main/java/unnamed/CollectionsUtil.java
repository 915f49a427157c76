package unnamed;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * Collection factories for the pools.
 */
public final class CollectionsUtil {
  private CollectionsUtil() {
  }

  /** An empty FIFO queue sized for capacity elements. */
  public static <T> Queue<T> createQueue(int capacity) {
    return new ArrayDeque<>(capacity);
  }
}
