package unnamed;

/**
 * A builder stage that can be attached to something of type A.
 */
public interface Attachable<A> {
}
