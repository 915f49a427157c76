package unnamed;

/**
 * A similarity of two texts, of type R.
 */
@FunctionalInterface
public interface SimilarityMeasure<R> {
    R similarity(CharSequence left, CharSequence right);
}
