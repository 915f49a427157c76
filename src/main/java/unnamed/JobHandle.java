package unnamed;

import org.jetbrains.annotations.NotNull;

@OptInMarker
@DeprecatedApi(
   level = DeprecationLevel.ERROR,
   message = "This is internal API and may be removed in the future releases"
)
public interface JobHandle  extends Disposable {
   @Marker2
   public CoroutineJobBase getParent();

   @OptInMarker
   boolean cancel(@NotNull Throwable cause);

   public static final class Companion {
      @OptInMarker
      public static void noop() {
      }
   }
}
