package unnamed;

import java.util.Collections;

/**
 * A value animation with no keyframes: every progress gives the same value, so its listeners are
 * never told of a change.
 */
public class StaticValueAnimation<K, A> extends AnimationValue<K, A> {
  public final A value;

  public StaticValueAnimation(A value) {
    super(Collections.<Keyframe<K>>emptyList());
    this.value = value;
  }

  @Override
  public void setProgress(float progress) {
    this.progress = progress;
  }

  @Override
  public A getValue() {
    return value;
  }

  @Override
  public A getKeyframeValue(Keyframe<K> keyframe, float keyframeProgress) {
    return value;
  }
}
