package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.InputStream;

/**
 * A {@link ResourceDecoder} that decodes {@link Bitmap}s from
 * {@link InputStream}s using a {@link Downsampler}.
 */
public class StreamBitmapDecoder implements ResourceDecoder<InputStream, Bitmap> {
  public final Downsampler downsampler;
  public final ByteArrayPool byteArrayPool;

  public StreamBitmapDecoder(
      Downsampler downsampler, ByteArrayPool byteArrayPool) {
    this.downsampler = downsampler;
    this.byteArrayPool = byteArrayPool;
  }
  @Override
  public DecodedResource<Bitmap> decode(@NonNull InputStream source, int width, int height,
      @NonNull DecodeOptions options) throws IOException {
    // Wraps the source only if it isn't already a ReleasableInputStream. ownsStream ensures only a
    // stream created here gets released, never the caller's.
    final ReleasableInputStream bufferedStream;
    final boolean ownsStream;
    if (source instanceof ReleasableInputStream) {
        bufferedStream = (ReleasableInputStream) source;
        ownsStream = false;
    } else {
        bufferedStream = new ReleasableInputStream(source, byteArrayPool);
        ownsStream = true;
    }

    // Use to retrieve exceptions thrown while reading.
    final ExceptionCatcher exceptionStream = ExceptionCatcher.obtain(bufferedStream);
    StreamReader is = new StreamReader(exceptionStream);

    // Gives the downsampler both streams so it can fix the mark limit and check for read errors.
    BitmapDecodeCallback callbacks = new BitmapDecodeCallback(bufferedStream, exceptionStream);
    try {
      return downsampler.decode(is, width, height, options, callbacks);
    } finally {
        // Runs even when decoding throws, so pooled buffers are always returned.
        exceptionStream.release();
        if (ownsStream) {
            bufferedStream.release();
        }
    }
  }

  @Override
  public boolean handles(@NonNull InputStream source, @NonNull DecodeOptions options) {
    return downsampler.handles(source);
  }

  public static class BitmapDecodeCallback implements Downsampler.DownsamplerCallback {
    public final ReleasableInputStream stream;
    public final ExceptionCatcher exceptionCatcher;

    public BitmapDecodeCallback(ReleasableInputStream stream, ExceptionCatcher exceptionCatcher) {
      this.stream = stream;
      this.exceptionCatcher = exceptionCatcher;
    }

    @Override
    public void onPrepare() {
      // Fixes the mark limit before decoding starts.
      stream.fixMarkLimit();
    }

    @Override
    public void onDecodeComplete(BitmapPool bitmapPool, Bitmap downsampled)
        throws IOException {
      // A read error is rethrown after decoding. The partly decoded bitmap goes back to the pool
      // so it isn't lost.
      IOException e = exceptionCatcher.getException();
      if (e != null) {
        if (downsampled != null) {
          bitmapPool.put(downsampled);
        }
        throw e;
      }
    }
  }

}
