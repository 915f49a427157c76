/*
 * A validated value type describing one bitmap size to pre-fill, plus a Builder that starts with
 * weight 1 and no config. Because equals and hashCode cover all four fields, specs can serve as
 * map keys, for example the counts map that the pre-fill queue walks through.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

/**
 * One size of bitmap to pre-fill the pool with, and its weight: the share of the free memory that
 * bitmaps of this size get, relative to the other sizes.
 */
public final class PreFillSpec {
    private final int width;
    private final int height;
    private final Bitmap.Config config;
    private final int weight;

    /**
     * Package-private, so code outside the package must go through Builder.build; any width,
     * height or weight of zero or less throws IllegalArgumentException here.
     */
    PreFillSpec(int width, int height, Bitmap.Config config, int weight) {
        if (width <= 0 || height <= 0 || weight <= 0) {
            throw new IllegalArgumentException("width, height and weight must be > 0");
        }
        this.width = width;
        this.height = height;
        this.config = config;
        this.weight = weight;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public Bitmap.Config getConfig() {
        return config;
    }

    public int getWeight() {
        return weight;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PreFillSpec)) {
            return false;
        }
        PreFillSpec other = (PreFillSpec) o;
        // Weight is part of equality, so two specs of the same size and config but different
        // weights are separate keys; == on config works because Bitmap.Config is an enum, and it
        // also matches two null configs.
        return width == other.width && height == other.height && weight == other.weight
                && config == other.config;
    }

    @Override
    public int hashCode() {
        // Combines the same fields that equals compares, so equal specs hash alike; a null config
        // counts as 0. Example: 100x50, null config, weight 1 gives 100, then 3150, then 97650,
        // then 3027151.
        int result = width;
        result = 31 * result + height;
        result = 31 * result + (config == null ? 0 : config.hashCode());
        return 31 * result + weight;
    }

    /** Builds a spec; the config may be left unset for the pre-filler to choose. */
    public static final class Builder {
        private final int width;
        private final int height;
        private Bitmap.Config config;
        /**
         * The default of 1 gives this size an equal share unless setWeight changes it.
         */
        private int weight = 1;

        public Builder(int size) {
            // A square bitmap: the one size is used for both width and height.
            this(size, size);
        }

        public Builder(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public Builder setConfig(@Nullable Bitmap.Config config) {
            this.config = config;
            return this;
        }

        @Nullable
        public Bitmap.Config getConfig() {
            return config;
        }

        public Builder setWeight(int weight) {
            this.weight = weight;
            return this;
        }

        /**
         * The builder itself checks nothing, so values such as setWeight(0) only fail here, when
         * the constructor throws.
         */
        public PreFillSpec build() {
            return new PreFillSpec(width, height, config, weight);
        }
    }
}
