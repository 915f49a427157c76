/*
 * Caches a ThrowingFunction's result per input, computing each result at most once even under
 * concurrent calls. The first caller for an input installs a FutureTask with putIfAbsent and runs
 * it on its own thread, while other callers block on the same future.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

public class MemoizingFunction<I, O> implements ThrowingFunction<I, O> {
  public final ThrowingFunction<I, O> delegate;
  /**
   * When true, a failed computation is evicted so the next call retries; when false, the failure
   * stays cached and every later call rethrows it.
   */
  public final boolean removeOnError;
  public final ConcurrentMap<I, Future<O>> cache = new ConcurrentHashMap<>();

  public MemoizingFunction(ThrowingFunction<I, O> delegate) {

    this(delegate, false);
  }

  public MemoizingFunction(ThrowingFunction<I, O> delegate, boolean removeOnError) {
    this.delegate = delegate;
    this.removeOnError = removeOnError;
  }

  @Override
  public O transform(final I input) throws InterruptedException {
    while (true) {
      Future<O> future = cache.get(input);
      if (future == null) {
        Callable<O> callable = () -> delegate.transform(input);
        FutureTask<O> task = new FutureTask<>(callable);
        future = cache.putIfAbsent(input, task);
        if (future == null) {
          future = task;
          task.run();
        }
      }
      try {
        return future.get();
      } catch (CancellationException e) {
        // A cancelled future is removed and the loop starts over.
        cache.remove(input, future);
      } catch (ExecutionException e) {
        if (removeOnError) {
          cache.remove(input, future);
        }
        throw toRuntimeException(e.getCause());
      }
    }
  }

  /**
   * Returns RuntimeExceptions, throws Errors directly, and wraps anything else in
   * IllegalStateException.
   */
  public final RuntimeException toRuntimeException(Throwable throwable) {
    if (throwable instanceof RuntimeException) {
      return (RuntimeException) throwable;
    }
    if (throwable instanceof Error) {
      throw (Error) throwable;
    }

    throw new IllegalStateException("Unchecked exception", throwable);
  }
}
