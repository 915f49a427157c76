package unnamed;

/**
 * Owns the scope in which a MainThreadTask is created.
 */
public interface ScopeOwner {
}
