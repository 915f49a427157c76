package unnamed;

import org.apache.commons.lang3.function.FailableIntToLongFunction;

/** Factory methods for throwing functions that yield zero. */
public final class ThrowingLongs {
  static {
    // Forces initialization of the shared instance.
    FailableIntToLongFunction instance = FailableIntToLongFunction.NOP;
  }

  /** Always returns zero. */
  public static long zero(int value) throws Throwable {
    // Ignores its argument and returns zero for every input.
    return 0L;
  }

  /**
   * Returns the shared function instance.
   *
   * @param <E> the type of possible {@link Throwable checked exceptions} to be thrown.
   */
  public static <E extends Throwable> FailableIntToLongFunction<E> empty() {

    // Every call returns the same shared instance whatever E is. E only guides the caller's type
    // inference.
    return FailableIntToLongFunction.NOP;
  }
}
