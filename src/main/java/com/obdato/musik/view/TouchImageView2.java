/*
 * One Matrix holds the drawable's transform: fitImage resets it to a centred fit-inside scale with
 * zoom 1, zoomBy post-scales it by a clamped factor around a focus point, and drags post-translate
 * it, both ending in keepInside, which recentres or pulls back edges and pushes the matrix to the
 * view. Touch events reach the scale and gesture detectors first, then the raw action drives
 * panning. Zoom limits are checked against zoom, a multiple of the fit scale, not against the
 * matrix's scale.
 */
package com.obdato.musik.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view that the user can zoom by pinch or double tap (between minZoom 1, the image fitted
 * into the view, and maxZoom 3) and pan by dragging. setZoom sets the zoom around the centre.
 */
public class TouchImageView2 extends AppCompatImageView {
    private final Matrix matrix = new Matrix();
    private final float[] values = new float[9];
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private GestureDetector.OnDoubleTapListener userDoubleTapListener;
    private float minZoom = 1f;
    private float maxZoom = 3f;
    private float zoom = 1f;
    private float lastX;
    private float lastY;

    public TouchImageView2(Context context) {
        this(context, null);
    }

    public TouchImageView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                onImageTap(e.getX(), e.getY());
                // onImageTap always runs; the user's listener only decides the return value.
                return userDoubleTapListener != null && userDoubleTapListener.onSingleTapConfirmed(e);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A user listener returning true takes over the double tap and skips the built-in
                // zoom toggle.
                if (userDoubleTapListener != null && userDoubleTapListener.onDoubleTap(e)) {
                    return true;
                }
                // Below maxZoom it jumps straight to maxZoom, otherwise back to minZoom; e.g. at
                // zoom 1.5 with max 3 the factor is 3 / 1.5 = 2 around the tap point.
                float target = zoom < maxZoom ? maxZoom : minZoom;
                zoomBy(target / zoom, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                return userDoubleTapListener != null && userDoubleTapListener.onDoubleTapEvent(e);
            }
        });
    }

    public void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener listener) {
        userDoubleTapListener = listener;
    }

    public float getCurrentZoom() {
        return zoom;
    }

    public float getMinZoom() {
        return minZoom;
    }

    public void setMinZoom(float minZoom) {
        this.minZoom = minZoom;
    }

    public float getMaxZoom() {
        return maxZoom;
    }

    public void setMaxZoom(float maxZoom) {
        this.maxZoom = maxZoom;
    }

    public boolean isZoomed() {
        return zoom != 1f;
    }

    public void setZoom(float scale) {
        // Dividing by the current zoom makes scale an absolute level, which zoomBy still clamps
        // into minZoom..maxZoom.
        zoomBy(scale / zoom, getWidth() / 2f, getHeight() / 2f);
    }

    /** Called on a confirmed single tap, with view coordinates. */
    protected void onImageTap(float x, float y) {
    }

    /** Called whenever the image moves or zooms. */
    protected void onImageMoved() {
    }

    /** Maps view coordinates into the drawable's own coordinates. */
    protected float[] toImagePoint(float x, float y) {
        Matrix inverse = new Matrix();
        getImageMatrix().invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    private void fitImage() {
        Drawable d = getDrawable();
        // Without a drawable, a laid-out width or an intrinsic size there is nothing to fit and
        // the matrix is left as it was; onSizeChanged calls again once the view has a size.
        if (d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        float scale = Math.min((float) getWidth() / d.getIntrinsicWidth(), (float) getHeight() / d.getIntrinsicHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - d.getIntrinsicWidth() * scale) / 2f, (getHeight() - d.getIntrinsicHeight() * scale) / 2f);
        // The fitted scale is the baseline that zoom multiplies, so zoom goes back to 1.
        zoom = 1f;
        setImageMatrix(matrix);
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        float target = Math.max(minZoom, Math.min(maxZoom, zoom * factor));
        // The factor is recomputed from the clamped target so the matrix scales only as far as the
        // limits allow; e.g. zoom 2.5 asked to double becomes 3 / 2.5 = 1.2.
        factor = target / zoom;
        zoom = target;
        matrix.postScale(factor, factor, focusX, focusY);
        keepInside();
    }

    private void keepInside() {
        Drawable d = getDrawable();
        if (d != null) {
            matrix.getValues(values);
            float w = d.getIntrinsicWidth() * values[Matrix.MSCALE_X];
            float h = d.getIntrinsicHeight() * values[Matrix.MSCALE_Y];
            float dx = fix(values[Matrix.MTRANS_X], getWidth(), w);
            float dy = fix(values[Matrix.MTRANS_Y], getHeight(), h);
            matrix.postTranslate(dx, dy);
        }
        setImageMatrix(matrix);
        onImageMoved();
    }

    /** The shift that keeps content of size content inside view size, or centred when smaller. */
    private static float fix(float trans, float view, float content) {
        // Content no larger than the view is centred: the shift brings trans to (view - content) /
        // 2.
        if (content <= view) {
            return (view - content) / 2f - trans;
        }
        // Larger content may not leave a gap: a positive trans means its near edge has come
        // inside, so it returns to 0 (trans 20 gives -20); a far edge short of the view is pulled
        // out to meet it.
        if (trans > 0) {
            return -trans;
        }
        if (trans + content < view) {
            return view - trans - content;
        }
        return 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Panning is skipped during a pinch or with several fingers, but the last position
                // is still updated so the next single-finger move does not jump.
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    keepInside();
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The remaining pointer becomes the new reference: pointer 1 if pointer 0 lifted,
                // otherwise pointer 0.
                lastX = event.getX(event.getActionIndex() == 0 ? 1 : 0);
                lastY = event.getY(event.getActionIndex() == 0 ? 1 : 0);
                break;
            default:
                break;
        }
        return true;
    }
}
