package unnamed;

import androidx.annotation.VisibleForTesting;


import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Finds {@link Binding}s to {@code Key}s in scoped and unscoped collections of {@code Bindings}.
 */
public final class BindingRegistry {
  public final Map<CacheKey, Binding<?>> unscopedBindings = new HashMap<>();
  public final Map<CacheKey, Binding<?>> scopedBindings = new HashMap<>();

  /** Returns the {@link Binding} for {@code key} or {@code null} if no entry exists. */
  public Binding<?> getBinding(CacheKey key, boolean scoped) {
    return bindingsFor(scoped).get(key);
  }

  @VisibleForTesting
  public Map<CacheKey, Binding<?>> getUnscopedBindings() {
    // Read-only view over the live map; later additions show through it.
    return Collections.unmodifiableMap(unscopedBindings);
  }

  public final Map<CacheKey, Binding<?>> bindingsFor(boolean scoped) {
    return scoped ? scopedBindings : unscopedBindings;
  }

  /** Adds a {@link Binding} to the registry. */
  public void addBinding(CacheKey key, Binding<?> binding) {
    // The binding's own isScoped picks the map, so one key can hold a scoped and an unscoped
    // entry, and re-adding replaces.
    bindingsFor(binding.isScoped()).put(key, binding);
  }

  /** Removes the entry for {@code key} if it is the given {@link Binding}. */
  public void removeBinding(CacheKey key, Binding<?> binding) {
    Map<CacheKey, Binding<?>> bindings = bindingsFor(binding.isScoped());
    // Removes only when the stored entry equals this binding, so a different binding under the
    // same key is left in place.
    if (binding.equals(bindings.get(key))) {
      bindings.remove(key);
    }
  }
}
