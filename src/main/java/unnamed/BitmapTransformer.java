/*
 * Declares a bitmap transformation to a target size, in the form of a Kotlin suspending function,
 * plus a cache key that identifies the transformation.
 */
package unnamed;

import android.graphics.Bitmap;

import org.jetbrains.annotations.NotNull;

import kotlin.coroutines.Continuation;

public interface BitmapTransformer {
    @MayBeNull
    Object transform(@NotNull Bitmap input, @NotNull TargetSize options, @NotNull Continuation<? super Bitmap> block);

    @NotNull
    String getCacheKey();
}
