package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

/**
 * Each of* factory creates a new instance and applies the matching setter. Setters return the
 * instance for chaining.
 */
public final class BitmapRequestOptions extends BaseTransitionOptions<BitmapRequestOptions, Bitmap> {
    @NonNull
    public static BitmapRequestOptions ofDefaults() {
        return new BitmapRequestOptions().setDefaults();
    }

    @NonNull
    public static BitmapRequestOptions ofBuilder(@NonNull CrossFadeFactory.Builder builder) {
        return new BitmapRequestOptions().setBuilder(builder);
    }

    @NonNull
    public static BitmapRequestOptions ofOptions(@NonNull CrossFadeFactory options) {
        return new BitmapRequestOptions().setOptions(options);
    }

    @NonNull
    public static BitmapRequestOptions ofTransformation(@NonNull DrawableRequestBuilder<Bitmap> transformation) {
        // A Bitmap-typed value goes straight to transition. The Drawable-typed one below is
        // wrapped first.
        return new BitmapRequestOptions().transition(transformation);
    }

    @NonNull
    public static BitmapRequestOptions ofDrawableTransformation(@NonNull DrawableRequestBuilder<Drawable> transformation) {
        return new BitmapRequestOptions().setTransformation(transformation);
    }

    @NonNull
    public static BitmapRequestOptions ofSize(int size) {
        return new BitmapRequestOptions().setSize(size);
    }

    @NonNull
    public BitmapRequestOptions setDefaults() {
        return setBuilder(new CrossFadeFactory.Builder());
    }

    @NonNull
    public BitmapRequestOptions setBuilder(@NonNull CrossFadeFactory.Builder builder) {
        return setTransformation(builder.build());
    }

    @NonNull
    public BitmapRequestOptions setOptions(@NonNull CrossFadeFactory options) {
        return setTransformation(options);
    }

    @NonNull
    public BitmapRequestOptions setSize(int size) {
        // Same as setDefaults, except the builder is created with the given size.
        return setBuilder(new CrossFadeFactory.Builder(size));
    }

    @NonNull
    public BitmapRequestOptions setTransformation(@NonNull DrawableRequestBuilder<Drawable> transformation) {
        // Wraps the Drawable-typed value so it can serve as a Bitmap transition.
        return transition(new BitmapPassthroughTransformer(transformation));
    }

    @Override
    public boolean equals(Object o) {
        // Equal only to another BitmapRequestOptions with equal inherited state. hashCode stays
        // with super so equal objects hash alike.
        return (o instanceof BitmapRequestOptions) && super.equals(o);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
