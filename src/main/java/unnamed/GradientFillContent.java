/*
 * Fills the paths of the contents that follow it with an animated linear or radial gradient, drawn
 * for a LottieDrawable. The constructor builds four animations (color stops, opacity, start point,
 * end point), listens to each and registers each with the base layer. setContents gathers the path
 * contents; getBounds and draw then merge those paths into one shared Path under the given matrix.
 * draw picks a shader by gradient type, reuses shaders cached under a key built from animation
 * progress, and scales the paint alpha by the animated opacity.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.Nullable;
import androidx.collection.LongSparseArray;

import java.util.ArrayList;
import java.util.List;

public class GradientFillContent implements DrawingContent, AnimationValue.UpdateListener {
    /**
     * Divisor of the composition duration that gives cacheSteps, so a longer composition yields
     * more distinct cache keys.
     */
    public static final int CACHE_STEPS = 32;

    public final String name;
    public final LottieDrawable drawable;
    /**
     * One map per gradient type, so a linear and a radial shader never share a key.
     */
    public final LongSparseArray<LinearGradient> linearCache = new LongSparseArray<>();
    public final LongSparseArray<RadialGradient> radialCache = new LongSparseArray<>();
    /**
     * Scratch copy of the draw matrix that becomes the shader's local matrix; the path, paint and
     * bounds below are likewise reused on every call instead of allocated.
     */
    public final Matrix matrix = new Matrix();
    public final Path path = new Path();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF bounds = new RectF();
    public final List<PathContent> pathContents = new ArrayList();
    public final GradientType gradientType;
    public final AnimationValue<Integer, Integer> opacityAnimation;
    public final AnimationValue<PointF, PointF> startPointAnimation;
    public final AnimationValue<PointF, PointF> endPointAnimation;
    public final AnimationValue<GradientStops, GradientStops> colorStopsAnimation;
    public final int cacheSteps;

    public GradientFillContent(LottieDrawable lottieDrawable, BaseLayer baseLayer, GradientFill gradientFill) {
        this.name = gradientFill.getName();
        this.drawable = lottieDrawable;
        this.gradientType = gradientFill.getGradientType();
        this.path.setFillType(gradientFill.getFillType());
        // Integer division, truncated: a duration of 320 gives 10 steps, while any duration under
        // 32 gives 0, so every step rounds to 0 and the cache key stays 17.
        this.cacheSteps = (int) (lottieDrawable.getComposition().getDuration() / CACHE_STEPS);
        this.colorStopsAnimation = gradientFill.getGradientColor().createAnimation();
        this.colorStopsAnimation.addUpdateListener(this);
        baseLayer.addAnimation(this.colorStopsAnimation);
        this.opacityAnimation = gradientFill.getOpacity().createAnimation();
        this.opacityAnimation.addUpdateListener(this);
        baseLayer.addAnimation(this.opacityAnimation);
        this.startPointAnimation = gradientFill.getStartPoint().createAnimation();
        this.startPointAnimation.addUpdateListener(this);
        baseLayer.addAnimation(this.startPointAnimation);
        this.endPointAnimation = gradientFill.getEndPoint().createAnimation();
        this.endPointAnimation.addUpdateListener(this);
        baseLayer.addAnimation(this.endPointAnimation);
    }

    /**
     * Builds the key from each animation's progress rounded to a step out of cacheSteps, so nearby
     * frames share one shader. Example: cacheSteps 10 with start progress 0.5, end 0.2 and colors
     * 0 gives steps 5, 2 and 0; mix becomes 527*5 = 2635, then 2635*31*2 = 163370, and the zero
     * color step leaves it unchanged.
     */
    private int computeCacheKey() {
        int mix = 17;
        int startPointStep = Math.round(this.startPointAnimation.getProgress() * ((float) this.cacheSteps));
        int endPointStep = Math.round(this.endPointAnimation.getProgress() * ((float) this.cacheSteps));
        int colorStopsStep = Math.round(this.colorStopsAnimation.getProgress() * ((float) this.cacheSteps));
        // A zero step skips its factor rather than multiplying the key down to zero.
        if (startPointStep != 0) {
            mix = 527 * startPointStep;
        }
        if (endPointStep != 0) {
            mix = mix * 31 * endPointStep;
        }
        return colorStopsStep != 0 ? mix * 31 * colorStopsStep : mix;
    }

    private LinearGradient getLinearGradient() {
        int computeCacheKey = computeCacheKey();
        LinearGradient linearGradient = this.linearCache.get((long) computeCacheKey);
        if (linearGradient != null) {
            return linearGradient;
        }
        // On a miss the shader is built from the current animated values and stored under this
        // key, so later frames in the same step reuse it even if the values have moved slightly.
        PointF startPoint = this.startPointAnimation.getValue();
        PointF endPoint = this.endPointAnimation.getValue();
        GradientStops stops = this.colorStopsAnimation.getValue();
        linearGradient = new LinearGradient(startPoint.x, startPoint.y, endPoint.x, endPoint.y, stops.getColors(), stops.getPositions(), Shader.TileMode.CLAMP);
        this.linearCache.put((long) computeCacheKey, linearGradient);
        return linearGradient;
    }

    private RadialGradient getRadialGradient() {
        int computeCacheKey = computeCacheKey();
        RadialGradient radialGradient = this.radialCache.get((long) computeCacheKey);
        if (radialGradient != null) {
            return radialGradient;
        }
        PointF startPoint = this.startPointAnimation.getValue();
        PointF endPoint = this.endPointAnimation.getValue();
        GradientStops stops = this.colorStopsAnimation.getValue();
        int[] colors = stops.getColors();
        float[] positions = stops.getPositions();
        // Centered on the start point with a radius equal to its distance from the end point:
        // start (0,0) and end (3,4) give radius 5.
        RadialGradient radialGradient2 = new RadialGradient(startPoint.x, startPoint.y, (float) Math.hypot((double) (endPoint.x - startPoint.x), (double) (endPoint.y - startPoint.y)), colors, positions, Shader.TileMode.CLAMP);
        this.radialCache.put((long) computeCacheKey, radialGradient2);
        return radialGradient2;
    }

    @Override
    public void getBounds(RectF rectF, Matrix matrix) {
        this.path.reset();
        for (int i = 0; i < this.pathContents.size(); i++) {
            // Paths are added already transformed by the matrix, so the bounds come out in the
            // caller's coordinates.
            this.path.addPath(this.pathContents.get(i).getPath(), matrix);
        }
        this.path.computeBounds(rectF, false);
        // Pads the bounds by 1 on every side, e.g. left 10 becomes 9 and right 50 becomes 51.
        rectF.set(rectF.left - 1.0f, rectF.top - 1.0f, rectF.right + 1.0f, rectF.bottom + 1.0f);
    }

    @Override
    public void addValueCallback(@Nullable String str, @Nullable String str2, @Nullable ColorFilter colorFilter) {
    }

    @Override
    public void draw(Canvas canvas, Matrix matrix, int parentAlpha) {
        // The section opened here is closed by the matching endSection at the end of draw.
        Trace.beginSection("GradientFillContent#draw");
        this.path.reset();
        for (int i = 0; i < this.pathContents.size(); i++) {
            this.path.addPath(this.pathContents.get(i).getPath(), matrix);
        }
        this.path.computeBounds(this.bounds, false);
        Shader linearGradient = this.gradientType == GradientType.Linear ? getLinearGradient() : getRadialGradient();
        // The gradient points are in the untransformed shape space, so the shader gets the same
        // matrix the paths were added with and stays aligned with them.
        this.matrix.set(matrix);
        linearGradient.setLocalMatrix(this.matrix);
        this.paint.setShader(linearGradient);
        // Opacity is a 0 to 100 percentage scaled by the parent alpha: parentAlpha 255 and opacity
        // 50 give 255/255*50/100*255 = 127.5, which truncates to 127.
        this.paint.setAlpha((int) ((((((float) parentAlpha) / 255.0f) * ((float) this.opacityAnimation.getValue().intValue())) / 100.0f) * 255.0f));
        canvas.drawPath(this.path, this.paint);
        Trace.endSection("GradientFillContent#draw");
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public void invalidate() {
        // Asks the drawable to redraw itself, so a changed animated value shows on the next frame.
        this.drawable.invalidateSelf();
    }

    @Override
    public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
        // Only the contents after this fill are scanned and only PathContent items are kept; the
        // list is appended to on each call, not cleared.
        for (int i = 0; i < contentsAfter.size(); i++) {
            Content content = contentsAfter.get(i);
            if (content instanceof PathContent) {
                this.pathContents.add((PathContent) content);
            }
        }
    }
}
