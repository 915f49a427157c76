/*
 * ArrayList of BoundedItem with a recorded maximum size. The limit is checked only through
 * hasRoom; the inherited add methods are used unchanged.
 */
package unnamed;

import java.util.ArrayList;

/** An {@link ArrayList} with a maximum size. */
public class BoundedList extends ArrayList<BoundedItem> {
  public static final int DEFAULT_CAPACITY = 16;

  public final int initialCapacity;
  public final int maxSize;

  public static BoundedList empty() {
    // Max size 0, so hasRoom is false for it from the start.
    return new BoundedList(0, 0);
  }

  public static BoundedList withMaxSize(int maxSize) {
    return new BoundedList(DEFAULT_CAPACITY, maxSize);
  }

  public BoundedList(int initialCapacity, int maxSize) {
    super(initialCapacity);
    this.initialCapacity = initialCapacity;
    this.maxSize = maxSize;
  }

  public boolean hasRoom() {
    // With maxSize 3 this is true for sizes 0 to 2 and false from 3 on.
    return size() < maxSize;
  }

  public int getMaxSize() {
    return maxSize;
  }

  @Override
  public Object clone() {
    return super.clone();
  }

  public BoundedList(BoundedList other) {
    // Copies only the capacity and max size; the new list starts empty and none of other's
    // elements are added.
    this(other.initialCapacity, other.maxSize);
  }
}
