package unnamed;

/**
 * A key that is taken from a pool and goes back to it when released.
 */
public interface PoolableKey {

    void release();
}
