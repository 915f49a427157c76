package unnamed;

import com.google.android.material.color.utilities.DynamicColor;

import java.util.function.Function;

/**
 * Applies {@link DynamicColor#n} with a fixed tone to the input tone.
 */
public final class ToneFunction implements Function<Double, Double> {
  /**
   * The fixed tone is passed first to DynamicColor.n, and the input tone is passed second.
   */
  public final double tone;

  public ToneFunction(double tone) {
    this.tone = tone;
  }

  @Override
  public Double apply(Double originalTone) {
    return DynamicColor.n(tone, originalTone);
  }
}
