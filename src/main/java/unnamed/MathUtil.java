package unnamed;

/**
 * Linear interpolation for the animation copies.
 */
public final class MathUtil {
  private MathUtil() {
  }

  /** The value at fraction of the way from a to b (a at 0, b at 1). */
  public static float lerp(float a, float b, float fraction) {
    return a + fraction * (b - a);
  }
}
