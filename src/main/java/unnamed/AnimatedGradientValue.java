/*
 * Turns gradient color data from animation JSON into GradientStops and wraps them as keyframed or
 * constant animatable values. GradientColorFactory fixes the stop count and hands a
 * GradientColorStopsParser to KeyframeParser, which applies it to each raw value. The parser fills
 * positions and opaque colors from groups of four numbers. applyAlpha then replaces each color's
 * alpha, using interpolateAlpha over the position and alpha pairs that may follow the color data.
 */
package unnamed;

import android.graphics.Color;

import androidx.annotation.IntRange;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.utils.MiscUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AnimatedGradientValue extends AnimatableBase<GradientStops, GradientStops> {

    public AnimatedGradientValue(List<Keyframe<GradientStops>> keyframes, GradientStops initialValue) {
        super(keyframes, initialValue);
    }

    @Override
    public AnimationValue<GradientStops, GradientStops> createValueAnimation() {
        // When isAnimated() is false, a constant animation of initialValue is used and the
        // keyframes are ignored.
        return !isAnimated() ? new StaticValueAnimation<>(initialValue) : new GradientStopsAnimation(keyframes);
    }

    public static final class GradientColorFactory {
        public static AnimatedGradientValue parse(JSONObject json, LottieComposition composition) {
            // The stop count is "p", or else a quarter of the length of "k", so twelve entries
            // give three. The default is computed before optInt runs, so "k" must be a JSON array
            // even when "p" is given.
            int colorPoints = json.optInt("p", json.optJSONArray("k").length() / 4);
            KeyframeParser.Result value = KeyframeParser.create(json, 1f, composition, new GradientColorStopsParser(colorPoints)).parse();
            return new AnimatedGradientValue(value.keyframes, (GradientStops) value.initialValue);
        }

    }


    public static class GradientColorStopsParser implements AnimatablePosition.ValueParser<GradientStops> {

        public final int stopCount;

        public GradientColorStopsParser(int stopCount) {
            this.stopCount = stopCount;
        }

        @Override
        public GradientStops parse(Object rawJson, float scale) {
            JSONArray rawArray = (JSONArray) rawJson;
            final float[] positions = new float[stopCount];
            final int[] colors = new int[stopCount];

            GradientStops gradientStops = new GradientStops(positions, colors);

            if (rawArray.length() != stopCount * 4) {
                // The stop count does not match the data; parsing continues with the declared count.
            }

            int red = 0, green = 0;

            for (int i = 0; i < stopCount * 4; i++) {
                int colorIndex = i / 4;

                // optDouble gives NaN past the end of the array, so a short array yields NaN
                // positions and color channels that cast to 0.
                double value = rawArray.optDouble(i);

                // Each group is position, red, green, blue, with channels in 0 to 1 scaled by 255
                // and truncated; for example 0.5 gives 127.
                switch (i % 4) {
                    case 0:
                        positions[colorIndex] = (float) value;
                        break;
                    case 1:
                        red = (int) (255 * value);
                        break;
                    case 2:
                        green = (int) (255 * value);
                        break;
                    case 3:
                        // The color is opaque for now; applyAlpha overwrites this alpha when alpha
                        // pairs follow the color data.
                        int dummyAlpha = 255;
                        int blue = (int) (255 * value);
                        // Finally, store the color
                        colors[colorIndex] = Color.argb(dummyAlpha, red, green, blue);
                }
            }

            applyAlpha(gradientStops, rawArray);

            return gradientStops;
        }

        /**
         * Modifies the color stops in GradientStops to have the correct alpha values.
         */
        public final void applyAlpha(GradientStops gradientStops, JSONArray rawArray) {
            final int alphaIndex = stopCount * 4;
            if (rawArray.length() <= alphaIndex) {
                // No alpha values.
                return;
            }
            // Now there are alpha values that we also have to apply to the stops.

            int whiteStopCount = (rawArray.length() - alphaIndex) / 2;
            final double[] positions = new double[whiteStopCount];
            final double[] alphas = new double[whiteStopCount];
            // alphaIndex is a multiple of four, so absolute index parity splits the tail into
            // position (even) and alpha (odd) pairs, and j advances after each alpha. Example: two
            // stops and twelve entries give pairs at indices 8-9 and 10-11.
            for (int i = alphaIndex, j = 0; i < rawArray.length(); i++) {
                if (i % 2 == 0) {
                    positions[j] = rawArray.optDouble(i);
                } else {
                    alphas[j] = rawArray.optDouble(i);
                    j++;
                }
            }

            for (int i = 0; i < gradientStops.size(); i++) {
                double position = gradientStops.getPositions()[i];
                int color = gradientStops.getColors()[i];
                @IntRange(from = 0, to = 255) int alpha = interpolateAlpha(position, positions, alphas);
                gradientStops.getColors()[i] = Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
            }
        }

        /**
         * Interpolates the alpha at the given position from the alpha stops.
         */
        @IntRange(from = 0, to = 255)
        public final int interpolateAlpha(double position, double[] positions, double[] alphas) {
            // Lerps between the first alpha stop at or past the position and the stop before it.
            // Example: positions {0, 1}, alphas {1, 0.5} and position 0.5 give 0.75, so (int)
            // 191.25 = 191.
            int i = 1;
            double alpha;
            for (; i < positions.length; i++) {
                double previousPosition = positions[i - 1];
                double nextPosition = positions[i];

                if (positions[i] >= position) {
                    double lerpAmount = (position - previousPosition) / (nextPosition - previousPosition);
                    alpha = MiscUtils.lerp(alphas[i - 1], alphas[i], lerpAmount);
                    return (int) (255 * alpha);
                }
            }
            // Past the last alpha stop, or with only one alpha stop, the last alpha is used.
            alpha = alphas[alphas.length - 1];
            return (int) (255 * alpha);
        }
    }
}
