package unnamed;

public class StringSimilarity implements CharSequenceFunction<Double> {

    @Deprecated
    public static final int INVALID_INDEX = -1;

    @Deprecated
    public static int[] computeMatchingBlocks(final CharSequence left, final CharSequence right) {
        // Deprecated static route kept in place; it forwards directly to SimilarityAlgorithm.
        return SimilarityAlgorithm.computeMatchingBlocks(left, right);
    }

    public StringSimilarity() {
        // no-op
    }

    public final SimilarityAlgorithm delegate = new SimilarityAlgorithm();

    /**
     * @throws java.lang.IllegalArgumentException
     *             if either input is {@code null}
     */
    @Override
    public Double apply(final CharSequence left, final CharSequence right) {
        if (left == null || right == null) {
            throw new IllegalArgumentException("CharSequences must not be null");
        }
        // The result is the delegate's score as is; for example, 0.75 from the
        // delegate gives 0.75.
        return delegate.apply(left, right);
    }

}
