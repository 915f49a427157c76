/*
 * Holds the parsed, immutable description of a gradient-coloured stroke and turns it into drawable
 * content. GradientStrokeParser reads one JSON shape object, parses each animated property through
 * its own factory with the shared composition, and passes the results to the constructor.
 * toContent then hands this whole model to GradientStrokeContent along with the drawable and
 * layer. Optional properties absent from the JSON stay null, and the dash list is empty when the
 * JSON has no dash data.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GradientStroke implements ContentModel {

  public final String name;
  public final GradientType gradientType;
  public final ColorKeyframeAnimation color;
  public final Opacity opacity;
  public final AnimatablePoint startPoint;
  public final AnimatablePoint endPoint;
  public final AnimatableFloat width;
  public final ShapeStroke.CapType capType;
  public final ShapeStroke.JoinType joinType;
  public final List<AnimatableFloat> lineDashPattern;
  /**
   * Null when the dash array has no entry named "o", or when there is no dash array at all.
   */
  @Nullable public final AnimatableFloat dashOffset;

  public GradientType getGradientType(){
    return gradientType;
  }

  public ShapeStroke.CapType getCapType(){
    return capType;
  }

  public ColorKeyframeAnimation getColor() {
    return color;
  }

  public Opacity getOpacity(){
    return opacity;
  }

  public ShapeStroke.JoinType getJoinType(){
    return joinType;
  }

  public AnimatablePoint getStartPoint(){
    return startPoint;
  }

  public AnimatablePoint getEndPoint(){
    return endPoint;
  }

  public AnimatableFloat getWidth(){
    return width;
  }

  @Nullable
  public AnimatableFloat getDashOffset(){
    return dashOffset;
  }

  /**
   * Returns the stored list itself, so changes made through it affect this model; it is empty when
   * the JSON had no "d" key.
   */
  public List<AnimatableFloat> getLineDashPattern(){
    return lineDashPattern;
  }

  public String getName(){
    return name;
  }

  public GradientStroke(
      String name,
      GradientType type,
      ColorKeyframeAnimation color,
      Opacity opacity,
      AnimatablePoint sPoint,
      AnimatablePoint ePoint,
      AnimatableFloat width,
      ShapeStroke.CapType cap,
      ShapeStroke.JoinType join,
      List<AnimatableFloat> list,
      @Nullable AnimatableFloat animFloat){
    this.name = name;
    gradientType = type;
    this.color = color;
    this.opacity = opacity;
    startPoint = sPoint;
    endPoint = ePoint;
    this.width = width;
    capType = cap;
    joinType = join;
    lineDashPattern = list;
    dashOffset = animFloat;
  }

  /**
   * Creates a new GradientStrokeContent on each call and passes this model to it.
   */
  @Override public Content toContent(LottieDrawable drawable, BaseLayer layer) {
    return new GradientStrokeContent(drawable, layer, this);
  }

  public static class GradientStrokeParser{
    public static GradientStroke parse(JSONObject json, com.airbnb.lottie.a composition){
      String name = json.optString("nm");
      JSONObject colorRaw = json.optJSONObject("g");
      // The gradient object may wrap its keyframe data under "k"; if so, that inner object is
      // parsed instead, and if "k" is not an object the colour stays null.
      if(colorRaw != null && colorRaw.has("k")){
        colorRaw = colorRaw.optJSONObject("k");
      }
      ColorKeyframeAnimation color = null;
      if(colorRaw != null) color = ColorKeyframeAnimation.Factory.parse(colorRaw, composition);

      JSONObject opacityRaw = json.optJSONObject("o");
      Opacity opacity = null;
      if(opacityRaw != null) opacity = Opacity.Factory.parse(opacityRaw, composition);

      JSONObject startPointRaw = json.optJSONObject("s");
      AnimatablePoint sPoint = null;
      if(startPointRaw != null) sPoint = AnimatablePoint.Factory.parse(startPointRaw, composition);

      JSONObject endPointRaw = json.optJSONObject("e");
      AnimatablePoint ePoint = null;
      if(endPointRaw != null) ePoint = AnimatablePoint.Factory.parse(endPointRaw, composition);

      // Unlike the properties above, width is parsed without a null check, so a missing "w" passes
      // null to the factory.
      AnimatableFloat width = AnimatableFloat.Factory.parse(json.optJSONObject("w"), composition);
      // Type code 1, or a missing "t", gives Linear; any other value, for example 2, gives Radial.
      GradientType type = json.optInt("t", 1) == 1? GradientType.Linear : GradientType.Radial;
      // Cap and join codes are 1-based, so "lc": 1 selects the first CapType constant; a missing
      // key reads as 0, giving index -1, which throws ArrayIndexOutOfBoundsException.
      ShapeStroke.CapType cap = ShapeStroke.CapType.values()[json.optInt("lc") - 1];
      ShapeStroke.JoinType join = ShapeStroke.JoinType.values()[json.optInt("lj") - 1];

      List<AnimatableFloat> list = new ArrayList<>() ;
      AnimatableFloat animFloat = null;
      if(json.has("d")){
        JSONArray arr = json.optJSONArray("d");
        // An entry named "o" sets the dash offset, and a later one replaces an earlier one;
        // entries named "d" or "g" append lengths in array order; entries with any other name are
        // skipped.
        for(int i = 0; i < arr.length(); i++){
          JSONObject dashObject = arr.optJSONObject(i);
          String str = dashObject.optString("n");
          if(str.equals("o")){
            animFloat = AnimatableFloat.Factory.parse(dashObject.optJSONObject("v"), composition);
          } else if(str.equals("d") || str.equals("g")){
            list.add(AnimatableFloat.Factory.parse(dashObject.optJSONObject("v"), composition));
          }
        }
        // A single dash value is repeated so it serves as both dash and gap.
        if(list.size() == 1){
          list.add(list.get(0));
        }
      }
      return new GradientStroke(name, type, color, opacity, sPoint, ePoint, width, cap, join, list, animFloat);
    }
  }

}
