/*
 * Static helpers around a Compose Applier; beginChanges and endChanges are empty, so the
 * call-through methods do nothing either.
 */
package unnamed;

import androidx.compose.runtime.Applier;

public final class ApplierKt {
  public static void beginChanges(Applier applier) {
  }

  public static void endChanges(Applier applier) {
  }

  public static void callBeginChanges(Applier applier) {
    beginChanges(applier);
  }

  public static void callEndChanges(Applier applier) {
    endChanges(applier);
  }
}
