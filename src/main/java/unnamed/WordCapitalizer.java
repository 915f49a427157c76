/*
 * Lower-cases text and title-cases word starts, removing space and any extra delimiter characters.
 */
package unnamed;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;

import java.util.HashSet;
import java.util.Set;

public class WordCapitalizer {
    // Title-cases the first character of each word with Character.toTitleCase(); delimiters are
    // dropped from the result.
    public static String capitalizeWords(String text, boolean any, char... params) {
        if (StringUtils.isEmpty(text)) return text;
        // The whole text is lower-cased first, so only the chosen word starts end up capitalized.
        text = text.toLowerCase();
        int[] cp = new int[text.length()];
        int count = 0;
        boolean shouldCap = any;

        Set<Integer> delims = delimiterCodePoints(params);

        for (int i = 0; i < text.length(); ) {
            int curr = text.codePointAt(i);
            if (delims.contains(curr)) {
                // A delimiter capitalizes the next kept character only when something was already
                // kept, so leading delimiters leave the first word to the any flag. For example,
                // "hello WORLD" with any false gives helloWorld; with any true it gives
                // HelloWorld.
                shouldCap = count != 0;
            }
            else if (shouldCap || count == 0 && any) {
                curr = Character.toTitleCase(curr);
                cp[count++] = curr;
                shouldCap = false;
            }
            else {
                cp[count++] = curr;
            }
            i += Character.charCount(curr);
        }

        return new String(cp, 0, count);
    }

    public static Set<Integer> delimiterCodePoints(char[] params) {
        Set<Integer> cp = new HashSet<>();

        // Space is always a delimiter; null or empty params add nothing more.
        cp.add(Character.codePointAt(new char[]{' '}, 0));

        if (!ArrayUtils.isEmpty(params)) {
            for (int i = 0; i < params.length; i++) {
                cp.add(Character.codePointAt(params, i));
            }
        }

        return cp;
    }
}
