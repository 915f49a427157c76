package unnamed;

/**
 * An object that an ObjectPool hands out and takes back for reuse.
 */
public interface Poolable {
}
