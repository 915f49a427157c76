package unnamed;

/**
 * String distance metric: one minus the similarity between two strings.
 */
public class StringDistanceMetric implements CharSequenceFunction<Double> {
    public final StringSimilarity similarity = new StringSimilarity();

    @Override
    public Double apply(CharSequence s1, CharSequence s2) {
        if (s1 == null || s2 == null) {
            throw new IllegalArgumentException("Input cannot be null");
        }

        // Distance is 1 minus similarity, e.g. similarity 0.75 gives 0.25.
        return 1 - similarity.apply(s1, s2);
    }
}
