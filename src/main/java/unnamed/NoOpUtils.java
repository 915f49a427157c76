/*
 * Holds one static method whose empty body returns without any effect.
 */
package unnamed;

public final class NoOpUtils {
    public static void doNothing() {
    }
}
