package unnamed;

public interface CharSequenceFunction<R> extends CharSequencePairFunction<R> {
    @Override
    R apply(CharSequence first, CharSequence second);
}
