package unnamed;

import android.graphics.Path;
import android.graphics.PointF;
import android.view.animation.Interpolator;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.utils.JsonUtils;
import com.airbnb.lottie.utils.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A keyframe of a moving point. When its JSON gives the tangents out of the start ("to") and into
 * the end ("ti"), the point moves along the curve they make instead of a straight line.
 */
public class KeyframeData extends Keyframe<PointF> {
  /** The curve from the start to the end value, or null when the keyframe has none. */
  @Nullable public final Path path;

  public KeyframeData(PointF startValue, PointF endValue, Interpolator interpolator,
      float startProgress, float endProgress, @Nullable Path path) {
    super(startValue, endValue, interpolator, startProgress, endProgress);
    this.path = path;
  }

  public static class Factory {
    /**
     * Reads one keyframe: its time, values and easing through Lottie's keyframe factory, then its
     * tangents. Its end is set once the whole list is read (Keyframe.validate).
     */
    public static KeyframeData parse(JSONObject json, LottieComposition composition,
        AnimatablePosition.Parser<PointF> parser) {
      float scale = composition.getDpScale();
      com.airbnb.lottie.animation.Keyframe<PointF> keyframe =
          com.airbnb.lottie.animation.Keyframe.Factory.newInstance(json, composition, scale,
              parser::parse);
      Path path = null;
      JSONArray tangentOut = json.optJSONArray("to");
      JSONArray tangentIn = json.optJSONArray("ti");
      PointF start = keyframe.startValue;
      PointF end = keyframe.endValue;
      // A curve needs both ends apart and both tangents.
      if (tangentOut != null && tangentIn != null && start != null && end != null
          && !start.equals(end.x, end.y)) {
        path = Utils.createPath(start, end, JsonUtils.pointFromJsonArray(tangentOut, scale),
            JsonUtils.pointFromJsonArray(tangentIn, scale));
      }
      return new KeyframeData(start, end, keyframe.interpolator, keyframe.getStartProgress(),
          keyframe.getEndProgress(), path);
    }
  }
}
