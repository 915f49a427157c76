/*
 * The static initializer reads ComposeUiNode.Companion when the class loads, and the
 * experimental-annotated method is empty.
 */
package unnamed;

import androidx.compose.ui.ExperimentalComposeUiApi;
import androidx.compose.ui.node.ComposeUiNode;

public final class ComposeExperimental {
   static {
      ComposeUiNode.Companion companion = ComposeUiNode.Companion;
   }

   @ExperimentalComposeUiApi
   public static void warnExperimental() {
   }
}
