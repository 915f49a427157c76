package unnamed;

/**
 * A buffer with a fixed capacity, given when it is made.
 */
public class BoundedBuffer {
    public final int capacity;

    public BoundedBuffer(int capacity) {
        this.capacity = capacity;
    }
}
