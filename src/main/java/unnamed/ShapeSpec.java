package unnamed;

/**
 * The shape an ItemPainter draws an item in.
 */
public interface ShapeSpec {
}
