/*
 * Provides a static method that does nothing, for callers that need an empty action.
 */
package unnamed;

public final class EmptyActions {
    public static void doNothing() {
    }
}
