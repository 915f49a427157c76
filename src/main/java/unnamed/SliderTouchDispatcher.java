package unnamed;

import androidx.annotation.NonNull;

import com.google.android.material.slider.Slider;

/**
 * Forwards start and stop tracking touch callbacks to a {@link Slider.OnSliderTouchListener},
 * casting the given source object to {@link Slider}.
 */
public final class SliderTouchDispatcher {
  /**
   * The listener must be non-null, and a source that is not a Slider throws ClassCastException at
   * the cast.
   */
  public static void dispatchStartTrackingTouch(
      Slider.OnSliderTouchListener listener, @NonNull Object slider) {
    listener.onStartTrackingTouch(((Slider) slider));
  }

  public static void dispatchStopTrackingTouch(
      Slider.OnSliderTouchListener listener, @NonNull Object slider) {
    listener.onStopTrackingTouch(((Slider) slider));
  }
}
