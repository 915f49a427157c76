/*
 * Contract for a bitmap-to-bitmap transform, with a string key naming it.
 */
package unnamed;

import android.graphics.Bitmap;

public interface ImageTransformation {
    String key();
    Bitmap transform(Bitmap bitmap);
}
