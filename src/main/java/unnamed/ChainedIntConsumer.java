/*
 * Joins two failable int consumers so that accept hands each value to first and second through
 * ThrowingIntConsumerUtils.acceptInSequence. andThen nests this pair inside a further chain.
 */
package unnamed;

import org.apache.commons.lang3.function.FailableIntConsumer;

public final class ChainedIntConsumer implements FailableIntConsumer {
  public final FailableIntConsumer first;
  public final FailableIntConsumer second;

  public ChainedIntConsumer(final FailableIntConsumer first, final FailableIntConsumer second) {
    this.first = first;
    this.second = second;
  }

  @Override
  public FailableIntConsumer andThen(final FailableIntConsumer other) {
    return ThrowingIntConsumerUtils.andThen(this, other);
  }

  @Override
  public final void accept(final int value) {
    try {
      ThrowingIntConsumerUtils.acceptInSequence(this.first, this.second, value);
    } catch (Throwable thrown) {
      // Rethrows what either consumer threw without wrapping it, so callers see the original
      // exception type.
      throw sneakyThrow(thrown);
    }
  }

  // rethrows any throwable without declaring it
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
