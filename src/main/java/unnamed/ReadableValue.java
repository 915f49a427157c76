package unnamed;

/**
 * A shared flow that always holds a current value (MutableValue's, or an emitter's subscription
 * count).
 */
public interface ReadableValue<T> extends SharedStream<T> {
    T getValue();
}
