package unnamed;

public final class AndDoublePredicate implements ThrowingDoublePredicate {
  public final ThrowingDoublePredicate left;
  public final ThrowingDoublePredicate right;

  public AndDoublePredicate(final ThrowingDoublePredicate left, final ThrowingDoublePredicate right) {
    this.left = left;
    this.right = right;
  }

  @Override
  public ThrowingDoublePredicate and(final ThrowingDoublePredicate other) {
    return ThrowingDoublePredicateUtils.and(this, other);
  }

  @Override
  public ThrowingDoublePredicate or(final ThrowingDoublePredicate other) {
    return ThrowingDoublePredicateUtils.or(this, other);
  }

  @Override
  public ThrowingDoublePredicate negate() {
    return ThrowingDoublePredicateUtils.negate(this);
  }

  @Override
  public final boolean test(final double value) {
    try {
      // Any throwable from either predicate, checked ones included, leaves test unchanged rather
      // than wrapped.
      return ThrowingDoublePredicateUtils.testBoth(this.left, this.right, value);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // rethrows any throwable without declaring it
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast is erased, so the original throwable is thrown as is; the return type only lets
    // callers write throw.
    throw (T) thrown;
  }
}
