package unnamed;

/**
 * Splits a text into its tokens.
 */
@FunctionalInterface
public interface Tokenizer<T> {
    T[] tokenize(CharSequence text);
}
