package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * Scales a bitmap into a width x height target using scaleType. A null scaleType becomes FitXY.
 */
public class ResizeTransform implements ImageTransformation  {
    public final int width;
    public final int height;
    public final ScaleType scaleType;

    public ResizeTransform(int width, int height, ScaleType scaleType) {
        this.width = width;
        this.height = height;

        if(scaleType == null)
            this.scaleType = ScaleType.FitXY; // default behaviour
        else
            this.scaleType = scaleType;
    }

    @Override
    public String key() {
        // Built from the configured sizes, not the derived ones. For example, FitCenter with 100
        // and 0 gives "FitCenter100x0".
        return scaleType.name()+width+"x"+height;
    }

    @Override
    public Bitmap transform(Bitmap input) {
        // getConfig() returns null for bitmaps without a public config, so ARGB_8888 is used for
        // the output then.
        final Bitmap.Config config = input.getConfig() != null ? input.getConfig() : Bitmap.Config.ARGB_8888;

        // Example: a 400x200 input with width 0 and height 100 gives targetWidth 200.
        int targetWidth = width;
        int targetHeight = height;

        // allow for passing a 0 in either width or height, resulting in aspect-ratio corrected size
        if(targetWidth <= 0)
            targetWidth = (int) ( (float)input.getWidth() / input.getHeight() * targetHeight );
        else if(targetHeight <= 0)
            targetHeight = (int) ( (float)input.getHeight() / input.getWidth() * targetWidth );

        // Despite its name, this is the destination rectangle on the new bitmap. Covering the
        // whole target, as it does by default, stretches the image (FitXY).
        RectF srcRect = new RectF(0.0f, 0.0f, (float)targetWidth, (float)targetHeight);

        // CenterInside only keeps the original size when the target is larger in both dimensions,
        // otherwise it falls back to FitCenter
        ScaleType actualScaleType = scaleType;
        if(scaleType == ScaleType.CenterInside) {
            // Equal sizes also fall back, so CenterInside only draws unscaled when the target is
            // larger in both dimensions.
            if (targetWidth <= input.getWidth() || targetHeight <= input.getHeight())
                actualScaleType = ScaleType.FitCenter;
        }

        // place the image within the target bounds, using the defined scale type
        if(actualScaleType == ScaleType.CenterInside) {
            // CenterInside => keep the original size and center it within the target
            float offsetWidth = (targetWidth - input.getWidth()) / 2.0f;
            float offsetHeight = (targetHeight - input.getHeight()) / 2.0f;
            // The offsets are always positive here. For example, 50x50 into 100x80 gives
            // 25,15,75,65.
            srcRect.set(offsetWidth, offsetHeight, offsetWidth + input.getWidth(), offsetHeight + input.getHeight());
        }
        else if(actualScaleType == ScaleType.FitXY) {
            // do nothing, we can assume srcRect has from 0,0 to w,h which does a fit XY
        }
        else {
            // with center crop we fill the area, then crop the excess
            // with any other type we fit the whole image within the area without cropping
            float scaleWidth = targetWidth / (float)input.getWidth();
            float scaleHeight = targetHeight / (float)input.getHeight();
            float scale;
            // Example: 400x200 into 100x100 gives scales 0.25 and 0.5. CenterCrop uses 0.5, so the
            // rect is -50,0,150,100. The fit types use 0.25, so the rect is 0,25,100,75.
            if (actualScaleType == ScaleType.CenterCrop) {
                // fill the whole target with the source
                scale = Math.max(scaleWidth, scaleHeight);
            } else {
                // fit the source within the target without cropping
                scale = Math.min(scaleWidth, scaleHeight);
            }

            // A zero target side gives a zero scale, and the input is then returned unchanged.
            if (scale == 0.0f) { // nothing to scale to
                return input;
            }

            // size of the scaled image
            float scaledWidth = input.getWidth() * scale;
            float scaledHeight = input.getHeight() * scale;

            // center the scaled image within the target, splitting the remaining space on both sides
            float offsetWidth = (targetWidth - scaledWidth) / 2.0f;
            float offsetHeight = (targetHeight - scaledHeight) / 2.0f;

            srcRect.set(offsetWidth, offsetHeight, targetWidth - offsetWidth, targetHeight - offsetHeight);
        }

        // Returns the input object itself, not a copy, when drawing would reproduce it exactly.
        if(srcRect.width() == input.getWidth() && srcRect.height() == input.getHeight() && srcRect.top == 0.0f && srcRect.left == 0.0f) {
            return input;
        }

        Bitmap drawable = Bitmap.createBitmap(targetWidth, targetHeight, config);
        Canvas canvas = new Canvas(drawable);
        // A null source draws the whole input. Parts of a CenterCrop rect outside the target are
        // clipped.
        canvas.drawBitmap(input, null, srcRect, paint);

        return drawable;
    }

    /**
     * Shared by all instances. Bitmap filtering smooths scaled output.
     */
    public static final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
}
