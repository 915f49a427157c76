package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Creates a {@link ContextMonitor} for the given context that reports to the given listener.
 */
public interface ConfigFactory {
  /**
   * Implementations must not return null. The second argument receives the monitor's events.
   */
  @NonNull
  ContextMonitor create(
      @NonNull Context context, @NonNull ContextMonitor.Listener childRequestManagerFactory);
}
