/*
 * Function that casts its argument to DynamicScheme and hands it, together with the palette fixed
 * at construction, to DynamicColor.f, returning that result.
 */
package unnamed;

import com.google.android.material.color.utilities.DynamicColor;
import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.TonalPalette;

import java.util.function.Function;

/** Maps a {@link DynamicScheme} through {@link DynamicColor} with a fixed palette. */
public final class SchemeColorMapper implements Function {
  public final TonalPalette palette;

  public SchemeColorMapper(TonalPalette palette) {
    this.palette = palette;
  }

  /**
   * Because the raw Function signature accepts any Object, an argument that is not a DynamicScheme
   * fails with ClassCastException.
   */
  @Override
  public final Object apply(Object dynamicScheme) {
    return DynamicColor.f(palette, (DynamicScheme) dynamicScheme);
  }
}
