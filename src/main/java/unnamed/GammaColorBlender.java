/*
 * Blends two ARGB colors by converting each RGB channel from sRGB to linear light, interpolating
 * there and converting back, while alpha is interpolated directly. The converters use the
 * piecewise sRGB curve, linear near black and a 2.4 power elsewhere.
 */
package unnamed;

public class GammaColorBlender {
    // Conversión sRGB a lineal
    public static float srgbToLinear(float c) {
        if (c <= 0.04045f) {
            return c / 12.92f;
        } else {
            return (float) Math.pow((c + 0.055f) / 1.055f, 2.4f);
        }
    }

    //  lineal a sRGB
    public static float linearToSrgb(float c) {
        if (c <= 0.0031308f) {
            return c * 12.92f;
        } else {
            return (float) (1.055f * Math.pow(c, 1.0f / 2.4f) - 0.055f);
        }
    }

    /**
     * fraction 0 gives startColor and 1 gives endColor. Example: opaque black to opaque white at
     * 0.5 gives linear 0.5, which converts to about 0.7354 and rounds to 188, so the result is
     * 0xFFBCBCBC rather than the 0xFF808080 of a plain sRGB average.
     */
    public static int blendArgb(float fraction, int startColor, int endColor) {
        // Extrae componentes ARGB
        float startA = ((startColor >> 24) & 0xFF) / 255f;
        float startR = srgbToLinear(((startColor >> 16) & 0xFF) / 255f);
        float startG = srgbToLinear(((startColor >> 8) & 0xFF) / 255f);
        float startB = srgbToLinear((startColor & 0xFF) / 255f);

        float endR = srgbToLinear(((endColor >> 16) & 0xFF) / 255f);
        float endG = srgbToLinear(((endColor >> 8) & 0xFF) / 255f);
        float endB = srgbToLinear((endColor & 0xFF) / 255f);

        // Interpola en espacio lineal
        float r = linearToSrgb(startR + (endR - startR) * fraction) * 255f;
        float g = linearToSrgb(startG + (endG - startG) * fraction) * 255f;
        float b = linearToSrgb(startB + (endB - startB) * fraction) * 255f;
        float a = (startA + (((endColor >> 24) & 0xFF) / 255f - startA) * fraction) * 255f;

        return (Math.round(a) << 24) | (Math.round(r) << 16) | (Math.round(g) << 8) | Math.round(b);
    }
}
