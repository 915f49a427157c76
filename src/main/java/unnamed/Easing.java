package unnamed;

import android.animation.TimeInterpolator;

/**
 * Easing curves for chart animations: each option maps the elapsed fraction of an animation
 * (0..1) to the fraction of the change applied.
 */
public final class Easing {
    private Easing() {
    }

    public enum EasingOption implements TimeInterpolator {
        Linear,
        EaseInQuad,
        EaseOutQuad,
        EaseInOutQuad,
        EaseInCubic,
        EaseOutCubic,
        EaseInOutCubic;

        @Override
        public float getInterpolation(float t) {
            switch (this) {
                case EaseInQuad:
                    return t * t;
                case EaseOutQuad:
                    return -t * (t - 2f);
                case EaseInOutQuad:
                    if (t < 0.5f) {
                        return 2f * t * t;
                    }
                    return -2f * t * t + 4f * t - 1f;
                case EaseInCubic:
                    return t * t * t;
                case EaseOutCubic:
                    float u = t - 1f;
                    return u * u * u + 1f;
                case EaseInOutCubic:
                    if (t < 0.5f) {
                        return 4f * t * t * t;
                    }
                    float v = 2f * t - 2f;
                    return 0.5f * v * v * v + 1f;
                default:
                    return t;
            }
        }
    }

    public static TimeInterpolator getEasingFunctionFromOption(EasingOption option) {
        return option == null ? EasingOption.Linear : option;
    }
}
