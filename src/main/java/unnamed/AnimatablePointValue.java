/*
 * Holds an animatable 2D point read from animation JSON, either as one fixed point or as a list of
 * keyframes. The JSON constructor decides between the two by looking at the first array element.
 * isStatic then decides whether createAnimation returns a fixed-value animation or a keyframe
 * animation. fromJson chooses between this class, for a "k" value, and a split value built from
 * separate "x" and "y" floats.
 */
package unnamed;

import android.graphics.PointF;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AnimatablePointValue implements AnimatablePosition<PointF, PointF> {

  /**
   * Stays empty for a static point; filled only by the JSON constructor's keyframe branch.
   */
  public final List<KeyframeData> keyframes = new ArrayList<>();

  /**
   * Set only on the static paths; in the keyframe branch it stays null.
   */
  public PointF initialPoint;

  public AnimatablePointValue() {
    initialPoint = new PointF(0f, 0f);
  }

  public AnimatablePointValue(Object json, LottieComposition composition) {
    // A keyframe array always has a first element, so that branch adds at least one keyframe and
    // the value is never static.
    if (isKeyframeArray(json)) {
      JSONArray jsonArray = (JSONArray) json;
      int length = jsonArray.length();
      for (int i = 0; i < length; i++) {
        keyframes.add(
            KeyframeData.Factory.parse(
                jsonArray.optJSONObject(i), composition, PointValueParser.getInstance()));
      }
      Keyframe.validate(keyframes);
    } else {
      // Anything else, including an empty array, is read as a point scaled by the composition's dp
      // scale.
      initialPoint = JsonUtils.pointFromJsonArray((JSONArray) json, composition.getDpScale());
    }
  }

  @Override public AnimationValue<PointF, PointF> createAnimation() {
    if (isStatic()) {
      return new StaticValueAnimation<>(initialPoint);
    }
    return new KeyframeAnimation(keyframes);
  }

  @Override public boolean isStatic() {
    return keyframes.isEmpty();
  }

  public final boolean isKeyframeArray(Object json) {
    if (!(json instanceof JSONArray)) {
      return false;
    }
    JSONArray jsonArray = (JSONArray) json;
    Object element0 = jsonArray.opt(0);
    // An array counts as keyframes only when its first element is a JSON object with a "t" key.
    return element0 instanceof JSONObject && ((JSONObject) element0).has("t");
  }

  @Override public String toString() {
    return "initialPoint=" + initialPoint;
  }

  /**
   * Shared, stateless parser that turns a JSON array into a point at the given scale.
   */
  public static class PointValueParser implements AnimatablePosition.ValueParser<PointF> {
    public static final AnimatablePosition.ValueParser<PointF> INSTANCE =
        new PointValueParser();

    public static AnimatablePosition.ValueParser getInstance() {
      return INSTANCE;
    }

    @Override public PointF parse(Object json, float scale) {
      return JsonUtils.pointFromJsonArray((JSONArray) json, scale);
    }
  }

  public static AnimatablePosition<PointF, PointF> fromJson(
      JSONObject json, LottieComposition composition) {
    // A "k" entry holds either the point or its keyframes; without it, x and y are parsed as two
    // separate animatable floats.
    if (json.has("k")) {
      return new AnimatablePointValue(json.opt("k"), composition);
    } else {
      return new SplitPointValue(
          AnimatableFloat.Factory.fromJson(json.optJSONObject("x"), composition),
          AnimatableFloat.Factory.fromJson(json.optJSONObject("y"), composition));
    }
  }
}
