/*
 * Three empty static methods that differ only in their @SinceKotlin level; calling any of them
 * does nothing.
 */
package unnamed;

import kotlin.SinceKotlin;

public final class VersionedStubs {

   @SinceKotlin(
      version = "1.4"
   )
   public static void newInit() {
   }

   @SinceKotlin(
      version = "1.1"
   )
   public static void legacyInit() {
   }

   @SinceKotlin(
      version = "1.1"
   )
   public static void legacyReset() {
   }
}
