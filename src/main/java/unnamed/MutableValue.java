/*
 * Extends ReadableValue and MutableSharedEmitter with a setter and a check comparing a new value
 * with an old one.
 */
package unnamed;


public interface MutableValue<T> extends ReadableValue<T>, MutableSharedEmitter<T> {

    @Override
    T getValue();

    void setValue(T value);

    boolean equalsValue(T newValue, T oldValue);
}
