/*
 * A Glide ResourceDecoder from Drawable to Drawable that ignores the requested width, height and
 * options. It passes the source straight to WrappedDrawable.wrap.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;

public class DrawableTranscoder implements ResourceDecoder<Drawable, Drawable> {
  @Nullable
  @Override
  public Resource<Drawable> decode(@NonNull Drawable source, int width, int height, @NonNull Options options) {
    return WrappedDrawable.wrap(source);
  }

  /**
   * Returning true for every source and options means this decoder accepts all Drawable inputs,
   * with no condition.
   */
  @Override
  public boolean handles(@NonNull Drawable source, @NonNull Options options) {
    return true;
  }
}
