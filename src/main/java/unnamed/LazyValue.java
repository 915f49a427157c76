package unnamed;

/**
 * Interface for lazy initialization of a value.
 */
public interface LazyValue<T> {
  /**
   * Returns the lazy value.
   */
  T getValue();

  /**
   * Returns whether the value has been initialized.
   */
  boolean isInitialized();
}
