package unnamed;

import java.util.StringTokenizer;

/**
 * Splits DCF header text into lines or fields at the given delimiters.
 */
public class LineTokenizer extends StringTokenizer {
    public LineTokenizer(String text, String delimiters) {
        super(text, delimiters);
    }
}
