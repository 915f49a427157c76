package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.manager.ConnectivityMonitor;

/**
 * Creates a {@link ConnectivityMonitor} for the given context that reports to the given listener.
 */
public interface ConfigFactory {
  /**
   * Implementations must not return null. The second argument receives the monitor's events.
   */
  @NonNull
  ConnectivityMonitor create(
      @NonNull Context context, @NonNull ConnectivityMonitor.ConnectivityListener childRequestManagerFactory);
}
