package unnamed;

import kotlin.sequences.SequencesKt;
import kotlinx.coroutines.CoroutineExceptionHandler;

import java.util.Collection;
import java.util.ServiceLoader;

import org.jetbrains.annotations.NotNull;

/** Exception handlers discovered through a {@link ServiceLoader}. */
public final class ExceptionHandlers {

  @NotNull
  public static final Collection<CoroutineExceptionHandler> handlers;

  static {
    // Loaded once, at class initialisation, through CoroutineExceptionHandler's own class loader. Later calls never
    // reload, so providers added afterwards are not seen.
    handlers =
        (Collection)
            SequencesKt.toList(
                SequencesKt.asSequence(
                    ServiceLoader.load(
                            CoroutineExceptionHandler.class,
                            CoroutineExceptionHandler.class.getClassLoader())
                        .iterator()));
  }

  /**
   * Throws IllegalStateException unless an equal handler was among those loaded; membership
   * depends on CoroutineExceptionHandler's equals.
   */
  public static final void requireRegistered(@NotNull CoroutineExceptionHandler handler) {
    if (!getHandlers().contains(handler)) {
      throw new IllegalStateException("Exception handler was not found via a ServiceLoader");
    }
  }

  @NotNull
  public static final Collection<CoroutineExceptionHandler> getHandlers() {
    return handlers;
  }

  /**
   * Sends the exception to the current thread's uncaught-exception handler. If none was set on the
   * thread, that is its thread group.
   */
  public static final void dispatchUncaught(@NotNull Throwable exception) {
    Thread thread = Thread.currentThread();
    Thread.UncaughtExceptionHandler handler = thread.getUncaughtExceptionHandler();
    handler.uncaughtException(thread, exception);
  }
}
