package unnamed;

/**
 * A builder stage with an identity of its own.
 */
public interface Identifiable {
}
