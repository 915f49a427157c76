/*
 * Abstract wrapper around one final value, which subclasses hand to a ValueReceiver through
 * dispatch.
 */
package unnamed;

public abstract class ValueHolder<T> {
    public final T value;

    public abstract void dispatch(ValueReceiver<T> receiver);

    public T getValue() {
        return this.value;
    }

    public ValueHolder(T value) {
        this.value = value;
    }
}
