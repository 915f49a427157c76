/*
 * Callback notified when a Glide LifecycleListener is attached and when it is detached.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.bumptech.glide.manager.LifecycleListener;

public interface SelectionListener {
  void onAttached(@NonNull LifecycleListener lifecycleListener);

  void onDetached(@NonNull LifecycleListener lifecycleListener);
}
