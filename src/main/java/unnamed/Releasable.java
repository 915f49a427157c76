package unnamed;

/**
 * A builder stage whose resources can be released.
 */
public interface Releasable {
}
