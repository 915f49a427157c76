/*
 * Tests, counts and filters the characters of a string against sets built with commons-lang
 * CharSet syntax, where one set string may hold ranges such as "a-e" or a leading "^" for
 * negation. The entry points other than filterChars and isAllEmpty first screen out an empty input
 * and a set list with no non-empty entry. After that they build one CharSet from all the set
 * strings and scan the input once. filterChars is the shared core of removeChars and retainChars.
 */
package unnamed;

import org.apache.commons.lang3.CharSet;
import org.apache.commons.lang3.StringUtils;

public class CharSetUtil {
    /**
     * Returns true at the first character of secCargo found in the combined set; an empty or null
     * string, or a set list with no non-empty entry, gives false.
     */
    public static boolean containsAny(String secCargo, String... setStr) {
        if (!StringUtils.isEmpty(secCargo) && !isAllEmpty(setStr)) {
            CharSet set = CharSet.getInstance(setStr);
            char[] chars = secCargo.toCharArray();

            for (char ch : chars) {
                if (set.contains(ch)) {
                    return true;
                }
            }

            return false;
        } else {
            return false;
        }
    }

    /**
     * Counts every occurrence, so countChars("hello", "l") is 2; empty input or sets give 0.
     */
    public static int countChars(String ch, String... set) {
        if (!StringUtils.isEmpty(ch) && !isAllEmpty(set)) {
            int count = 0;
            CharSet charSet = CharSet.getInstance(set);
            char[] reversed = ch.toCharArray();
            int size = reversed.length;

            for (int i = 0; i < size; i++) {
                if (charSet.contains(reversed[i])) {
                    count++;
                }
            }

            return count;
        } else {
            return 0;
        }
    }

    /**
     * A null array, a zero-length array, or one holding only null or empty strings all count as
     * empty.
     */
    public static boolean isAllEmpty(String[] ch) {
        if (ch != null) {
            for (String secArg : ch) {
                if (StringUtils.isNotEmpty(secArg)) {
                    return false;
                }
            }
        }

        return true;
    }


    /**
     * A null or empty string comes back as given, and with no usable set the string is returned
     * unchanged.
     */
    public static String removeChars(String string, String... charSets) {
        return StringUtils.isEmpty(string) ? string : (!isAllEmpty(charSets) ? filterChars(string, charSets, false) : string);
    }

    /**
     * Unlike removeChars, having no usable set gives "" rather than the input, since nothing can
     * be retained; only null input returns null.
     */
    public static String retainChars(String string, String... charSets) {
        if (string == null) return null;

        if (string.isEmpty() || isAllEmpty(charSets)) {
            return "";
        }

        return filterChars(string, charSets, true);
    }


    /**
     * keepMatching true keeps only set members and false keeps only non-members, so "banana" with
     * set "a" gives "aaa" or "bnn"; string must not be null.
     */
    public static String filterChars(String string, String[] charSets, boolean keepMatching) {
        CharSet charSet = CharSet.getInstance(charSets);
        StringBuilder buffer = new StringBuilder(string.length());
        char[] chars = string.toCharArray();

        for (char c : chars) {
            if (charSet.contains(c) == keepMatching) {
                buffer.append(c);
            }
        }
        return buffer.toString();
    }

    /**
     * Collapses a run of a repeated character to one only when that character is in the set, and
     * leaves other runs alone; with set "a", "aabb" keeps the first 'a', drops the second, then
     * keeps both 'b's, giving "abb".
     */
    public static String squeeze(String string, String... array) {
        String outlined = string;

        if (!StringUtils.isEmpty(string) && !isAllEmpty(array)) {
            CharSet charSet = CharSet.getInstance(array);
            StringBuilder buffer = new StringBuilder(string.length());
            char[] chars = string.toCharArray();
            int length = chars.length;
            // chars[0] is always kept, and first then tracks the last character appended, so each
            // later char is compared with its predecessor in the output.
            char first = chars[0];
            buffer.append(first);
            // lastSqueezed remembers the last repeated char found in the set, so further repeats
            // of it skip the lookup; lastNotSqueeze likewise caches a repeated char found not to
            // be in the set.
            Character lastSqueezed = null;
            Character lastNotSqueeze = null;
            for (int i = 1; i < length; i++) {
                char curr = chars[i];

                if (curr == first) {
                    if (lastSqueezed != null && curr == lastSqueezed) {
                        continue;
                    }
                    if (lastNotSqueeze == null || curr != lastNotSqueeze) {
                        if (charSet.contains(curr)) {
                            lastSqueezed = curr;
                            continue;
                        }

                        lastNotSqueeze = curr;
                    }
                }
                first = curr;

                buffer.append(first);
            }

            outlined = buffer.toString();
        }

        return outlined;
    }
}
