/*
 * Holds a static prepare method whose body is empty, so calling it does nothing.
 */
package unnamed;

public final class Stub {

    public static void prepare() {
    }
}
