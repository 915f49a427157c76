/*
 * Maps each EasingType to an AnimationInterpolator, a function of animation progress t; every
 * curve maps 0 to 0 and 1 to 1 and differs only in the path between them.
 */
package unnamed;

/**
 * Named easings for chart animations.
 */
public final class EasingUtils {
  private EasingUtils() {
  }

  public enum EasingType {
    Linear,
    EaseInQuad,
    EaseOutQuad,
    EaseInOutQuad,
    EaseInCubic,
    EaseOutCubic,
    EaseInOutCubic,
    EaseInSine,
    EaseOutSine,
    EaseInOutSine
  }

  public static AnimationInterpolator toInterpolator(EasingType type) {
    switch (type) {
      case EaseInQuad:
        return t -> t * t;
      case EaseOutQuad:
        return t -> -t * (t - 2f);
      case EaseInOutQuad:
        // The two halves meet at t = 0.5: the first branch gives 2 × 0.25 = 0.5 and the second
        // gives -1 + 3 × 0.5 = 0.5, so the curve has no jump.
        return t -> t < 0.5f ? 2f * t * t : -1f + (4f - 2f * t) * t;
      case EaseInCubic:
        return t -> t * t * t;
      case EaseOutCubic:
        return t -> {
          float u = t - 1f;
          return u * u * u + 1f;
        };
      case EaseInOutCubic:
        // At t = 0.5 both branches give 0.5: 4 × 0.125 = 0.5, and (-0.5) × (-1) × (-1) + 1 = 0.5.
        return t -> t < 0.5f ? 4f * t * t * t : (t - 1f) * (2f * t - 2f) * (2f * t - 2f) + 1f;
      case EaseInSine:
        return t -> (float) (1 - Math.cos(t * Math.PI / 2));
      case EaseOutSine:
        return t -> (float) Math.sin(t * Math.PI / 2);
      case EaseInOutSine:
        return t -> (float) (-0.5 * (Math.cos(Math.PI * t) - 1));
      case Linear:
      default:
        return t -> t;
    }
  }
}
