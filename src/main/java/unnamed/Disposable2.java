/*
 * Contract for a disposable resource that reports whether it has been disposed and exposes its
 * events as a Deferred of Unit2.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

import kotlinx.coroutines.Deferred;

public abstract interface Disposable2
{
  @NotNull
  public abstract Deferred<Unit2> getEvents();
  
  public abstract void dispose();
  
  public abstract boolean isDisposed();
}
