package unnamed;

import java.util.List;

/**
 * A keyframe animation whose value has the type of its keyframes' values.
 */
public abstract class BaseKeyframeAnimation<T> extends AnimationValue<T, T> {
  public BaseKeyframeAnimation(List<? extends Keyframe<T>> keyframes) {
    super(keyframes);
  }

  @Override
  public T getKeyframeValue(Keyframe<T> keyframe, float keyframeProgress) {
    return getValue(keyframe, keyframeProgress);
  }

  public abstract T getValue(Keyframe<T> keyframe, float keyframeProgress);
}
