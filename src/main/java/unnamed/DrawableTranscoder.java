package unnamed;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DrawableTranscoder implements ResourceDecoder<Drawable, Drawable> {
  @Nullable
  @Override
  public DecodedResource<Drawable> decode(@NonNull Drawable source, int width, int height, @NonNull DecodeOptions options) {
    // The drawable passes through unchanged; width, height and options are ignored.
    return DrawableResource.wrap(source);
  }

  @Override
  public boolean handles(@NonNull Drawable source, @NonNull DecodeOptions options) {
    // Accepts every drawable with any options.
    return true;
  }
}
