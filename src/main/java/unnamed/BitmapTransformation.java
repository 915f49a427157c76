/*
 * Contract for bitmap transforms taking a rotate value, reporting output config and alpha, with
 * destroy.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

public interface BitmapTransformation {

  Bitmap transform(Bitmap source, float rotate);

  @NonNull
  Bitmap.Config getConfig();

  boolean hasAlpha();

  void destroy();
}
