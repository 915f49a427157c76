package unnamed;

import android.graphics.ColorSpace;

import java.util.function.DoubleUnaryOperator;

/** A wrapper for creating instances of {@link ColorSpace.Rgb}. */
public final class RgbColorSpaceFactory {

  /**
   * Version of {@link ColorSpace.Rgb#Rgb(String, float[], float[],
   * DoubleUnaryOperator, DoubleUnaryOperator, float, float)}.
   */
  public static ColorSpace.Rgb createRgb(
      String name,
      float[] primaries,
      float[] whitePoint,
      DoubleUnaryOperator oeTransferFunction,
      DoubleUnaryOperator eoTransferFunction,
      float min,
      float max) {
    // Needs API level 26. The constructor rejects bad primaries, white point, or a min that is not
    // below max by throwing IllegalArgumentException.
    return new ColorSpace.Rgb(
        name, primaries, whitePoint, oeTransferFunction, eoTransferFunction, min, max);
  }
}
