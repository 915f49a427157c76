package unnamed;

/**
 * The size that a transformation is asked to produce its bitmap for.
 */
public interface TargetSize {
}
