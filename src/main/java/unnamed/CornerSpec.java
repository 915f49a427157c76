package unnamed;

/**
 * The corners of the shape an ItemPainter draws.
 */
public interface CornerSpec {
}
