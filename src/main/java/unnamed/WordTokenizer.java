/*
 * Splits text into maximal runs of word characters, the regex \w class of ASCII letters, digits
 * and underscore, and returns them in order as a String array typed CharSequence[].
 */
package unnamed;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class WordTokenizer implements Tokenizer<CharSequence> {
    public static final Pattern WORD_PATTERN = Pattern.compile("(\\w)+");

    @Override
    public CharSequence[] tokenize(CharSequence text) {
        // Null or blank text fails with IllegalArgumentException "Invalid text"; for example "it's
        // ok" yields it, s and ok.
        Validate.isTrue(StringUtils.isNotBlank(text), "Invalid text");

        Matcher matcher = WORD_PATTERN.matcher(text);
        List<String> words = new ArrayList<>();
        while (matcher.find()) {
            words.add(matcher.group(0));
        }
        return (CharSequence[]) words.toArray(ArrayUtils.EMPTY_STRING_ARRAY);
    }
}
