/*
 * Clips a frame layout's children to a rounded rectangle. It renders the whole view into an
 * offscreen bitmap, erases the four corners with a cached alpha mask, and then copies the result
 * to the real canvas. Every constructor runs initViews, which sets the radius and the paints that
 * createMaskBitmap and draw rely on.
 */
package com.obdato.musik.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

public class LMRoundedCornerLayout extends FrameLayout {

    /**
     * Radius in dp; initViews converts it to pixels, so 40dp becomes 80px at a density of 2.
     */
    public static final float DEFAULT_CORNER_RADIUS = 40.0f;
    public float cornerRadius;
    public Paint bitmapPaint;

    public Bitmap maskBitmap;
    public Paint clearPaint;

    public LMRoundedCornerLayout(Context context) {
        super(context);

        initViews(context, null, 0);
    }

    public LMRoundedCornerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews(context, attrs, 0);
    }

    public LMRoundedCornerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initViews(context, attrs, defStyle);
    }

    /**
     * The mask is first made fully opaque, then the rounded rectangle is cleared out of it, so
     * only the corner areas outside the curve keep alpha; these are the pixels that draw erases.
     */
    public final Bitmap createMaskBitmap(int width, int height){
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8);
        Canvas canvas = new Canvas(output);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        canvas.drawRect(0,0, width, height, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        canvas.drawRoundRect(new RectF(0,0, width, height), cornerRadius, cornerRadius, paint);
        return output;
    }

    public final void initViews(Context context, AttributeSet attrs, int defstyle) {
        cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_CORNER_RADIUS,
                context.getResources().getDisplayMetrics());

        this.bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        // ViewGroups are set not to draw by default, and the framework can then call dispatchDraw
        // directly and skip the draw override; clearing the flag keeps the masking in effect.
        setWillNotDraw(false);
    }

    @Override
    public void draw(Canvas canvas) {
        Bitmap offscreenBitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas offscreenCanvas = new Canvas(offscreenBitmap);
        // Children and background go into a new full-size offscreen bitmap on every draw, so their
        // corners can be erased without touching what lies under the view.
        super.draw(offscreenCanvas);

        // The mask is sized from the canvas and is reused until the canvas size changes.
        if (maskBitmap == null || maskBitmap.getWidth() != canvas.getWidth()
                || maskBitmap.getHeight() != canvas.getHeight()) {
            maskBitmap = createMaskBitmap(canvas.getWidth(), canvas.getHeight());
        }

        // Draw the mask
        offscreenCanvas.drawBitmap(maskBitmap, 0f, 0f, clearPaint);

        // Draw the masked content back onto the real canvas
        canvas.drawBitmap(offscreenBitmap, 0, 0, bitmapPaint);
    }

}
