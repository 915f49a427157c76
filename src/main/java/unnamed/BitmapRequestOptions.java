/*
 * Glide transition options for Bitmap loads that reuse Drawable transitions, such as a cross-fade,
 * by wrapping them in BitmapPassthroughTransformer. Each static factory creates a fresh instance
 * and calls the matching setter. setDefaults, setBuilder, setSize and setOptions all route into
 * setTransformation, so each of them ends up as a Drawable transition wrapped for bitmaps. The
 * setters return the result of the inherited transition call, so calls can be chained.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.request.transition.TransitionFactory;

public final class BitmapRequestOptions extends TransitionOptions<BitmapRequestOptions, Bitmap> {
    @NonNull
    public static BitmapRequestOptions ofDefaults() {
        return new BitmapRequestOptions().setDefaults();
    }

    @NonNull
    public static BitmapRequestOptions ofBuilder(@NonNull DrawableCrossFadeFactory.Builder builder) {
        return new BitmapRequestOptions().setBuilder(builder);
    }

    @NonNull
    public static BitmapRequestOptions ofOptions(@NonNull DrawableCrossFadeFactory options) {
        return new BitmapRequestOptions().setOptions(options);
    }

    @NonNull
    public static BitmapRequestOptions ofTransformation(@NonNull TransitionFactory<Bitmap> transformation) {
        // Uses the inherited transition directly, because the factory already produces Bitmap
        // transitions and needs no wrapping.
        return new BitmapRequestOptions().transition(transformation);
    }

    @NonNull
    public static BitmapRequestOptions ofDrawableTransformation(@NonNull TransitionFactory<Drawable> transformation) {
        return new BitmapRequestOptions().setTransformation(transformation);
    }

    /**
     * The size is passed to the DrawableCrossFadeFactory.Builder constructor, which takes the
     * cross-fade duration in milliseconds.
     */
    @NonNull
    public static BitmapRequestOptions ofSize(int size) {
        return new BitmapRequestOptions().setSize(size);
    }

    @NonNull
    public BitmapRequestOptions setDefaults() {
        return setBuilder(new DrawableCrossFadeFactory.Builder());
    }

    @NonNull
    public BitmapRequestOptions setBuilder(@NonNull DrawableCrossFadeFactory.Builder builder) {
        return setTransformation(builder.build());
    }

    @NonNull
    public BitmapRequestOptions setOptions(@NonNull DrawableCrossFadeFactory options) {
        return setTransformation(options);
    }

    @NonNull
    public BitmapRequestOptions setSize(int size) {
        return setBuilder(new DrawableCrossFadeFactory.Builder(size));
    }

    @NonNull
    public BitmapRequestOptions setTransformation(@NonNull TransitionFactory<Drawable> transformation) {
        return transition(new BitmapPassthroughTransformer(transformation));
    }

    @Override
    public boolean equals(Object o) {
        // Returns false for any other TransitionOptions subclass, even one holding the same
        // transition factory.
        return (o instanceof BitmapRequestOptions) && super.equals(o);
    }

    @Override
    public int hashCode() {
        // Uses the parent hash, so instances that are equal here also hash alike.
        return super.hashCode();
    }
}
