/*
 * Read-only delegate that returns a value of type V for the receiver thisRef and the described
 * property.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public abstract interface PropertyDelegate<T, V>
{
  public abstract V getValue(T thisRef, @NotNull ValueProperty<?> property);
}
