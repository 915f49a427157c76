/*
 * String helpers that join text around a single colon, plus deprecated instance methods that cut
 * text around a separator through Commons Lang.
 */
package unnamed;

import org.apache.commons.lang3.StringUtils;

public abstract class ColonStrings implements StringLookup {

    public static final char SEPARATOR = ':';

    public static final String SEPARATOR_STRING = String.valueOf(SEPARATOR);

    public static String joinWithColon(String first, String last) {
        // Example: joinWithColon("a", "b") yields "a:b". This is plain concatenation, so a null
        // argument appears as the text "null".
        return join(first, SEPARATOR_STRING, last);
    }

    public static String join(String first, String middle, String last) {
        return first + middle + last;
    }

    /**
     * These deprecated overloads only delegate to StringUtils.
     */
    @Deprecated
    public String cutBefore(String text, char separator) {
        return StringUtils.substringAfter(text, separator);
    }

    @Deprecated
    public String cutBefore(String text, String searchTerm) {
        return StringUtils.substringAfter(text, searchTerm);
    }

    @Deprecated
    public String cutAfter(String text, char naughty) {
        // Keeps the text before the last occurrence of naughty, so "a:b:c" with ':' gives "a:b".
        return StringUtils.substringBeforeLast(text, String.valueOf(naughty));
    }
}
