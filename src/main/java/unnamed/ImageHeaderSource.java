/*
 * Gives Glide image decoding one interface over five kinds of source: a ByteBuffer, a byte array,
 * a File, an InputStream and a ParcelFileDescriptor. Each implementation can be asked for
 * orientation, image type and a decoded Bitmap in any order, because each read begins at the start
 * of the data: buffers are rewound or freshly wrapped, files are reopened, and streams and
 * descriptors go through Glide rewinders. The header parsers and the shared ArrayPool are handed
 * to ImageHeaderParserUtils for the orientation and type lookups. close does work only in the
 * stream source and is empty in the others.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.ParcelFileDescriptor;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParserUtils;
import com.bumptech.glide.load.data.InputStreamRewinder;
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import com.bumptech.glide.util.ByteBufferUtil;
import com.bumptech.glide.util.Preconditions;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public interface ImageHeaderSource {

    void close();

    int getImageOrientation() throws IOException;

    @Nullable
    Bitmap decode(BitmapFactory.Options options) throws IOException;

    ImageHeaderParser.ImageType getImageType() throws IOException;

    /**
     * Reads from a ByteBuffer that it rewinds to position 0 before each parse or decode, so an
     * earlier read that advanced the buffer does not shift a later one.
     */
    final class ByteBufferSource implements ImageHeaderSource {
        public final ByteBuffer byteBuffer;
        public final List<ImageHeaderParser> parsers;
        public final ArrayPool byteArrayPool;

        public ByteBufferSource(
                ByteBuffer byteBuffer,
                List<ImageHeaderParser> parsers,
                ArrayPool byteArrayPool) {
            this.byteBuffer = byteBuffer;
            this.parsers = parsers;
            this.byteArrayPool = byteArrayPool;
        }

        /**
         * This source opens nothing, so close has no work to do.
         */
        @Override
        public void close() {
        }

        @Override
        public int getImageOrientation() throws IOException {
            return ImageHeaderParserUtils.getOrientation(parsers, ByteBufferUtil.rewind(byteBuffer), byteArrayPool);
        }

        @Nullable
        @Override
        public Bitmap decode(BitmapFactory.Options options) {
            // Decoding goes through a stream over the rewound buffer, since BitmapFactory has no
            // ByteBuffer overload.
            return BitmapFactory.decodeStream(openStream(), null, options);
        }

        @Override
        public ImageHeaderParser.ImageType getImageType() throws IOException {
            return ImageHeaderParserUtils.getType(parsers, ByteBufferUtil.rewind(byteBuffer));
        }

        public final InputStream openStream() {
            return ByteBufferUtil.toStream(ByteBufferUtil.rewind(byteBuffer));
        }
    }

    /**
     * Reads from a byte array; each parse wraps it in a fresh ByteBuffer at position 0, and decode
     * reads the whole array from offset 0 to its length.
     */
    final class ByteArraySource implements ImageHeaderSource {
        public final byte[] data;
        public final List<ImageHeaderParser> parsers;
        public final ArrayPool byteArrayPool;

        public ByteArraySource(
                byte[] data,
                List<ImageHeaderParser> parsers,
                ArrayPool byteArrayPool) {
            this.data = data;
            this.parsers = parsers;
            this.byteArrayPool = byteArrayPool;
        }

        @Override
        public void close() {
        }

        @Override
        public int getImageOrientation() throws IOException {
            return ImageHeaderParserUtils.getOrientation(parsers, ByteBuffer.wrap(data), byteArrayPool);
        }

        @Nullable
        @Override
        public Bitmap decode(BitmapFactory.Options options) {
            return BitmapFactory.decodeByteArray(data, 0, data.length, options);
        }

        @Override
        public ImageHeaderParser.ImageType getImageType() throws IOException {
            return ImageHeaderParserUtils.getType(parsers, ByteBuffer.wrap(data));
        }
    }

    /**
     * Reads from a File by opening a new buffered stream for each call and closing it in finally,
     * so no stream outlives a call and close has nothing to do.
     */
    final class FileSource implements ImageHeaderSource {
        public final File file;
        public final List<ImageHeaderParser> parsers;
        public final ArrayPool byteArrayPool;

        public FileSource(File file,
                      List<ImageHeaderParser> parsers,
                      ArrayPool byteArrayPool) {
            this.file = file;
            this.parsers = parsers;
            this.byteArrayPool = byteArrayPool;
        }

        @Override
        public void close() {
        }

        @Override
        public int getImageOrientation() throws IOException {
            InputStream is = null;
            // The stream buffers through the shared ArrayPool, and a failure while closing is
            // ignored so it cannot replace the returned value or the exception already in flight.
            try {
                is = new RecyclableBufferedInputStream(new FileInputStream(file), byteArrayPool);
                return ImageHeaderParserUtils.getOrientation(parsers, is, byteArrayPool);
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                    }
                }
            }
        }

        @Nullable
        @Override
        public Bitmap decode(BitmapFactory.Options options) throws FileNotFoundException {
            // Only FileNotFoundException is declared because it comes from opening the file, while
            // decodeStream signals an undecodable image by returning null.
            InputStream is = null;
            try {
                is = new RecyclableBufferedInputStream(new FileInputStream(file), byteArrayPool);
                return BitmapFactory.decodeStream(is, null, options);
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                    }
                }
            }
        }

        @Override
        public ImageHeaderParser.ImageType getImageType() throws IOException {
            InputStream is = null;
            try {
                is = new RecyclableBufferedInputStream(new FileInputStream(file), byteArrayPool);
                return ImageHeaderParserUtils.getType(parsers, is, byteArrayPool);
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
    }

    /**
     * Wraps a one-pass InputStream in an InputStreamRewinder, so orientation, type and decode can
     * each re-read it from the start; the rewinder buffers through the ArrayPool.
     */
    final class InputStreamSource implements ImageHeaderSource {
        public final InputStreamRewinder streamRewinder;
        public final ArrayPool byteArrayPool;
        public final List<ImageHeaderParser> parsers;

        public InputStreamSource(
                InputStream is,
                List<ImageHeaderParser> parsers,
                ArrayPool byteArrayPool) {
            // A null pool or parser list fails here at construction with a NullPointerException
            // rather than on the first read.
            this.byteArrayPool = Preconditions.checkNotNull(byteArrayPool);
            this.parsers = Preconditions.checkNotNull(parsers);
            this.streamRewinder = new InputStreamRewinder(is, byteArrayPool);
        }

        @Override
        public void close() {
            // close only calls fixMarkLimits on the rewinder and does not close the wrapped
            // stream.
            streamRewinder.fixMarkLimits();
        }

        @Override
        public int getImageOrientation() throws IOException {
            return ImageHeaderParserUtils.getOrientation(parsers, streamRewinder.rewindAndGet(), byteArrayPool);
        }

        @Nullable
        @Override
        public Bitmap decode(BitmapFactory.Options options) throws IOException {
            return BitmapFactory.decodeStream(streamRewinder.rewindAndGet(), null, options);
        }

        @Override
        public ImageHeaderParser.ImageType getImageType() throws IOException {
            return ImageHeaderParserUtils.getType(parsers, streamRewinder.rewindAndGet(), byteArrayPool);
        }
    }

    /**
     * Needs API 21; the ParcelFileDescriptorRewinder is passed directly to the parsers, and decode
     * rewinds it before reading the raw descriptor.
     */
    @RequiresApi(21)
    final class ParcelFileDescriptorSource implements ImageHeaderSource {
        public final ParcelFileDescriptorRewinder rewinder;
        public final ArrayPool byteArrayPool;
        public final List<ImageHeaderParser> parsers;

        public ParcelFileDescriptorSource(
                ParcelFileDescriptor parcelFileDescriptor,
                List<ImageHeaderParser> parsers,
                ArrayPool byteArrayPool) {
            this.byteArrayPool = Preconditions.checkNotNull(byteArrayPool);
            this.parsers = Preconditions.checkNotNull(parsers);
            this.rewinder = new ParcelFileDescriptorRewinder(parcelFileDescriptor);
        }

        @Override
        public void close() {
        }

        @Override
        public int getImageOrientation() throws IOException {
            return ImageHeaderParserUtils.getOrientation(parsers, rewinder, byteArrayPool);
        }

        @Nullable
        @Override
        public Bitmap decode(BitmapFactory.Options options) throws IOException {
            // Rewinding first makes decode read from the start even after an orientation or type
            // check has moved the descriptor's position.
            return BitmapFactory.decodeFileDescriptor(rewinder.rewindAndGet().getFileDescriptor(),
                    null /*outPadding*/, options);
        }

        @Override
        public ImageHeaderParser.ImageType getImageType() throws IOException {
            return ImageHeaderParserUtils.getType(parsers, rewinder, byteArrayPool);
        }
    }
}
