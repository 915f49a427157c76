/*
 * Adds lateinit and const flags and a value-typed getter to a Kotlin property type; the getter
 * leads back to its property through PropertyHolder.
 */
package unnamed;

import kotlin.reflect.KProperty;

import kotlin.SinceKotlin;

import org.jetbrains.annotations.NotNull;

public interface ValueProperty<V> extends KProperty<V> {
    boolean isLateinit();

    boolean isConst();

    @NotNull
    PropertyGetter<V> getGetter();

    interface PropertyHolder<V> {
        @NotNull
        ValueProperty<V> getProperty();
    }

    interface PropertyGetter<V> extends ValueProperty.PropertyHolder<V>, KProperty.Getter<V> {
    }

    /**
     * Both methods have empty bodies and do nothing when called.
     */
    public static final class PropertyUtilsKt {
        @SinceKotlin(
                version = "1.1"
        )
        public static void sinceVersion11First() {
        }

        @SinceKotlin(
                version = "1.1"
        )
        public static void sinceVersion11Second() {
        }
    }
}
