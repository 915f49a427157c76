package unnamed;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;

/**
 * ZoomState provides methods for adjusting the image zoom matrix within the configured scale range.
 * It also contains utility methods related to the zoom matrix.
 */
public class ZoomState {

    public final Matrix baseMatrix = new Matrix();
    public RectF imageRect = new RectF();

    // view witdth and height
    public float viewWidth = 0;
    public float viewHeight = 0;

    // defines the valid zoom range of the image
    public float minScaleY = 1.0f;
    public float maxScaleY = Float.MAX_VALUE;
    public float minScaleX = 1.0f;
    public float maxScaleX = Float.MAX_VALUE;

    // current zoom scale of the image
    public float scaleX = 1;
    public float scaleY = 1;

    // image translation in "page" co-ordinates
    public float translateX = 0;
    public float translateY = 0;

    // horizontal and vertical paddings
    public float horizontalPadding = 0.0f;
    public float verticalPadding = 0.0f;

    /**
     * These are reused scratch arrays: valuesBuffer by resetMatrix, matrixValues by
     * constrainMatrix. Calls on one instance from two threads would share them.
     */
    public float[] valuesBuffer = new float[9];

    /**
     * Reused by panTo, so panTo overwrites this matrix on every call.
     */
    public Matrix scratchMatrix = new Matrix();
    public final float[] matrixValues = new float[9];

    /**
     * Get the vertical translation of the image
     */
    public float getTranslateY() {
        return translateY;
    }

    /**
     * Returns true if the view size has been set and is nonzero.
     */
    public boolean hasViewSize() {
        return viewHeight > 0 && viewWidth > 0;
    }

    /**
     * Returns true if image padding is zero.
     */
    public boolean hasZeroPadding() {
        return horizontalPadding <= 0 && verticalPadding <= 0;
    }

    /**
     * Returns true if the image is scaled to fit the view in both X and Y directions
     */
    public boolean isScaleFitted() {
        return isScaleXFitted() && isScaleYFitted();
    }

    /**
     * Returns true if the image is scaled to fit the view in X direction.
     * Return true if the current X scale is not above the min scale and the min scale is at most 1.0
     */
    public boolean isScaleXFitted() {
        // Written as !(a > b) rather than a <= b, so a NaN scale or minimum counts as fitted.
        return !(scaleX > minScaleX) && !(minScaleX > 1.0f);
    }


    /**
     * Returns true if the image is scaled to fit the view in Y direction.
     * Return true if the current Y scale is not above the min scale and the min scale is at most 1.0
     */
    public boolean isScaleYFitted() {
        return !(scaleY > minScaleY) && !(minScaleY > 1.0f);
    }

    /**
     * Check if the translation is inside the image bounds
     */
    public boolean isInsideBounds(float translateX, float translateY) {
        return (isInsideHorizontal(translateX) && isInsideVertical(translateY));
    }

    /**
     * Check if the horizontal translation is inside the image bounds
     */
    public boolean isInsideHorizontal(float translateX) {
        return (isAtLeftEdge(translateX) && isAtRightEdge(translateX));
    }

    /**
     * Check if the vertical translation is inside the image bounds.
     */
    public boolean isInsideVertical(float translateY) {
        return (isAtTopEdge(translateY) && isAtBottomEdge(translateY));
    }

    /**
     * Test if we have reached the top edge of the image.
     */
    public boolean isAtTopEdge(float translateY) {
        return imageRect.top <= translateY;
    }

    /**
     * Test if we have reached the right edge of the image.
     * The value is truncated to two decimals and a tolerance of one pixel is applied.
     */
    public boolean isAtRightEdge(float translateX) {
        // The translation is truncated to two decimals with 1px of slack. For example, 250.567
        // becomes 250.56 - 1 = 249.56, so a right edge of 249.6 passes. The int cast truncates
        // toward zero for negative values.
        return imageRect.right >= (int) (translateX * 100) / 100f - 1f;
    }

    /**
     * Test if we have reached the bottom edge of the image.
     * The value is truncated to two decimals.
     */
    public boolean isAtBottomEdge(float translateY) {
        // Truncated like the right edge but with no slack, so the bottom edge must reach the
        // truncated value itself.
        return imageRect.bottom >= (int) (translateY * 100) / 100f;
    }

    /**
     * Test if we have reached the left edge of the image.
     * A tolerance of one pixel is applied.
     */
    public boolean isAtLeftEdge(float translateX) {
        return imageRect.left <= translateX + 1f;
    }

    /**
     * Clamps scale into [min, max] and translation into the allowed range, then writes both back
     * into the same matrix. Skew and perspective entries pass through unchanged. Also updates the
     * scale and translate fields as a side effect. Null bounds count as width and height 0, which
     * limits translation to the padding alone.
     */
    public void constrainMatrix(Matrix matrix, RectF bounds) {
        matrix.getValues(matrixValues);

        float translateX = matrixValues[Matrix.MTRANS_X];
        float scaleX = matrixValues[Matrix.MSCALE_X];

        float translateY = matrixValues[Matrix.MTRANS_Y];
        float scaleY = matrixValues[Matrix.MSCALE_Y];

        // constrain scale to the range defined by the min and max scale
        this.scaleX = Math.min(Math.max(minScaleX, scaleX), maxScaleX);
        this.scaleY = Math.min(Math.max(minScaleY, scaleY), maxScaleY);

        // get the width and height of the bounds being constrained
        float width = 0;
        float height = 0;
        if (bounds != null) {
            width = bounds.width();
            height = bounds.height();
        }

        // keep the translation within the scaled bounds plus padding
        this.translateX = Math.min(Math.max(translateX, -width * (this.scaleX - 1) - horizontalPadding), horizontalPadding);
        // The Y range is the positive counterpart. Height 100, scaleY 2 and padding 10 limit
        // translateY to the range [-10, 110].
        this.translateY = Math.max(Math.min(translateY, height * (this.scaleY - 1) + verticalPadding), -verticalPadding);

        // apply the new translation and scale values to the input matrix
        matrixValues[Matrix.MTRANS_X] = this.translateX;
        matrixValues[Matrix.MSCALE_X] = this.scaleX;

        matrixValues[Matrix.MTRANS_Y] = this.translateY;
        matrixValues[Matrix.MSCALE_Y] = this.scaleY;

        matrix.setValues(matrixValues);
    }

    /**
     * Get the distance between the right view edge and the right image edge
     */
    public float getRightGap() {
        return viewWidth - imageRect.right;
    }

    /**
     * Get the distance between the bottom view edge and the bottom image edge
     */
    public float getBottomGap() {
        return viewHeight - imageRect.bottom;
    }

    /**
     * Get the distance between the left view edge and the left image edge
     */
    public float getImageLeft() {
        return imageRect.left;
    }

    /**
     * Get the distance between the top edge of the view and the top image edge.
     */
    public float getImageTop() {
        return imageRect.top;
    }

    /**
     * Get the maximum Y scale
     */
    public float getMaxScaleY() {
        return maxScaleY;
    }

    /**
     * Get the minimum Y scale
     */
    public float getMinScaleY() {
        return minScaleY;
    }

    /**
     * Get the maximum X scale
     */
    public float getMaxScaleX() {
        return maxScaleX;
    }

    /**
     * Get the minimum X scale
     */
    public float getMinScaleX() {
        return minScaleX;
    }

    /**
     * Get the current X scale
     */
    public float getScaleX() {
        return scaleX;
    }

    /**
     * Get the current Y scale
     */
    public float getScaleY() {
        return scaleY;
    }

    /**
     * Get the image rectangle
     */
    public RectF getImageRect() {
        return imageRect;
    }

    /**
     * Get the base matrix
     */
    public Matrix getBaseMatrix() {
        return baseMatrix;
    }

    /**
     * Apply the specified matrix to the base matrix, constrain the transformation and
     * invalidate the view if requested.
     */
    public Matrix applyMatrix(Matrix matrix, View view, boolean animate) {
        // The constrained result is kept in baseMatrix and also copied back into the caller's
        // matrix, which is returned. view is only touched when animate is true.
        baseMatrix.set(matrix);
        constrainMatrix(baseMatrix, imageRect);
        if (animate) {
            view.invalidate();
        }
        matrix.set(baseMatrix);
        return matrix;
    }

    /**
     * Right and bottom are given as gaps from the view's edges. For example, viewWidth 1080 with
     * rightGap 40 gives right 1040.
     */
    public void updateImageRect(float left, float top, float rightGap, float bottomGap) {
        this.imageRect.set(left, top, viewWidth - rightGap, viewHeight - bottomGap);
    }

    /**
     * Set the width and height of the view.
     *
     * @param width  width
     * @param height height
     */
    public void setViewSize(float width, float height) {
        // The gaps are captured before the size changes, so the image keeps its distance from each
        // view edge. A rightGap of 40 with width going from 1080 to 720 gives right 680.
        final float left = getImageLeft(), top = getImageTop(), rightGap = getRightGap(), bottomGap = getBottomGap();

        viewHeight = height;
        viewWidth = width;

        updateImageRect(left, top, rightGap, bottomGap);
    }

    /**
     * Set the horizontal padding.
     *
     * @param horizontalPadding horizontal padding in dp
     */
    public void setHorizontalPadding(float horizontalPadding) {
        // The stored padding is in px and is used directly by constrainMatrix.
        horizontalPadding = DensityUtils.dpToPx(horizontalPadding);
        this.horizontalPadding = horizontalPadding;
    }

    /**
     * Set the vertical padding.
     *
     * @param verticalPadding vertical padding in dp
     */
    public void setVerticalPadding(float verticalPadding) {
        verticalPadding = DensityUtils.dpToPx(verticalPadding);
        this.verticalPadding = verticalPadding;
    }

    /**
     * Set the max scale X value. Image scale is constrained to be less than or equal to the max provided value.
     */
    public void setMaxScaleX(float maxScaleX) {
        // A value of 0 (per isFloatEqual) means no upper limit. Any new limit re-clamps baseMatrix
        // immediately.
        this.maxScaleX = AppUtil.isFloatEqual(maxScaleX, 0) ? Float.MAX_VALUE : maxScaleX;
        constrainMatrix(baseMatrix, imageRect);
    }

    /**
     * Set the max scale Y value. Image scale is constrained to be less than or equal to the max provided value.
     */
    public void setMaxScaleY(float maxScaleY) {
        this.maxScaleY = AppUtil.isFloatEqual(maxScaleY, 0) ? Float.MAX_VALUE : maxScaleY;
        constrainMatrix(baseMatrix, imageRect);
    }

    /**
     * Set the scale X range.
     *
     * @param minScaleX values below 1 are raised to 1
     * @param maxScaleX 0 means no upper limit
     */
    public void setScaleXRange(float minScaleX, float maxScaleX) {
        // Minimums below 1 are raised to 1, so these setters never allow scaling below the base
        // size.
        if (minScaleX < 1) {
            minScaleX = 1;
        }
        if (AppUtil.isFloatEqual(maxScaleX, 0)) {
            maxScaleX = Float.MAX_VALUE;
        }
        this.minScaleX = minScaleX;
        this.maxScaleX = maxScaleX;
        constrainMatrix(baseMatrix, imageRect);
    }

    public boolean canScaleXUp() {
        return scaleX < maxScaleX;
    }

    /**
     * Set the scale Y range.
     *
     * @param minScaleY values below 1 are raised to 1
     * @param maxScaleY 0 means no upper limit
     */
    public void setScaleYRange(float minScaleY, float maxScaleY) {
        if (minScaleY < 1) {
            minScaleY = 1;
        }
        if (AppUtil.isFloatEqual(maxScaleY, 0)) {
            maxScaleY = Float.MAX_VALUE;
        }
        this.minScaleY = minScaleY;
        this.maxScaleY = maxScaleY;
        constrainMatrix(baseMatrix, imageRect);
    }

    public boolean canScaleYUp() {
        return scaleY < maxScaleY;
    }

    /**
     * Set the min scale X value. Image scale is constrained to be equal to or more than the provided value.
     *
     * @param minScaleX 1 or more
     */
    public void setMinScaleX(float minScaleX) {
        if (minScaleX < 1) {
            minScaleX = 1;
        }
        this.minScaleX = minScaleX;
        constrainMatrix(baseMatrix, imageRect);
    }

    public boolean canScaleXDown() {
        return scaleX > minScaleX;
    }

    /**
     * Set the min scale Y value. Image scale is constrained to be equal to or more than the provided value.
     *
     * @param minScaleY 1 or more
     */
    public void setMinScaleY(float minScaleY) {
        if (minScaleY < 1) {
            minScaleY = 1;
        }
        this.minScaleY = minScaleY;
        constrainMatrix(baseMatrix, imageRect);
    }

    public boolean canScaleYDown() {
        return scaleY > minScaleY;
    }

    /**
     * Returns a new matrix built from the base matrix with its scale set to the given factors.
     */
    public Matrix getScaleMatrix(float centerX, float centerY) {
        final Matrix matrix = new Matrix();
        applyScaleMatrix(centerX, centerY, matrix);
        return matrix;
    }

    /**
     * Copies the base matrix into the given matrix, then sets its scale to the given factors.
     *
     * @param matrix  matrix
     */
    public void applyScaleMatrix(float centerX, float centerY, Matrix matrix) {
        matrix.reset();
        matrix.set(getBaseMatrix());
        // setScale replaces the whole matrix with a pure scale, so the base matrix copied above
        // does not survive. The parameters are scale factors, not a center.
        matrix.setScale(centerX, centerY);
    }


    public Matrix getPostScaleMatrix(float centerX, float centerY) {
        final Matrix matrix = new Matrix();
        applyPostScale(centerX, centerY, matrix);
        return matrix;
    }

    public void applyPostScale(float centerX, float centerY, Matrix matrix) {
        matrix.reset();
        matrix.set(getBaseMatrix());
        // Scales the base transform about the origin by the given factors, without constraining
        // the result.
        matrix.postScale(centerX, centerY);
    }

    public Matrix getPostScaleMatrixAt(float centerX, float centerY, float x, float y) {
        final Matrix matrix = new Matrix();
        applyPostScaleAt(centerX, centerY, x, y, matrix);
        return matrix;
    }

    public void applyPostScaleAt(float centerX, float centerY, float x, float y, Matrix matrix) {
        matrix.reset();
        matrix.set(getBaseMatrix());
        // Scales about pivot (x, y), which keeps that point fixed on screen. The result is not
        // constrained until passed to applyMatrix.
        matrix.postScale(centerX, centerY, x, y);
    }

    public Matrix getScaleMatrixAt(float centerX, float centerY, float x, float y) {
        final Matrix matrix = new Matrix();
        matrix.set(getBaseMatrix());
        // As in applyScaleMatrix, the pivoted setScale discards the copied base matrix.
        matrix.setScale(centerX, centerY, x, y);
        return matrix;
    }

    public Matrix getZoomInMatrix(float x, float y) {
        final Matrix matrix = new Matrix();
        applyZoomIn(x, y, matrix);
        return matrix;
    }

    /**
     * Zoom in by 40%, around the specified point.
     */
    public void applyZoomIn(float x, float y, Matrix matrix) {
        matrix.reset();
        matrix.set(getBaseMatrix());
        matrix.postScale(1.4f, 1.4f, x, y);
    }

    public Matrix getZoomOutMatrix(float x, float y) {
        final Matrix matrix = new Matrix();
        applyZoomOut(x, y, matrix);
        return matrix;
    }

    /**
     * Zoom out by approximately 30%, around the specified point.
     */
    public void applyZoomOut(float x, float y, Matrix matrix) {
        matrix.reset();
        matrix.set(getBaseMatrix());
        // Zooming in and then out once gives 1.4 × 0.7 = 0.98, not exactly the starting scale.
        matrix.postScale(0.7f, 0.7f, x, y);
    }

    public float getImageRight() {
        return imageRect.right;
    }

    public float getImageBottom() {
        return imageRect.bottom;
    }

    public float getViewWidth() {
        return viewWidth;
    }

    public float getImageHeight() {
        return imageRect.height();
    }

    public float getImageWidth() {
        return imageRect.width();
    }

    public float getScaleMatrixDisplayed() {
        return viewHeight;
    }

    public float getMinImageDimension() {
        return Math.min(imageRect.width(), imageRect.height());
    }

    public PooledPoint getImageCenter() {
        return PooledPoint.obtain(imageRect.centerX(), imageRect.centerY());
    }

    public float getLeftBound() {
        return imageRect.left;
    }

    public float getTopBound() {
        return imageRect.top;
    }

    /**
     * Shifts the image so that point (value[0], value[1]) moves to where the image's left/top edge
     * was. Passing the current left/top moves nothing. The result is constrained and stored, and
     * view is invalidated, so view must be non-null.
     */
    public void panTo(float[] value, View view) {
        final Matrix matrix = scratchMatrix;

        matrix.reset();
        matrix.set(getBaseMatrix());
        matrix.postTranslate(-(value[0] - getImageLeft()), -(value[1] - getImageTop()));
        applyMatrix(matrix, view, true);
    }

    public Matrix getTranslateMatrix(float[] value) {
        final Matrix matrix = new Matrix();
        applyTranslate(value, matrix);
        return matrix;
    }

    /**
     * Same shift as panTo, but nothing is constrained or stored.
     */
    public void applyTranslate(float[] value, Matrix matrix) {
        matrix.reset();
        matrix.set(getBaseMatrix());
        matrix.postTranslate(-(value[0] - getImageLeft()), -(value[1] - getImageTop()));
    }

    public float getTranslateX() {
        return translateX;
    }

    public Matrix createResetMatrix() {
        final Matrix matrix = new Matrix();
        resetMatrix(matrix);
        return matrix;
    }

    /**
     * Rest to the default matrix.
     */
    public void resetMatrix(Matrix matrix) {
        /**
         * Ensure a minimum scale of 1.0
         */
        minScaleX = 1.0f;
        minScaleY = 1.0f;

        matrix.set(baseMatrix);
        float[] temp = valuesBuffer;

        for (int i = 0; i < 9; ++i) {
            temp[i] = 0;
        }

        matrix.getValues(temp);

        temp[Matrix.MTRANS_X] = 0;
        temp[Matrix.MTRANS_Y] = 0;
        temp[Matrix.MSCALE_X] = 1.0f;
        temp[Matrix.MSCALE_Y] = 1.0f;

        matrix.setValues(temp);
    }
}
