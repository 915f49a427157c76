package unnamed;

/**
 * Holds no state. head ignores its filter, node and depth arguments entirely.
 */
public final class NullNodeFilter {
  // Always lets the traversal continue.
  public static org.jsoup.select.d.a head(org.jsoup.select.d f, org.jsoup.nodes.t n, int d) {
    return org.jsoup.select.d.a.CONTINUE;
  }

}
