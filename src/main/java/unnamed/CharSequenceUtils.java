/*
 * Provides index and region searches over any CharSequence. When the receiver is a String,
 * StringBuilder or StringBuffer, the work goes to the JDK's own methods; otherwise the code scans
 * chars directly. Searches take a start or end position, clamp it to the sequence, and report a
 * miss as INDEX_NOT_FOUND. Code points above the Basic Multilingual Plane are matched as a
 * high/low surrogate pair in adjacent chars. The backward string search matches the first char
 * itself and then hands the rest to matchesBothEnds.
 */
package unnamed;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;

public class CharSequenceUtils {
    public static final int INDEX_NOT_FOUND = -1;
    /**
     * Inclusive upper bound on needle length for which lastIndexOfString turns a non-String needle
     * into a String and hands it to a String, StringBuilder or StringBuffer source. Longer needles
     * use the char-by-char scan.
     */
    public static final int SHORT_NEEDLE_LIMIT = 16;

    // Compares the inner characters from both ends inward; the first character is checked by the caller.
    public static boolean matchesBothEnds(CharSequence source, CharSequence angles, int ini, int left) {
        // right starts at the last needle index and moves in as index moves out, so each pass
        // checks one char from each end. With ini 5, pass one checks 1 and 4, pass two checks 2
        // and 3, then the loop stops. With ini 1 nothing is checked and the result is true.
        int right = ini - 1;

        for(int index = 1; index <= right; ++index) {
            if (source.charAt(left + index) != angles.charAt(index) || source.charAt(left + right) != angles.charAt(right)) {
                return false;
            }

            --right;
        }

        return true;
    }

    public static int indexOfCodePoint(CharSequence src, int srcCodePoint, int start) {
        if (src instanceof String) {
            return ((String)src).indexOf(srcCodePoint, start);
        } else {
            int length = src.length();
            // A negative start is treated as 0; a start at or past the end finds nothing.
            if (start < 0) {
                start = 0;
            }

            // A BMP code point occupies one char, so a plain char comparison is enough.
            if (srcCodePoint < Character.MIN_SUPPLEMENTARY_CODE_POINT) {
                for(; start < length; ++start) {
                    if (src.charAt(start) == srcCodePoint) {
                        return start;
                    }
                }
            } else if (srcCodePoint <= Character.MAX_CODE_POINT) {
                // A supplementary code point takes two chars, so the scan stops one char before
                // the end and compares each adjacent pair with the surrogate pair. Values above
                // MAX_CODE_POINT fall through to not found.
                char[] chars = Character.toChars(srcCodePoint);

                for(char cop = chars[0]; start < length - 1; ++start) {
                    char cop1 = src.charAt(start);
                    char cop2 = src.charAt(start + 1);
                    if (cop1 == cop && cop2 == chars[1]) {
                        return start;
                    }
                }
            }

            return INDEX_NOT_FOUND;
        }
    }

    public static int indexOfString(CharSequence src, CharSequence srcString, int startPosition) {
        if (src instanceof String) {
            return ((String)src).indexOf(srcString.toString(), startPosition);
        } else if (src instanceof StringBuilder) {
            return ((StringBuilder)src).indexOf(srcString.toString(), startPosition);
        } else {
            // Any other CharSequence type is copied with toString and searched as a String.
            return src instanceof StringBuffer ? ((StringBuffer)src).indexOf(srcString.toString(), startPosition) : src.toString().indexOf(srcString.toString(), startPosition);
        }
    }

    public static int lastIndexOfCodePoint(CharSequence src, int srcCodePoint, int endPosition) {
        if (src instanceof String) {
            return ((String)src).lastIndexOf(srcCodePoint, endPosition);
        } else {
            int length = src.length();
            // A negative end gives not found, and an end past the last char is pulled back to
            // length - 1.
            if (endPosition < 0) {
                return INDEX_NOT_FOUND;
            } else {
                if (endPosition >= length) {
                    endPosition = length - 1;
                }

                char cop;
                if (srcCodePoint < Character.MIN_SUPPLEMENTARY_CODE_POINT) {
                    for(; endPosition >= 0; --endPosition) {
                        if (src.charAt(endPosition) == srcCodePoint) {
                            return endPosition;
                        }
                    }
                } else if (srcCodePoint <= Character.MAX_CODE_POINT) {
                    if (endPosition == length - 1) {
                        return INDEX_NOT_FOUND;
                    } else {
                        char[] chars = Character.toChars(srcCodePoint);

                        // Checks the char at endPosition against the high surrogate and the next
                        // char against the low surrogate, stepping back down to index 0.
                        while(endPosition >= 0) {
                            cop = src.charAt(endPosition);
                            char cop1 = src.charAt(endPosition + 1);
                            if (chars[0] == cop && chars[1] == cop1) {
                                return endPosition;
                            }

                            --endPosition;
                        }
                    }
                }

                return INDEX_NOT_FOUND;
            }
        }
    }

    public static int lastIndexOfString(CharSequence src, CharSequence srcString, int endPosition) {
        // A null source or needle gives not found instead of throwing.
        if (srcString != null && src != null) {
            // With a String needle and a JDK string-type source, the JDK lastIndexOf gives the
            // answer directly, so the code below runs only for other source or needle types.
            if (srcString instanceof String) {
                if (src instanceof String) {
                    return ((String)src).lastIndexOf((String)srcString, endPosition);
                }

                if (src instanceof StringBuilder) {
                    return ((StringBuilder)src).lastIndexOf((String)srcString, endPosition);
                }

                if (src instanceof StringBuffer) {
                    return ((StringBuffer)src).lastIndexOf((String)srcString, endPosition);
                }
            }

            int length = src.length();
            int searchLength = srcString.length();
            if (endPosition > length) {
                endPosition = length;
            }

            // A negative end or a needle longer than the source gives not found. An empty needle
            // matches at the clamped end, so for source length 6 and end 9 the result is 6.
            if (endPosition >= 0 && searchLength >= 0 && searchLength <= length) {
                if (searchLength == 0) {
                    return endPosition;
                } else {
                    if (searchLength <= SHORT_NEEDLE_LIMIT) {
                        if (src instanceof String) {
                            return ((String)src).lastIndexOf(srcString.toString(), endPosition);
                        }

                        if (src instanceof StringBuilder) {
                            return ((StringBuilder)src).lastIndexOf(srcString.toString(), endPosition);
                        }

                        if (src instanceof StringBuffer) {
                            return ((StringBuffer)src).lastIndexOf(srcString.toString(), endPosition);
                        }
                    }

                    // Moves the start of the scan back so the whole needle fits: for source length
                    // 6, needle length 2 and end 6, the scan starts at 4.
                    if (endPosition + searchLength > length) {
                        endPosition = length - searchLength;
                    }

                    char firstChar = srcString.charAt(0);

                    // Each candidate must match the needle's first char before matchesBothEnds
                    // checks the rest. For source "abcabc", needle "bc" and start 4, 'b' matches,
                    // then 'c' at 5 matches, so 4 is returned. Dropping below 0 gives not found.
                    while(src.charAt(endPosition) != firstChar || !matchesBothEnds(src, srcString, searchLength, endPosition)) {
                        --endPosition;
                        if (endPosition < 0) {
                            return INDEX_NOT_FOUND;
                        }
                    }

                    return endPosition;
                }
            } else {
                return INDEX_NOT_FOUND;
            }
        } else {
            return INDEX_NOT_FOUND;
        }
    }

    public static boolean regionMatches(CharSequence s, boolean ignoreCase, int thisStart, CharSequence other, int start, int count) {
        if (s instanceof String && other instanceof String) {
            return ((String)s).regionMatches(ignoreCase, thisStart, (String)other, start, count);
        } else {
            int thisRemaining = s.length() - thisStart;
            int otherRemaining = other.length() - start;
            // Any negative offset or count, or a region running past either end, is a mismatch; a
            // count of 0 within bounds matches.
            if (thisStart >= 0 && start >= 0 && count >= 0 && thisRemaining >= count && otherRemaining >= count) {
                for(int index = 0; index < count; ++index) {
                    char thisChar = s.charAt(thisStart);
                    char otherChar = other.charAt(start);
                    if (thisChar != otherChar) {
                        if (!ignoreCase) {
                            return false;
                        }

                        // With ignoreCase, two chars match if their upper-case forms agree, or
                        // else if the lower-case forms of those upper-case chars agree. For 'a'
                        // and 'A', both become 'A'.
                        char thisUpper = Character.toUpperCase(thisChar);
                        char otherUpper = Character.toUpperCase(otherChar);
                        if (thisUpper != otherUpper && Character.toLowerCase(thisUpper) != Character.toLowerCase(otherUpper)) {
                            return false;
                        }
                    }

                    ++thisStart;
                    ++start;
                }

                return true;
            } else {
                return false;
            }
        }
    }

    public static CharSequence subSequence(CharSequence cs, int start) {
        // Returns the tail from start to the end; null in gives null out.
        return cs == null ? null : cs.subSequence(start, cs.length());
    }

    public static char[] toCharArray(CharSequence source) {
        // StringUtils.length counts null as 0, so null and empty input both get the shared empty
        // array.
        int length = StringUtils.length(source);
        if (length == 0) {
            return ArrayUtils.EMPTY_CHAR_ARRAY;
        } else if (source instanceof String) {
            return ((String)source).toCharArray();
        } else {
            char[] chars = new char[length];

            for(int index = 0; index < length; ++index) {
                chars[index] = source.charAt(index);
            }

            return chars;
        }
    }
}
