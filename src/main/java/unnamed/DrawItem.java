package unnamed;

/**
 * An item that an ItemPainter draws.
 */
public interface DrawItem {
}
