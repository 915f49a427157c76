package unnamed;

/** Represents an operation that does not return a result. */
@FunctionalInterface
public interface ThrowingRunnable<E extends Throwable> {
  /**
   * Runs this operation.
   *
   * @throws E if the operation fails
   */
  void run() throws E;
}
