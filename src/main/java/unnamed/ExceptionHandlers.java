package unnamed;

import java.util.Collection;
import java.util.ServiceLoader;

import org.jetbrains.annotations.NotNull;

/** Exception handlers discovered through a {@link ServiceLoader}. */
public final class ExceptionHandlers {

  @NotNull
  public static final Collection<gl0> handlers;

  static {
    // Loaded once, at class initialisation, through gl0's own class loader. Later calls never
    // reload, so providers added afterwards are not seen.
    handlers =
        (Collection)
            mk5.I3(
                zj5.j(
                    ServiceLoader.load(
                            gl0.class,
                            gl0.class.getClassLoader())
                        .iterator()));
  }

  /**
   * Throws IllegalStateException unless an equal handler was among those loaded; membership
   * depends on gl0's equals.
   */
  public static final void requireRegistered(@NotNull gl0 handler) {
    if (!getHandlers().contains(handler)) {
      throw new IllegalStateException("Exception handler was not found via a ServiceLoader");
    }
  }

  @NotNull
  public static final Collection<gl0> getHandlers() {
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
