/*
 * Holds one static method that takes no arguments and does nothing.
 */
package unnamed;

public final class EmptyOps {

    public static void doNothing() { }

}
