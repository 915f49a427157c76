/*
 * Joins two Function3 values into one whose apply passes the argument and both functions to
 * Function3Support.applyBoth. compose and andThen build further chains through the same helper.
 * Any Throwable from them is rethrown unwrapped, checked exceptions included.
 */
package unnamed;

public final class FunctionChain implements Function3 {
  public final Function3 first;
  public final Function3 second;

  public FunctionChain(Function3 first, Function3 second) {
    this.first = first;
    this.second = second;
  }

  @Override
  public final Object apply(Object t) {
    try {
      return Function3Support.applyBoth(first, second, t);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public Function3 compose(Function3 before) {
    return Function3Support.compose(this, before);
  }

  @Override
  public Function3 andThen(Function3 after) {
    return Function3Support.andThen(this, after);
  }

  /** Rethrows the given throwable without declaring it. */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast is erased, so this throws the original object. It never returns, which lets apply
    // write a throw in front of the call.
    throw (T) thrown;
  }
}
