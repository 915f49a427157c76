/*
 * Calls ImageBitmap.readPixels with some arguments replaced by defaults, choosing which ones by
 * the bits set in mask.
 */
package unnamed;

import androidx.compose.ui.graphics.ImageBitmap;

public final class ImageBitmapDefaults {
    static {
        // Reading the Companion makes ImageBitmap's class initialize when this class does.
        ImageBitmap.Companion companion = ImageBitmap.Companion;
    }

    // Fills in the arguments whose bits are set in mask before calling readPixels.
    public static void readPixelsWithDefaults(ImageBitmap bitmap, int[] buffer, int startX, int startY, int width, int height, int bufferOffset, int stride, int mask, Object handler) {
        if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: readPixels");
        } else {
            // Bits 2, 4 and 32 set their arguments to zero, and bits 8 and 16 take the bitmap's
            // size. For example, mask 88 (8 + 16 + 64) on a 100×50 bitmap reads the whole 100×50
            // area with a stride of 100.
            startX = (mask & 2) != 0 ? 0 : startX;
            startY = (mask & 4) != 0 ? 0 : startY;
            width = (mask & 8) != 0 ? bitmap.getWidth() : width;
            height = (mask & 16) != 0 ? bitmap.getHeight() : height;
            bufferOffset = (mask & 32) != 0 ? 0 : bufferOffset;
            // This runs after width is resolved, so a default stride equals the final width, not
            // the width that was passed in.
            stride = (mask & 64) != 0 ? width : stride;
            bitmap.readPixels(buffer, startX, startY, width, height, bufferOffset, stride);
        }
    }
}
