/*
 * Static handlers for a layout-aware node's placement and remeasure events; each ignores its
 * arguments and returns without any effect.
 */
package unnamed;

import androidx.compose.ui.layout.LayoutCoordinates;
import androidx.compose.ui.node.LayoutAwareModifierNode;

import org.jetbrains.annotations.NotNull;

// No-op default callbacks for a LayoutAwareModifierNode.
public final class LayoutNotifier {
    public static void onPlaced(LayoutAwareModifierNode node, @NotNull LayoutCoordinates coordinates) {}

    public static void onRemeasured(LayoutAwareModifierNode node, long size) {}
}
