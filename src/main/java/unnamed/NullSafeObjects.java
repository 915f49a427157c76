/*
 * Static helpers: two nulls count as equal, and a null hashes to 0.
 */
package unnamed;

public final class NullSafeObjects {
    public static boolean equalsNullSafe(Object a, Object b) {
        return (a == b) || (a != null && a.equals(b));
    }

    public static int hashCodeNullSafe(Object a) {
        return a == null ? 0 : a.hashCode();
    }
}
