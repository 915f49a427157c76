package unnamed;

import com.airbnb.lottie.utils.GammaEvaluator;

import java.util.List;

public class IntegerKeyframeAnimation extends BaseKeyframeAnimation<Integer> {

  public IntegerKeyframeAnimation(List<Keyframe<Integer>> keyframes) {
    super(keyframes);
  }

  @Override
  public Integer getValue(Keyframe<Integer> keyframe, float keyframeProgress) {
    // Both ends are required; the value is linearly interpolated between them at keyframeProgress.
    if (keyframe.startValue == null || keyframe.endValue == null) {
      throw new IllegalStateException("Missing values for keyframe.");
    }

    return (int) (keyframe.startValue
    		+ keyframeProgress * (keyframe.endValue - keyframe.startValue));
  }
}
