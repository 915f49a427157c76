/*
 * Returns an object's hash code, or 0 when the object is null.
 */
package unnamed;

import kotlin.internal.InlineOnly;

import kotlin.SinceKotlin;

public final class HashCodesKt {
    @InlineOnly
    @SinceKotlin(version = "1.3")
    public static final int hashCodeOrZero(Object value) {
        return value != null ? value.hashCode() : 0;
    }
}
