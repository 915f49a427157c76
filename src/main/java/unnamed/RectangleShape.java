/*
 * Describes a rectangle by name, animated position and animated size, and builds RectangleContent
 * from it for a drawable and layer. RectangleShapeParser reads "nm", "p" and "s" from one JSON
 * object. It parses "p" with AnimatablePointValue.fromJson and "s" with AnimatablePoint.Factory,
 * giving both the same composition.
 */
package unnamed;

import android.graphics.PointF;

import org.json.JSONObject;

public class RectangleShape implements ContentModel {

  public final String name;
  public final AnimatablePosition<PointF, PointF> position;
  public final AnimatablePoint size;

  public String getName(){
    return name;
  }

  public AnimatablePosition<PointF, PointF> getPosition() {
    return position;
  }

  public AnimatablePoint getSize() {
    return size;
  }

  public RectangleShape(String str, AnimatablePosition<PointF, PointF> animPosition, AnimatablePoint point){
    name = str;
    position = animPosition;
    size = point;
  }

  @Override public Content toContent(LottieDrawable drawable, BaseLayer layer) {
    return new RectangleContent(drawable, layer, this);
  }

  public static class RectangleShapeParser{
    public static RectangleShape parse(JSONObject json, com.airbnb.lottie.a composition){
      String name = json.optString("nm");
      // A missing "p" or "s" key reaches its parser as null, because optJSONObject returns null
      // for absent keys.
      AnimatablePosition<PointF, PointF> pos =
          AnimatablePointValue.fromJson(json.optJSONObject("p"), composition);
      AnimatablePoint s = AnimatablePoint.Factory.parse(json.optJSONObject("s"), composition);
      return new RectangleShape(name, pos, s);
    }
  }

}
