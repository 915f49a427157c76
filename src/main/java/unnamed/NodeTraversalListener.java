/*
 * Callbacks for a jsoup node walk: one when a node is entered and one when it is left, each given
 * the node and an int.
 */
package unnamed;

import org.jsoup.nodes.Node;

public interface NodeTraversalListener {
    void onNodeHead(Node node, int i);

    void onNodeTail(Node node, int i);
}
