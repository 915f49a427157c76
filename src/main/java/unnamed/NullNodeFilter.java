/*
 * Node filter head callback that keeps every node, never skipping or stopping a jsoup traversal.
 */
package unnamed;

public final class NullNodeFilter {
  // Always lets the traversal continue.
  public static org.jsoup.select.NodeFilter.FilterResult head(org.jsoup.select.NodeFilter f, org.jsoup.nodes.Node n, int d) {
    return org.jsoup.select.NodeFilter.FilterResult.CONTINUE;
  }

}
