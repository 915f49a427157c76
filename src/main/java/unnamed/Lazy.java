package unnamed;

/**
 * A value that is computed on the first get() and returned from then on.
 */
public interface Lazy<T> {
  T get();
}
