/*
 * Decides how an image is shrunk while decoding. Each strategy turns source and requested
 * dimensions into a scale factor and a rounding mode that favours either memory or quality. The
 * variants are exposed as shared constants. AtMostOriginal reuses AUTOMATIC and caps its factor at
 * 1. DEFAULT and the Option key let a load carry its chosen strategy.
 */
package unnamed;

import com.bumptech.glide.load.Option;

public abstract class DownsampleStrategy {

    public static final DownsampleStrategy POWER_OF_TWO_QUALITY = new PowerOfTwoQuality();

    public static final DownsampleStrategy POWER_OF_TWO_MEMORY = new PowerOfTwoMemory();

    public static final DownsampleStrategy AUTOMATIC = new Automatic();

    public static final DownsampleStrategy AT_MOST_ORIGINAL = new AtMostOriginal();

    public static final DownsampleStrategy CENTER_OUTSIDE = new CenterOutside();

    public static final DownsampleStrategy ORIGINAL = new Original();

    /**
     * Read by Automatic to choose between an exact fitting ratio when true, as set below, and a
     * power-of-two fraction.
     */
    public static final boolean FAVOR_SCALE;

    static {
        FAVOR_SCALE = true;
    }

    /**
     * Scale factor to apply to the source size.
     */
    public abstract float getScale(int sourceWidth, int sourceHeight, int requestedWidth,
                                   int requestedHeight);

    /**
     * How the sample size is rounded.
     */
    public abstract DecodeMode getSampleMode(int sourceWidth, int sourceHeight, int requestedWidth,
                                             int requestedHeight);

    public static class PowerOfTwoQuality extends DownsampleStrategy {
        @Override
        public float getScale(int sourceWidth, int sourceHeight, int requestedWidth,
                              int requestedHeight) {
            // Integer division gives how many whole times the request fits into each side;
            // requested sizes must be non-zero or this throws ArithmeticException.
            int powerOfTwoWidth = sourceWidth / requestedWidth;
            int powerOfTwoHeight = sourceHeight / requestedHeight;

            // The smaller ratio is rounded down to a power of two: 1000x800 into 300x300 gives 3
            // and 2, min 2, scale 1/2. A request larger than the source gives 0 and a scale of 1,
            // so this never upscales.
            int powerOfTwoSample = Math.min(powerOfTwoWidth, powerOfTwoHeight);
            if (powerOfTwoSample == 0) {
                return 1f;
            } else {
                return 1f / Integer.highestOneBit(powerOfTwoSample);
            }
        }

        @Override
        public DecodeMode getSampleMode(int sourceWidth, int sourceHeight, int requestedWidth,
                                        int requestedHeight) {
            return DecodeMode.QUALITY;
        }
    }

    public static class PowerOfTwoMemory extends DownsampleStrategy {
        @Override
        public float getScale(int sourceWidth, int sourceHeight, int requestedWidth,
                              int requestedHeight) {
            // Ceiling ratios guarantee the result fits inside the request on both sides; the
            // larger one wins.
            int widthScaleFactor = (int) Math.ceil(sourceWidth / (float) requestedWidth);
            int heightScaleFactor = (int) Math.ceil(sourceHeight / (float) requestedHeight);

            int exactScaleFactor =
                    Math.max(widthScaleFactor, heightScaleFactor);
            // highestOneBit rounds down, and the shift below doubles it when that falls short:
            // 1000x800 into 200x300 gives ceilings 5 and 3, max 5, highestOneBit 4 < 5, so 8 and
            // scale 1/8. Math.max with 1 keeps the factor positive when the exact factor is 0.
            int powerOfTwoSampleSize = Math.max(1, Integer.highestOneBit(exactScaleFactor));
            int powerOfTwoScaleFactor =
                    powerOfTwoSampleSize << (powerOfTwoSampleSize >= exactScaleFactor ? 0 : 1);

            return 1f / powerOfTwoScaleFactor;
        }

        @Override
        public DecodeMode getSampleMode(int sourceWidth, int sourceHeight, int requestedWidth,
                                        int requestedHeight) {
            return DecodeMode.MEMORY;
        }
    }

    public static class Automatic extends DownsampleStrategy {
        @Override
        public float getScale(int sourceWidth, int sourceHeight, int requestedWidth,
                              int requestedHeight) {
            if (FAVOR_SCALE) {
                // The exact ratio that fits the whole source inside the request: 1000x800 into
                // 300x300 gives min(0.3, 0.375) = 0.3. Unlike the power-of-two variants this can
                // exceed 1 and upscale.
                return Math.min((float) requestedWidth / sourceWidth,
                        (float) requestedHeight / sourceHeight);
            } else {
                int powerOfTwoWidth = sourceWidth / requestedWidth;
                int powerOfTwoHeight = sourceHeight / requestedHeight;

                // Here the larger whole-number ratio is rounded down to a power of two, e.g.
                // ratios 3 and 2 give 3, highestOneBit 2, scale 1/2.
                int powerOfTwoSample = Math.max(powerOfTwoWidth, powerOfTwoHeight);
                if (powerOfTwoSample == 0) {
                    return 1f;
                } else {
                    return 1f / Integer.highestOneBit(powerOfTwoSample);
                }
            }
        }

        @Override
        public DecodeMode getSampleMode(int sourceWidth, int sourceHeight, int requestedWidth,
                                        int requestedHeight) {
            return FAVOR_SCALE ? DecodeMode.QUALITY : DecodeMode.MEMORY;
        }
    }

    public static class AtMostOriginal extends DownsampleStrategy {
        @Override
        public float getScale(int sourceWidth, int sourceHeight, int requestedWidth,
                              int requestedHeight) {
            // Capping at 1 leaves a source smaller than the request at its own size instead of
            // enlarging it.
            return Math.min(1, AUTOMATIC.getScale(sourceWidth, sourceHeight, requestedWidth,
                    requestedHeight));
        }

        @Override
        public DecodeMode getSampleMode(int sourceWidth, int sourceHeight, int requestedWidth,
                                        int requestedHeight) {
            float downsampleFactor = getScale(sourceWidth, sourceHeight, requestedWidth,
                    requestedHeight);
            // A factor of exactly 1 means no scaling, so QUALITY is used; otherwise the mode
            // follows AUTOMATIC.
            return downsampleFactor == 1f ? DecodeMode.QUALITY
                    : AUTOMATIC.getSampleMode(sourceWidth, sourceHeight, requestedWidth,
                    requestedHeight);
        }
    }

    public static class CenterOutside extends DownsampleStrategy {
        @Override
        public float getScale(int sourceWidth, int sourceHeight, int requestedWidth,
                              int requestedHeight) {
            // The larger ratio makes the source cover the request on both sides, overflowing on
            // one: 1000x800 into 300x300 gives max(0.3, 0.375) = 0.375, i.e. 375x300.
            return Math.max((float) requestedWidth / sourceWidth,
                    (float) requestedHeight / sourceHeight);
        }

        @Override
        public DecodeMode getSampleMode(int sourceWidth, int sourceHeight, int requestedWidth,
                                        int requestedHeight) {
            return DecodeMode.QUALITY;
        }
    }


    public static class Original extends DownsampleStrategy {
        @Override
        public float getScale(int sourceWidth, int sourceHeight, int requestedWidth,
                              int requestedHeight) {
            // The scale is always 1, so the source keeps its own size.
            return 1f;
        }

        @Override
        public DecodeMode getSampleMode(int sourceWidth, int sourceHeight, int requestedWidth,
                                        int requestedHeight) {
            return DecodeMode.QUALITY;
        }
    }

    /**
     * CENTER_OUTSIDE applies when a load sets no strategy, as the default value of the Option
     * below.
     */
    public static final DownsampleStrategy DEFAULT = CENTER_OUTSIDE;
    public static final Option<DownsampleStrategy> DOWNSAMPLE_STRATEGY_KEY = Option.memory(
            "com.bumptech.glide.load.resource.bitmap.Downsampler.DownsampleStrategy", DEFAULT);

    public enum DecodeMode {
        MEMORY,
        QUALITY;

        /**
         * Builds a new array of both modes in declaration order on each call.
         */
        public static DecodeMode[] all() {
            return new DecodeMode[]{MEMORY, QUALITY};
        }
    }
}
