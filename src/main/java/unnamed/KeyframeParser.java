package unnamed;

import com.airbnb.lottie.LottieComposition;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads an animatable property of an animation's JSON ({"k": value or keyframes}) into its
 * keyframes and initial value. Keyframe timing and easing are read by Lottie's keyframe factory;
 * the values by the given parser.
 */
public class KeyframeParser<T> {
  public final JSONObject json;
  public final float scale;
  public final LottieComposition composition;
  public final AnimatablePosition.Parser<T> parser;

  public KeyframeParser(JSONObject json, float scale, LottieComposition composition,
      AnimatablePosition.Parser<T> parser) {
    this.json = json;
    this.scale = scale;
    this.composition = composition;
    this.parser = parser;
  }

  public static <T> KeyframeParser<T> create(JSONObject json, float scale,
      LottieComposition composition, AnimatablePosition.Parser<T> parser) {
    return new KeyframeParser<>(json, scale, composition, parser);
  }

  public Result<T> parse() {
    List<Keyframe<T>> keyframes = new ArrayList<>();
    T initialValue = null;
    Object value = json == null ? null : json.opt("k");
    if (isKeyframeArray(value)) {
      List<com.airbnb.lottie.animation.Keyframe<T>> parsed =
          com.airbnb.lottie.animation.Keyframe.Factory.parseKeyframes(
              (JSONArray) value, composition, scale, parser::parse);
      for (com.airbnb.lottie.animation.Keyframe<T> keyframe : parsed) {
        keyframes.add(new Keyframe<>(keyframe.startValue, keyframe.endValue, keyframe.interpolator,
            keyframe.getStartProgress(), keyframe.getEndProgress()));
      }
      if (!keyframes.isEmpty()) {
        initialValue = keyframes.get(0).startValue;
      }
    } else if (value != null) {
      initialValue = parser.parse(value, scale);
    }
    return new Result<>(keyframes, initialValue);
  }

  /** Keyframes are an array of objects that each hold a start time "t". */
  public static boolean isKeyframeArray(Object value) {
    if (!(value instanceof JSONArray)) {
      return false;
    }
    Object first = ((JSONArray) value).opt(0);
    return first instanceof JSONObject && ((JSONObject) first).has("t");
  }

  /** The keyframes read, empty for a fixed value, and the value at the start. */
  public static class Result<T> {
    public final List<Keyframe<T>> keyframes;
    public final T initialValue;

    public Result(List<Keyframe<T>> keyframes, T initialValue) {
      this.keyframes = keyframes;
      this.initialValue = initialValue;
    }
  }
}
