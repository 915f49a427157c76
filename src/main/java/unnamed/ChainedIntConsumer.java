package unnamed;

public final class ChainedIntConsumer implements ThrowingIntConsumer {
  public final ThrowingIntConsumer first;
  public final ThrowingIntConsumer second;

  public ChainedIntConsumer(final ThrowingIntConsumer first, final ThrowingIntConsumer second) {
    this.first = first;
    this.second = second;
  }

  @Override
  public ThrowingIntConsumer andThen(final ThrowingIntConsumer other) {
    return ThrowingIntConsumerUtils.andThen(this, other);
  }

  @Override
  public final void accept(final int value) {
    try {
      // Exceptions from either consumer, checked ones included, leave accept unchanged instead of
      // being wrapped.
      ThrowingIntConsumerUtils.acceptInSequence(this.first, this.second, value);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // rethrows any throwable without declaring it
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // Erased cast: the original throwable is thrown; the return type only lets callers write
    // throw.
    throw (T) thrown;
  }
}
