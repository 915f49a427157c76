/*
 * Answers two semantics questions for a Compose node, and both answers are always false whatever
 * node is passed.
 */
package unnamed;

import androidx.compose.ui.node.SemanticsModifierNode;

public final class SemanticsUtils {
  public static boolean shouldClearDescendants(SemanticsModifierNode node) {
    return false;
  }

  public static boolean shouldMergeDescendants(SemanticsModifierNode node) {
    return false;
  }
}
