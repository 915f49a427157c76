package unnamed;

/**
 * Empty bodies; calls have no effect and the annotations only record versions.
 */
public final class VersionedStubs {

   @SinceVersion(
      version = "1.4"
   )
   public static void newInit() {
   }

   @SinceVersion(
      version = "1.1"
   )
   public static void legacyInit() {
   }

   @SinceVersion(
      version = "1.1"
   )
   public static void legacyReset() {
   }
}
