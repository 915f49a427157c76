/*
 * Replaces substrings of an input with mapped strings, one position at a time, following the
 * CharSequenceTranslator contract. translate writes a replacement and reports how many code points
 * it consumed, or returns 0 to leave that position to the caller. The constructor copies the map
 * to String keys. It also precomputes a bitset of first characters and the shortest and longest
 * key lengths, which translate uses to reject positions quickly and to bound the candidate
 * lengths.
 */
package unnamed;

import org.apache.commons.lang3.text.translate.CharSequenceTranslator;

import java.io.IOException;
import java.io.Writer;
import java.security.InvalidParameterException;
import java.util.BitSet;
import java.util.HashMap;
import java.util.Map;

/**
 * Translates a value using a lookup table.
 *
 */
public class LookupTranslator extends CharSequenceTranslator {

    public final Map<String, String> lookupMap;
    public final BitSet prefixSet;
    public final int shortestLength;
    public final int longestLength;


    /**
     * Every key must be non-null and non-empty, since its first char is read; keys that are equal
     * after toString collapse to the last one iterated. An empty map leaves shortestLength at
     * Integer.MAX_VALUE and an empty prefixSet, so nothing ever matches.
     */
    public LookupTranslator(final Map<CharSequence, CharSequence> lookup) {
        if (lookup == null) {
            throw new InvalidParameterException("lookupMap cannot be null");
        }


        this.lookupMap = new HashMap<>();
        this.prefixSet = new BitSet();
        int currentShortestLength = Integer.MAX_VALUE;
        int currentLongestLength = 0;

        for (final Map.Entry<CharSequence, CharSequence> pair : lookup.entrySet()) {
            this.lookupMap.put(pair.getKey().toString(), pair.getValue().toString());
            this.prefixSet.set(pair.getKey().charAt(0));
            final int sz = pair.getKey().length();
            if (sz < currentShortestLength) {
                currentShortestLength = sz;
            }
            if (sz > currentLongestLength) {
                currentLongestLength = sz;
            }
        }
        this.shortestLength = currentShortestLength;
        this.longestLength = currentLongestLength;
    }


    @Override
    public int translate(final CharSequence input, final int index, final Writer out) throws IOException {
        // check if translation exists for the input at position index
        if (prefixSet.get(input.charAt(index))) {
            // The candidate length is capped at what remains of the input; with longestLength 4,
            // input length 10 and index 8, at most 2 chars are tried.
            int max = longestLength;
            if (index + longestLength > input.length()) {
                max = input.length() - index;
            }
            // implement greedy algorithm by trying maximum match first
            for (int i = max; i >= shortestLength; i--) {
                final CharSequence subSeq = input.subSequence(index, index + i);
                final String result = lookupMap.get(subSeq.toString());

                if (result != null) {
                    out.write(result);
                    // Returns code points rather than chars, because the base class advances by
                    // code points; a key that is one surrogate pair counts as 1.
                    return Character.codePointCount(subSeq, 0, subSeq.length());
                }
            }
        }
        return 0;
    }


}
