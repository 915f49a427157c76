package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A value animated over keyframes: setting the animation's progress (0 to 1) picks the keyframe
 * it falls in and the way through it, the subclass computes the value there, and the listeners
 * are told that the value changed.
 */
public abstract class AnimationValue<K, A> {
  /** Told when an animated value changes. */
  public interface UpdateListener {
    void onValueChanged();
  }

  public final List<UpdateListener> listeners = new ArrayList<>();
  public final List<? extends Keyframe<K>> keyframes;
  public float progress;

  public AnimationValue(List<? extends Keyframe<K>> keyframes) {
    this.keyframes = keyframes;
  }

  public void addUpdateListener(UpdateListener listener) {
    listeners.add(listener);
  }

  public void setProgress(float progress) {
    if (progress == this.progress) {
      return;
    }
    this.progress = progress;
    for (int i = 0; i < listeners.size(); i++) {
      listeners.get(i).onValueChanged();
    }
  }

  public float getProgress() {
    return progress;
  }

  /** The keyframe the progress falls in: the first before it starts, the last after it ends. */
  public Keyframe<K> getCurrentKeyframe() {
    if (keyframes.isEmpty()) {
      throw new IllegalStateException("There are no keyframes");
    }
    for (Keyframe<K> keyframe : keyframes) {
      if (keyframe.containsProgress(progress)) {
        return keyframe;
      }
    }
    return progress < keyframes.get(0).startProgress ? keyframes.get(0) : keyframes.get(keyframes.size() - 1);
  }

  public A getValue() {
    Keyframe<K> keyframe = getCurrentKeyframe();
    float span = keyframe.endProgress - keyframe.startProgress;
    float linear = span <= 0f ? 0f : Math.max(0f, Math.min(1f, (progress - keyframe.startProgress) / span));
    float shaped = keyframe.interpolator == null ? linear : keyframe.interpolator.getInterpolation(linear);
    return getKeyframeValue(keyframe, shaped);
  }

  public abstract A getKeyframeValue(Keyframe<K> keyframe, float keyframeProgress);
}
