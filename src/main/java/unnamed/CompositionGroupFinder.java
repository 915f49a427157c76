/*
 * Looks up a composition group by key. As written it ignores both arguments and returns null for
 * every input.
 */
package unnamed;

import androidx.compose.runtime.tooling.CompositionData;
import androidx.compose.runtime.tooling.CompositionGroup;

import org.jetbrains.annotations.NotNull;

public final class CompositionGroupFinder {
   @MayBeNull
   public static CompositionGroup findCompositionGroup(CompositionData $this$findCompositionGroup, @NotNull Object key) {
      return null;
   }
}
