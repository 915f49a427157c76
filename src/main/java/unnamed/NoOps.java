/*
 * Offers one static method whose empty body makes a call have no effect.
 */
package unnamed;

public final class NoOps {
   public static void doNothing() {
   }
}
