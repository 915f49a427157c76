/*
 * Receives drawables on the main thread through three callbacks: placeholder at start, error, and
 * success. The nested class holds deprecated static forwarders that pass a target and drawable to
 * PlaceholderDefaultsKt.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import androidx.annotation.MainThread;

import org.jetbrains.annotations.NotNull;

import org.jetbrains.annotations.Nullable;

/**
 * A target that receives drawables.
 */
public interface ImageTarget {

  @MainThread
  void onStart(@NotNull Drawable placeholder);

  @MainThread
  void onError(@Nullable Drawable error);

  @MainThread
  void onSuccess(@Nullable Drawable result);

  /** Static forwarders to {@link PlaceholderDefaultsKt}. */
  final class ImageTargetCompat {
    @Deprecated
    @MainThread
    public static void onStart(@NotNull ImageTarget target, @Nullable Drawable placeholder) {
      PlaceholderDefaultsKt.onStart(target, placeholder);
    }

    @Deprecated
    @MainThread
    public static void onError(@NotNull ImageTarget target, @Nullable Drawable error) {
      PlaceholderDefaultsKt.onError(target, error);
    }

    @Deprecated
    @MainThread
    public static void onSuccess(@NotNull ImageTarget target, @NotNull Drawable result) {
      PlaceholderDefaultsKt.onSuccess(target, result);
    }
  }
}
