/*
 * Decodes a Bitmap from an InputStream by passing a layered stream to Glide's Downsampler. decode
 * stacks a pooled buffered stream, an exception-capturing stream and a mark-enforcing stream. It
 * also passes a BitmapDecodeCallback that holds the buffered and capturing layers. Read errors
 * swallowed during decoding are rethrown from onDecodeComplete, after any decoded bitmap has been
 * returned to the pool.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import com.bumptech.glide.util.ExceptionPassthroughInputStream;
import com.bumptech.glide.util.MarkEnforcingInputStream;

import java.io.IOException;
import java.io.InputStream;

/**
 * A {@link ResourceDecoder} that decodes {@link Bitmap}s from
 * {@link InputStream}s using a {@link Downsampler}.
 */
public class StreamBitmapDecoder implements ResourceDecoder<InputStream, Bitmap> {
  public final Downsampler downsampler;
  public final ArrayPool byteArrayPool;

  public StreamBitmapDecoder(
      Downsampler downsampler, ArrayPool byteArrayPool) {
    this.downsampler = downsampler;
    this.byteArrayPool = byteArrayPool;
  }
  @Override
  public Resource<Bitmap> decode(@NonNull InputStream source, int width, int height,
      @NonNull Options options) throws IOException {
    // Wraps the source only if it isn't already a RecyclableBufferedInputStream. ownsStream ensures only a
    // stream created here gets released, never the caller's.
    final RecyclableBufferedInputStream bufferedStream;
    final boolean ownsStream;
    if (source instanceof RecyclableBufferedInputStream) {
        bufferedStream = (RecyclableBufferedInputStream) source;
        ownsStream = false;
    } else {
        bufferedStream = new RecyclableBufferedInputStream(source, byteArrayPool);
        ownsStream = true;
    }

    // Use to retrieve exceptions thrown while reading.
    final ExceptionPassthroughInputStream exceptionStream = ExceptionPassthroughInputStream.obtain(bufferedStream);
    MarkEnforcingInputStream is = new MarkEnforcingInputStream(exceptionStream);

    BitmapDecodeCallback callbacks = new BitmapDecodeCallback(bufferedStream, exceptionStream);
    try {
      // The finally block always releases the capturing stream, and releases the buffered stream
      // only if it was created here, whether decode returns or throws.
      return downsampler.decode(is, width, height, options, callbacks);
    } finally {
        exceptionStream.release();
        if (ownsStream) {
            bufferedStream.release();
        }
    }
  }

  @Override
  public boolean handles(@NonNull InputStream source, @NonNull Options options) {
    // The format check is left entirely to the Downsampler; the options are not consulted.
    return downsampler.handles(source);
  }

  public static class BitmapDecodeCallback implements Downsampler.DecodeCallbacks {
    public final RecyclableBufferedInputStream stream;
    public final ExceptionPassthroughInputStream exceptionCatcher;

    public BitmapDecodeCallback(RecyclableBufferedInputStream stream, ExceptionPassthroughInputStream exceptionCatcher) {
      this.stream = stream;
      this.exceptionCatcher = exceptionCatcher;
    }

    @Override
    public void onObtainBounds() {
      // Called by the Downsampler after it reads the image bounds; fixes the buffered stream's
      // mark limit.
      stream.fixMarkLimit();
    }

    @Override
    public void onDecodeComplete(BitmapPool bitmapPool, Bitmap downsampled)
        throws IOException {
      IOException e = exceptionCatcher.getException();
      // A stored exception means reading failed partway, so the bitmap may be incomplete; it goes
      // back to the pool instead of to the caller, and the exception propagates.
      if (e != null) {
        if (downsampled != null) {
          bitmapPool.put(downsampled);
        }
        throw e;
      }
    }
  }

}
