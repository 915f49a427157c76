/*
 * Builds a FontVariationAxis from an axis tag and value, passing both unchanged.
 */
package unnamed;

import android.graphics.fonts.FontVariationAxis;

public final class FontVariationAxisFactory {

  public static FontVariationAxis create(String tag, float style) {
    return new FontVariationAxis(tag, style);
  }
}
