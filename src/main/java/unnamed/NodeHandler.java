/*
 * Provides a jsoup node callback that ignores its listener, node and depth.
 */
package unnamed;

public final class NodeHandler {
  
  // Intentionally does nothing.
  public static void handleNode(NodeTraversalListener traversalListener, org.jsoup.nodes.Node node, int nodeDepth) {
  }
}
