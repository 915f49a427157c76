package unnamed;

import java.util.Locale;

/**
 * Keyword helpers of the search screen, called as TextHelper.Companion.
 */
public class TextHelper {

    public static final Companion Companion = new Companion();

    public static final class Companion {

        /** Trimmed, lower case, with runs of white space as one space: "  Rock  Ballad " gives "rock ballad". */
        public String normalizeKeyword(String keyword) {
            if (keyword == null) {
                return "";
            }
            return keyword.trim().replaceAll("\\s+", " ").toLowerCase(Locale.ROOT);
        }

        /** Whether text holds keyword, both normalised. An empty keyword matches nothing. */
        public boolean containsIgnoreCase(String keyword, String text) {
            String k = normalizeKeyword(keyword);
            if (k.isEmpty() || text == null) {
                return false;
            }
            return normalizeKeyword(text).contains(k);
        }
    }
}
