/*
 * Holds immutable text-layout settings built through the nested Builder. Each setter stores one
 * value and returns the builder for chaining. build passes the builder to the constructor, which
 * copies every field through the static accessors.
 */
package unnamed;

import android.text.TextPaint;
import android.text.TextUtils.TruncateAt;

/**
 * Configuration class for text.
 */
public final class TextLayoutConfig {
    /**
     * Fields are final and set only in the constructor; the TextPaint itself is still a shared,
     * mutable object.
     */
    public final TextPaint paint;
    public final int maxLines;
    public final int width;
    public final float spacingMultiplier;
    public final float spacingAdd;
    public final float indent;
    public final float lineHeight;
    public final TruncateAt ellipsis;

    public TruncateAt getEllipsis() {
        return ellipsis;
    }

    public float getLineHeight() {
        return lineHeight;
    }

    public int getWidth() {
        return width;
    }

    public float getSpacingMultiplier() {
        return spacingMultiplier;
    }

    public float getSpacingAdd() {
        return spacingAdd;
    }

    public int getMaxLines() {
        return maxLines;
    }

    public TextPaint getPaint() {
        return paint;
    }

    public float getIndent() {
        return indent;
    }



    /**
     * Values are copied once, so changing the builder afterwards leaves this config unchanged.
     */
    public TextLayoutConfig(Builder builder) {
        paint = Builder.paintOf(builder);
        maxLines = Builder.maxLinesOf(builder);
        width = Builder.widthOf(builder);
        spacingMultiplier = Builder.spacingMultiplierOf(builder);
        spacingAdd = Builder.spacingAddOf(builder);
        indent = Builder.indentOf(builder);
        lineHeight = Builder.lineHeightOf(builder);
        ellipsis = Builder.ellipsisOf(builder);
    }

    /**
     * Fields that are never set keep Java defaults, so numeric settings are zero and the paint and
     * ellipsis are null; for example, the spacing multiplier stays 0 unless set.
     */
    public static class Builder {
        public TextPaint paint;
        public int maxLines;
        public int width;
        public float spacingMultiplier;
        public float spacingAdd;
        public float indent;
        public float lineHeight;
        public TruncateAt ellipsis;

        public Builder setEllipsis(TruncateAt ellipsis) {
            this.ellipsis = ellipsis;
            return this;
        }

        public Builder setLineHeight(float lineHeight) {
            this.lineHeight = lineHeight;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setSpacingMultiplier(float spacingMultiplier) {
            this.spacingMultiplier = spacingMultiplier;
            return this;
        }

        public Builder setSpacingAdd(float spacingAdd) {
            this.spacingAdd = spacingAdd;
            return this;
        }

        public Builder setMaxLines(int maxLines) {
            this.maxLines = maxLines;
            return this;
        }

        public Builder setPaint(TextPaint paint) {
            this.paint = paint;
            return this;
        }

        /**
         * The value passed in is stored as the indent field.
         */
        public Builder setIndent(float indentAdd) {
            this.indent = indentAdd;
            return this;
        }

        /**
         * These static accessors read the builder's fields for the constructor.
         */
        public static float lineHeightOf(Builder builder) {
            return builder.lineHeight;
        }

        public static float spacingAddOf(Builder builder) {
            return builder.spacingAdd;
        }

        public static int maxLinesOf(Builder builder) {
            return builder.maxLines;
        }

        public static float spacingMultiplierOf(Builder builder) {
            return builder.spacingMultiplier;
        }

        public static int widthOf(Builder builder) {
            return builder.width;
        }

        public static TextPaint paintOf(Builder builder) {
            return builder.paint;
        }

        public static float indentOf(Builder builder) {
            return builder.indent;
        }

        public static TruncateAt ellipsisOf(Builder builder) {
            return builder.ellipsis;
        }

        /**
         * Each call creates a new config, so one builder can produce several configs with
         * different settings.
         */
        public TextLayoutConfig build() {
            return new TextLayoutConfig(this);
        }
    }
}
