/*
 * Holds the animatable parts of a layer transform and turns them into a TransformKeyframeAnimation
 * through createAnimation. Factory.parse reads the parts from a JSON object. It fills defaults for
 * a missing anchor, scale or opacity, leaves both skew values null when absent, and throws
 * IllegalArgumentException when position or rotation is missing. Factory.createDefault builds one
 * with every part at its default value. The transform yields no drawable Content of its own.
 */
package unnamed;

import android.graphics.PointF;

import androidx.annotation.Nullable;

import java.util.Collections;

import org.json.JSONObject;

public class AnimatableTransform implements ModifierContent, ContentModel {

    public final AnimatablePointValue anchorPoint;
    /**
     * Null when the parsed JSON has no "eo" entry; createDefault always sets it.
     */
    @Nullable
    public final AnimatableFloat skewAngle;
    public final Opacity opacity;
    public final AnimatablePosition<PointF, PointF> position;
    public final AnimatableFloat rotation;
    public final AnimatableScaleValue scale;
    /**
     * Null when the parsed JSON has no "so" entry; createDefault always sets it.
     */
    @Nullable
    public final AnimatableFloat skew;

    /**
     * The arguments run anchor, position, scale, rotation, opacity, skew, skew angle. skew and
     * skewAngle are both AnimatableFloat, so swapping them still compiles.
     */
    public AnimatableTransform(AnimatablePointValue anchorPoint,
                               AnimatablePosition<PointF, PointF> position,
                               AnimatableScaleValue scale,
                               AnimatableFloat rotation,
                               Opacity opacity,
                               @Nullable AnimatableFloat skew,
                               @Nullable AnimatableFloat skewAngle) {
        this.anchorPoint = anchorPoint;
        this.position = position;
        this.scale = scale;
        this.rotation = rotation;
        this.opacity = opacity;
        this.skew = skew;
        this.skewAngle = skewAngle;
    }

    public AnimatablePointValue getAnchorPoint() {
        return anchorPoint;
    }

    @Nullable
    public AnimatableFloat getSkewAngle() {
        return skewAngle;
    }

    public Opacity getOpacity() {
        return opacity;
    }

    public AnimatablePosition<PointF, PointF> getPosition() {
        return position;
    }

    public AnimatableFloat getRotation() {
        return rotation;
    }

    public AnimatableScaleValue getScale() {
        return scale;
    }

    @Nullable
    public AnimatableFloat getSkew() {
        return skew;
    }

    /**
     * Returns null, so no Content is created for a transform; its values are animated through
     * createAnimation instead.
     */
    @Override
    @Nullable
    public Content toContent(LottieDrawable drawable, BaseLayer layer) {
        return null;
    }

    /**
     * Builds a new animation on each call from this transform's parts.
     */
    public TransformKeyframeAnimation createAnimation() {
        return new TransformKeyframeAnimation(this);
    }

    public static class Factory {
        public static AnimatableTransform createDefault() {
            // Every part, including both skew values, is a fresh default here, whereas parse may
            // leave skew and skewAngle null.
            return new AnimatableTransform(
                    new AnimatablePointValue(),
                    new AnimatablePointValue(),
                    AnimatableScaleValue.Factory.newInstance(),
                    AnimatableFloat.Factory.newInstance(),
                    Opacity.Factory.newInstance(),
                    AnimatableFloat.Factory.newInstance(),
                    AnimatableFloat.Factory.newInstance()
            );
        }

        public static AnimatableTransform parse(JSONObject json, com.airbnb.lottie.LottieComposition composition) {
            AnimatablePointValue anchorPoint = null;
            // The anchor is optional; its "k" value is passed on as raw JSON, which JSONObject.opt
            // gives as null when the key is absent.
            JSONObject animatableAnchorPointJson = json.optJSONObject("a");
            if (animatableAnchorPointJson != null) {
                anchorPoint = new AnimatablePointValue(animatableAnchorPointJson.opt("k"), composition);
            } else {
                anchorPoint = new AnimatablePointValue();
            }

            AnimatablePosition<PointF, PointF> position = null;
            JSONObject pJson = json.optJSONObject("p");
            if (pJson != null) {
                position = AnimatablePointValue.fromJson(pJson, composition);
            } else {
                // throwMissing always throws, so a null position never reaches the constructor.
                throwMissing("position");
            }

            AnimatableScaleValue scale = null;
            JSONObject sJson = json.optJSONObject("s");
            if (sJson != null) {
                scale = AnimatableScaleValue.Factory.newInstance(sJson, composition);
            } else {
                // A missing scale becomes a scale with no keyframes and a default PercentSize
                // value.
                scale = new AnimatableScaleValue(Collections.<Keyframe<PercentSize>>emptyList(),
                        new PercentSize());
            }

            AnimatableFloat rotation = null;
            JSONObject rJson = json.optJSONObject("r");
            // Falls back to "rz" only when "r" is missing; if both exist, "r" wins.
            if (rJson == null) {
                rJson = json.optJSONObject("rz");
            }
            if (rJson != null) {
                rotation = AnimatableFloat.Factory.newInstance(rJson, composition, false);
            } else {
                throwMissing("rotation");
            }

            Opacity opacity = null;
            JSONObject oJson = json.optJSONObject("o");
            if (oJson != null) {
                opacity = Opacity.Factory.newInstance(oJson, composition);
            } else {
                // A missing opacity becomes a constant 100 with no keyframes.
                opacity = new Opacity(Collections.<Keyframe<Integer>>emptyList(), 100);
            }

            AnimatableFloat skew = null;
            // Skew and its angle are read independently, so either may be present without the
            // other.
            JSONObject skewJson = json.optJSONObject("so");
            if (skewJson != null) {
                skew = AnimatableFloat.Factory.newInstance(skewJson, composition, false);
            }

            AnimatableFloat skewAngle = null;
            JSONObject skewAngleJson = json.optJSONObject("eo");
            if (skewAngleJson != null) {
                skewAngle = AnimatableFloat.Factory.newInstance(skewAngleJson, composition, false);
            }

            return new AnimatableTransform(anchorPoint, position, scale, rotation, opacity, skew, skewAngle);
        }

        /**
         * Declared void but never returns normally; the callers above rely on that, so their null
         * locals are never used.
         */
        public static void throwMissing(String name) {
            throw new IllegalArgumentException("Missing transform for " + name);
        }
    }
}
