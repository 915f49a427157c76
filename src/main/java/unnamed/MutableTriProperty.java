package unnamed;

import kotlin.jvm.functions.Function3;
import kotlin.reflect.KMutableProperty;
import kotlin.reflect.KProperty2;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

/**
 * A property with two receivers that can be both read and written.
 *
 * * Use [set] to update the value.
 * * Use [setter] to access an object which only provides write functionality.
 */
public interface MutableTriProperty<D, E, V> extends KProperty2<D, E, V>, KMutableProperty<V> {
    /**
     * The returned setter offers only writing, taking the same two receivers and the value as set.
     */
    @NotNull
    MutableTriProperty.TriSetter<D, E, V> getSetter();

    void set(D holder, E dataWatcherable, V value);

    /**
     * A setter that is also a three-argument function returning Unit.
     */
    public interface TriSetter<D, E, V> extends KMutableProperty.Setter<V>, Function3<D, E, V, Unit>
    {
    }
}
