package unnamed;

/**
 * The context that a TriFunction maps to a new one.
 */
public interface Context2 {
}
