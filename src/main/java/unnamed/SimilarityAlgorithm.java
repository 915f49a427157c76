/*
 * Scores two texts by Jaro-Winkler: computeMatchingBlocks counts the characters that match within
 * a window around the same position, the matches that come out of order and the shared prefix, and
 * apply turns those counts into a score from 0 to 1. apply returns 1 for equal content before any
 * counting, and 0 when nothing matches, so it never divides by a zero match count.
 */
package unnamed;

import java.util.Arrays;

/**
 * Jaro-Winkler similarity of two texts, from 0 (nothing in common) to 1 (equal). StringSimilarity
 * gives it as is, StringDistanceMetric its distance, 1 minus it.
 */
public class SimilarityAlgorithm {
    /** Weight of the common prefix (at most four characters). */
    public static final double SCALING_FACTOR = 0.1d;

    /**
     * Matching characters, half the transpositions, common prefix length (at most 4) and the length
     * of the longer text.
     */
    public static int[] computeMatchingBlocks(final CharSequence first, final CharSequence second) {
        final CharSequence max;
        final CharSequence min;
        if (first.length() > second.length()) {
            max = first;
            min = second;
        } else {
            max = second;
            min = first;
        }
        // The window reaches half the longer length minus one on each side; for lengths 6 and 5 it
        // is 2, so the shorter text's position 3 may match positions 1 to 5 of the longer one.
        final int range = Math.max(max.length() / 2 - 1, 0);
        final int[] matchIndexes = new int[min.length()];
        Arrays.fill(matchIndexes, -1);
        final boolean[] matchFlags = new boolean[max.length()];
        int matches = 0;
        for (int mi = 0; mi < min.length(); mi++) {
            final char c = min.charAt(mi);
            for (int xi = Math.max(mi - range, 0), xn = Math.min(mi + range + 1, max.length()); xi < xn; xi++) {
                // Each character of the longer text is taken at most once: the first unused equal
                // one in the window wins.
                if (!matchFlags[xi] && c == max.charAt(xi)) {
                    matchIndexes[mi] = xi;
                    matchFlags[xi] = true;
                    matches++;
                    break;
                }
            }
        }
        final char[] ms1 = new char[matches];
        final char[] ms2 = new char[matches];
        for (int i = 0, si = 0; i < min.length(); i++) {
            if (matchIndexes[i] != -1) {
                ms1[si++] = min.charAt(i);
            }
        }
        for (int i = 0, si = 0; i < max.length(); i++) {
            if (matchFlags[i]) {
                ms2[si++] = max.charAt(i);
            }
        }
        int transpositions = 0;
        // The matched characters are listed in order from each text, and each position where the
        // lists differ counts as half a transposition. For "MARTHA" and "MARHTA", positions 3 and
        // 4 differ, giving 2, which is returned halved as 1.
        for (int mi = 0; mi < ms1.length; mi++) {
            if (ms1[mi] != ms2[mi]) {
                transpositions++;
            }
        }
        int prefix = 0;
        for (int mi = 0; mi < Math.min(4, min.length()); mi++) {
            // The prefix is compared on the inputs as given, not on min and max, since it is the
            // same either way.
            if (first.charAt(mi) != second.charAt(mi)) {
                break;
            }
            prefix++;
        }
        return new int[] {matches, transpositions / 2, prefix, max.length()};
    }

    public Double apply(final CharSequence left, final CharSequence right) {
        if (left == null || right == null) {
            throw new IllegalArgumentException("CharSequences must not be null");
        }
        if (left.toString().contentEquals(right)) {
            return 1d;
        }
        final int[] blocks = computeMatchingBlocks(left, right);
        final double m = blocks[0];
        if (m == 0) {
            return 0d;
        }
        // Jaro score is the mean of matches over each length and of the matches that are not
        // transposed over all matches: MARTHA/MARHTA gives (1 + 1 + 5/6) / 3 = 0.944.
        final double j = (m / left.length() + m / right.length() + (m - blocks[1]) / m) / 3;
        // The prefix boost applies only from 0.7 up: a prefix of 3 lifts 0.944 by 0.3 × 0.056 to
        // 0.961.
        return j < 0.7d ? j : j + SCALING_FACTOR * blocks[2] * (1d - j);
    }
}
