/*
 * Supplies a GIF decoder with bitmaps and scratch arrays from Glide's pools, and takes them back.
 * Bitmap requests and releases always go through the bitmap pool. Array requests use the array
 * pool only when one was given.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

public final class BitmapArrayPool implements GifDecoder.BitmapProvider {
   public final BitmapPool bitmapPool;
   @Nullable
   public final ArrayPool arrayPool;

   public BitmapArrayPool(BitmapPool bitmapPool) {
      this(bitmapPool, null);
   }

   public BitmapArrayPool(BitmapPool bitmapPool, @Nullable ArrayPool arrayPool) {
      this.bitmapPool = bitmapPool;
      this.arrayPool = arrayPool;
   }

   @Override
   @NonNull
   public Bitmap obtain(int width, int height, @NonNull Bitmap.Config config) {
      return this.bitmapPool.get(width, height, config);
   }

   @Override
   public void release(@NonNull Bitmap bitmap) {
      this.bitmapPool.put(bitmap);
   }

   @Override
   @NonNull
   public byte[] obtainByteArray(int size) {
      // Without an array pool this allocates a fresh zeroed array of exactly size elements, and
      // the release methods below drop arrays instead of keeping them.
      return this.arrayPool == null ? new byte[size] : this.arrayPool.get(size, byte[].class);
   }

   @Override
   @NonNull
   public int[] obtainIntArray(int size) {
      return this.arrayPool == null ? new int[size] : this.arrayPool.get(size, int[].class);
   }

   @Override
   public void release(@NonNull byte[] array) {
      if (this.arrayPool != null) {
         this.arrayPool.put(array);
      }

   }

   @Override
   public void release(@NonNull int[] array) {
      if (this.arrayPool != null) {
         this.arrayPool.put(array);
      }

   }
}
