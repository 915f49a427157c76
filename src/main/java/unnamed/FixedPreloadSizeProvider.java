package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.ListPreloader;

/**
 * A {@link ListPreloader.PreloadSizeProvider} that always returns the same fixed size.
 *
 * @param <T> The model type.
 */
public class FixedPreloadSizeProvider<T> implements ListPreloader.PreloadSizeProvider<T> {
  /**
   * Each call returns this same array instance. A caller that changes it changes the size reported
   * for every later item.
   */
  public final int[] size;

  /**
   * Constructor for a fixed-size target size provider.
   *
   * @param width  width of the target.
   * @param height height of the target.
   */
  public FixedPreloadSizeProvider(int width, int height) {
    // Stored as width then height, so (100, 50) gives [100, 50].
    this.size = new int[] {width, height};
  }

  @Nullable
  @Override
  public int[] getPreloadSize(@NonNull T item, int adapterPosition, int itemPosition) {
    return size;
  }
}
