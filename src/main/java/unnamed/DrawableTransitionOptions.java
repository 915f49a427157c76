/*
 * Configures how Glide transitions a loaded Drawable into view. Each static factory creates a
 * fresh instance and applies a single setting. The cross-fade setters pass from builder to built
 * factory to setTransitionOptions, which hands it to the inherited transition method and returns
 * this same type for chaining.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.request.transition.TransitionFactory;

public final class DrawableTransitionOptions  extends TransitionOptions<DrawableTransitionOptions, Drawable> {

  @NonNull
  public static DrawableTransitionOptions withTransition(
      @NonNull TransitionFactory<Drawable> transitionFactory) {
    return new DrawableTransitionOptions().transition(transitionFactory);
  }


  @NonNull
  public static DrawableTransitionOptions withDefaultCrossFade() {
    return new DrawableTransitionOptions().setDefaultCrossFade();
  }


  @NonNull
  public static DrawableTransitionOptions withCrossFade(int duration) {
    return new DrawableTransitionOptions().setCrossFade(duration);
  }


  @NonNull
  public static DrawableTransitionOptions withTransitionBuilder(
      @NonNull DrawableCrossFadeFactory.Builder transitionBuilder) {
    return new DrawableTransitionOptions().setTransitionBuilder(transitionBuilder);
  }


  @NonNull
  public static DrawableTransitionOptions withTransitionOptions(
      @NonNull DrawableCrossFadeFactory transitionOptions) {
    return new DrawableTransitionOptions().setTransitionOptions(transitionOptions);
  }


  /**
   * The instanceof check keeps options of other TransitionOptions subclasses from comparing equal;
   * hashCode stays with the superclass to remain consistent with it.
   */
  @Override
  public boolean equals(Object o) {
    return o instanceof DrawableTransitionOptions && super.equals(o);
  }


  @NonNull
  public DrawableTransitionOptions setDefaultCrossFade() {
    // A default builder gives the builder's default cross-fade duration.
    return setTransitionBuilder(new DrawableCrossFadeFactory.Builder());
  }


  @Override
  public int hashCode() {
    return super.hashCode();
  }


  @NonNull
  public DrawableTransitionOptions setCrossFade(int duration) {
    // The duration goes straight into a new builder.
    return setTransitionBuilder(new DrawableCrossFadeFactory.Builder(duration));
  }


  @NonNull
  public DrawableTransitionOptions setTransitionBuilder(
      @NonNull DrawableCrossFadeFactory.Builder transitionBuilder) {
    // Builds the factory immediately and applies it through setTransitionOptions.
    return setTransitionOptions(transitionBuilder.build());
  }


  @NonNull
  public DrawableTransitionOptions setTransitionOptions(
      @NonNull DrawableCrossFadeFactory transitionOptions) {
    return transition(transitionOptions);
  }
}
