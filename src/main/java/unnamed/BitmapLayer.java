/*
 * Draws one cached bitmap as a layer. Drawing scales the whole bitmap by a fixed factor into a
 * rectangle at the origin, and the reported bounds are clipped to the bitmap's size. A color
 * filter is applied through the shared paint, and when no bitmap is found nothing is drawn.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class BitmapLayer extends sp {
   public final Paint paint = new Paint(3);
   public final Rect src = new Rect();
   public final Rect dst = new Rect();
   public final float scale;

   public BitmapLayer(e63 drawable, jy2 layer, float scale) {
      super(drawable, layer);
      this.scale = scale;
   }

   @Override
   public void a(RectF bounds, Matrix parentMatrix) {
      super.a(bounds, parentMatrix);
      Bitmap bitmap = this.getCachedBitmap();
      if (bitmap != null) {
         // Caps right and bottom at the unscaled bitmap width and height; left and top are kept.
         bounds.set(bounds.left, bounds.top, Math.min(bounds.right, (float)bitmap.getWidth()), Math.min(bounds.bottom, (float)bitmap.getHeight()));
        this.l.mapRect(bounds);
      }

   }

   @Override
   public void b(@Nullable String layerName, @Nullable String contentName, @Nullable ColorFilter colorFilter) {
      this.paint.setColorFilter(colorFilter);
   }

   @Override
   public void k(@NonNull Canvas canvas, Matrix parentMatrix, int alpha) {
      Bitmap bitmap = this.getCachedBitmap();
      if (bitmap != null) {
         // The caller's alpha is set on the shared paint for this draw, and save and restore keep
         // the concatenated matrix from affecting later drawing.
         this.paint.setAlpha(alpha);
         canvas.save();
         canvas.concat(parentMatrix);
         this.src.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
         Rect target = this.dst;
         float factor = this.scale;
         // The destination is the bitmap size times scale, truncated, so 100 × 40 at 1.5 gives 150
         // × 60; the source is the whole bitmap.
         target.set(0, 0, (int)((float)bitmap.getWidth() * factor), (int)((float)bitmap.getHeight() * factor));
         canvas.drawBitmap(bitmap, this.src, this.dst, this.paint);
         canvas.restore();
      }

   }

   @Nullable
   public final Bitmap getCachedBitmap() {
      String refId = this.n.k();
      return this.m.u(refId);
   }
}
