/*
 * Constructs a BoundedBuffer with the argument 0 when no argument is given.
 */
package unnamed;

public class DefaultBoundedBuffer extends BoundedBuffer {
    public DefaultBoundedBuffer() {
        super(0);
    }
}
