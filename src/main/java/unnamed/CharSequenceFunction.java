/*
 * Narrows BiFunction to a function of two CharSequences returning R.
 */
package unnamed;

import java.util.function.BiFunction;

public interface CharSequenceFunction<R> extends BiFunction<CharSequence, CharSequence, R> {
    @Override
    R apply(CharSequence first, CharSequence second);
}
