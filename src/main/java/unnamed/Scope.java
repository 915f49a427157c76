package unnamed;

/**
 * The scope that a ScopedCheckable may hold.
 */
public interface Scope {
}
