/*
 * Static helpers that take a PointerInputScope as $this, in the style of Kotlin extension
 * functions. The disabled flag is fixed: isDisabled always returns false and setDisabled discards
 * its value. The Copy variants just forward to those methods and to getZeroSize. Each unit
 * conversion forwards the scope and the value to DensityConverter or FontScaleUtilsKt.
 */
package unnamed;

import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.geometry.Size;
import androidx.compose.ui.input.pointer.PointerInputScope;
import androidx.compose.ui.unit.DpRect;

public final class PointerInputScopeKt {
    public static boolean isDisabled(PointerInputScope $this) { return false; }

    public static void setDisabled(PointerInputScope $this, boolean value) { }

    /**
     * Size values are packed into a long; this returns the packed Size.Zero.
     */
    public static long getZeroSize(PointerInputScope $this) {
        return Size.Companion.getZero_NH_jbRc();
    }

    /**
     * Sizes going in and out are packed longs, as with Compose's Size and DpSize.
     */
    public static long toDpSize(PointerInputScope $this, long sizePx) {
        return DensityConverter.toDpSize($this, sizePx);
    }

    public static float toSpFromSize(PointerInputScope $this, long sizePx) {
        return DensityConverter.toSpFromSize($this, sizePx);
    }

    public static int toDpFromFloatPx(PointerInputScope $this, float px) {
        return DensityConverter.toDpFromFloatPx($this, px);
    }

    public static int toDpFromPx(PointerInputScope $this, long px) {
        return DensityConverter.toDpFromPx($this, px);
    }

    public static float toSpFromFloat(PointerInputScope $this, float px) {
        return DensityConverter.toSpFromFloat($this, px);
    }

    /**
     * Goes through FontScaleUtilsKt.spToDp rather than DensityConverter, unlike its neighbours.
     */
    public static float toSpFromPx(PointerInputScope $this, long px) {
        return FontScaleUtilsKt.spToDp($this, px);
    }

    public static float toPxFromDp(PointerInputScope $this, float dp) {
        return DensityConverter.toPxFromDp($this, dp);
    }

    public static float toPxFromIntDp(PointerInputScope $this, int dp) {
        return DensityConverter.toPxFromIntDp($this, dp);
    }

    public static boolean isDisabledCopy(PointerInputScope $this) {
        return isDisabled($this);
    }

    public static long getZeroSizeCopy(PointerInputScope $this) {
        return getZeroSize($this);
    }

    public static void setDisabledCopy(PointerInputScope $this, boolean value) {
        setDisabled($this, value);
    }

    public static Rect toRect(PointerInputScope $this, DpRect rect) {
        return DensityConverter.toRect($this, rect);
    }

    public static long toDpRectFromPx(PointerInputScope $this, long rect) {
        return DensityConverter.toDpRectFromPx($this, rect);
    }

    /**
     * Forwards to FontScaleUtilsKt.dpToSp; this is the other method here that is not routed
     * through DensityConverter.
     */
    public static long toSizeFromSp(PointerInputScope $this, float sp) {
        return FontScaleUtilsKt.dpToSp($this, sp);
    }

    public static long toPxFromSp(PointerInputScope $this, float sp) {
        return DensityConverter.toPxFromSp($this, sp);
    }

    public static long toPxFromIntSp(PointerInputScope $this, int sp) {
        return DensityConverter.toPxFromIntSp($this, sp);
    }
}
