/*
 * Joins two DoubleConsumers into one whose accept passes the value and both consumers to
 * DoubleConsumerSupport.acceptBoth. andThen chains through the same helper. Any Throwable from
 * them, checked or not, is rethrown unwrapped.
 */
package unnamed;

public final class DoubleConsumerChain implements DoubleConsumer {
  public final DoubleConsumer first;
  public final DoubleConsumer second;

  public DoubleConsumerChain(DoubleConsumer first, DoubleConsumer second) {
    this.first = first;
    this.second = second;
  }

  @Override
  public final void accept(double t) {
    try {
      DoubleConsumerSupport.acceptBoth(first, second, t);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public DoubleConsumer andThen(DoubleConsumer after) {
    return DoubleConsumerSupport.andThen(this, after);
  }

  /** Rethrows the given throwable without declaring it. */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is erased, so a checked exception leaves without being declared. This method
    // never returns, and the throw at its call site only satisfies the compiler.
    throw (T) thrown;
  }
}
