package unnamed;

/**
 * Provides a functional interface to transformation logic that may be interrupted.
 */
public interface ThrowingFunction<I, O> {
  /**
   * Transforms the given instance into another type.
   */
  O transform(I in) throws InterruptedException;
}
