/*
 * Reads the value that a CompositionLocal key holds in a persistent composition-local map by
 * delegating to the Compose runtime's read function.
 */
package unnamed;

import androidx.compose.runtime.CompositionLocal;
import androidx.compose.runtime.CompositionLocalMapKt;
import androidx.compose.runtime.PersistentCompositionLocalMap;

import org.jetbrains.annotations.NotNull;

public final class CompositionLocalReader {
   public static Object readLocal(PersistentCompositionLocalMap $this$readLocal, @NotNull CompositionLocal composeMenuItemName) {
      return CompositionLocalMapKt.read($this$readLocal, composeMenuItemName);
   }
}
