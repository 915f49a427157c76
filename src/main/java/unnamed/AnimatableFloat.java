package unnamed;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.utils.JsonUtils;

import java.util.List;

import org.json.JSONObject;

/**
 * An animatable number of an animation's JSON, such as one coordinate of a position. As in
 * AnimatablePointValue, isStatic is true when the value has no keyframes.
 */
public class AnimatableFloat extends AnimatableBase<Float, Float>
    implements AnimatablePosition<Float, Float> {

  public AnimatableFloat(List<Keyframe<Float>> keyframes, Float initialValue) {
    super(keyframes, initialValue);
  }

  @Override
  public AnimationValue<Float, Float> createValueAnimation() {
    return isAnimated() ? new FloatKeyframeAnimation(keyframes)
        : new StaticValueAnimation<Float, Float>(initialValue);
  }

  @Override
  public AnimationValue<Float, Float> createAnimation() {
    return createValueAnimation();
  }

  @Override
  public boolean isStatic() {
    return !isAnimated();
  }

  public static final class Factory {
    /** Reads a length on screen: its values are scaled by the composition's dp scale. */
    public static AnimatableFloat fromJson(JSONObject json, LottieComposition composition) {
      KeyframeParser.Result<Float> result = KeyframeParser.create(json,
          composition.getDpScale(), composition,
          (AnimatablePosition.Parser<Float>) (value, scale) -> JsonUtils.valueFromObject(value) * scale)
          .parse();
      return new AnimatableFloat(result.keyframes, result.initialValue);
    }
  }
}
