package unnamed;

import org.apache.commons.lang3.text.translate.CharSequenceTranslator;

import java.io.IOException;
import java.io.Writer;

/**
 Translate octal escapes of the form 

    \\(o|oo|ooo) 
 
	where o is an octal digit, to Unicode characters.
 */
public class OctalUnescaper extends CharSequenceTranslator {

    /**
     * {@inheritDoc}
     */
    @Override
    public int translate(final CharSequence input, final int index, final Writer out) throws IOException {
        
        //we require a minimum length for a valid escape
        final int remaining = input.length() - index - 1;
        final StringBuilder builder = new StringBuilder();
        
        // Returns the number of chars consumed, backslash included, or 0 when there is no escape
        // at index. remaining counts the chars after the backslash.
        if(input.charAt(index) == '\\' && remaining > 0 && isOctalDigit(input.charAt(index + 1)) ) {
            
            final int next = index + 1;
            final int next2 = index + 2;
            final int next3 = index + 3;

            // we know this is good given above tests
            builder.append(input.charAt(next));
            if (remaining > 1 && isOctalDigit(input.charAt(next2))) {
                    builder.append(input.charAt(next2));
                    // A third digit is only taken when the first is 0-3, which keeps values at
                    // most octal 377 (255). For example, "\400" reads "40" (32) and leaves the
                    // "0".
                    if (remaining > 2 && isZeroToThree(input.charAt(next)) && isOctalDigit(input.charAt(next3))) {
                        builder.append(input.charAt(next3));
                    }
            }
            
            // Writes one char. For example, "\101" writes 'A' and returns 4.
            out.write(Integer.parseInt(builder.toString(), 8));
            return 1 + builder.length();

        }

        return 0;
    }

    /**
     * Determines if the given character is an octal digit.
     * @param ch the character to test
     * @return true if the character is an octal digit 0 to 7
     */
    public final boolean isOctalDigit(final char ch) {
        return ch >= '0' && ch <= '7';
    }

    /**
     * Determines if the given character is a character between 0 to 3 inclusive.
     * @param ch the character to test
     * @return true if the character is a character between 0 to 3 inclusive
     */
    public final boolean isZeroToThree(final char ch) {
        return ch >= '0' && ch <= '3';
    }
}
