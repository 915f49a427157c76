/*
 * Implements Glide's ConnectivityMonitor by delegating to the NetworkStateReceiver obtained for
 * the application context. register and unregister can also be called directly, and onDestroy
 * leaves any registration in place.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.manager.ConnectivityMonitor;

/**
 * Registers the callback with {@link NetworkStateReceiver} on start and unregisters it on stop.
 */
public final class LifecycleRegistration implements ConnectivityMonitor 
{
  public final Context appContext;
  public final ConnectivityMonitor.ConnectivityListener callback;

	public LifecycleRegistration(@NonNull Context context, @NonNull ConnectivityMonitor.ConnectivityListener callback)
  {
    // Keeping the application context means no shorter-lived context, such as an Activity, is
    // retained, and every lookup reaches the same app-wide receiver.
    appContext = context.getApplicationContext();
    this.callback = callback;
  }

  public final void register() 
  {
		NetworkStateReceiver.get(appContext).register(callback);
  }

  public final void unregister() 
  {
		NetworkStateReceiver.get(appContext).unregister(callback);
  }

  @Override
  public void onDestroy() {
    // Do nothing.
  }

  @Override
  public void onStart() {
    register();
  }

  @Override
  public void onStop() {
    unregister();
  }
}
