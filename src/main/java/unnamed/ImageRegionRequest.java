/*
 * Holds one bitmap-region job: key, source path, bitmap and image size are fixed at construction,
 * while decoder, cached tile, file, error, task and load time are left open for later steps to
 * fill in.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Point;

import java.io.File;

/**
 * Contains a bitmap region request to be executed.
 */
public class ImageRegionRequest {
    public final String key;
    public final String sourcePath;
    public BitmapRegionDecoder regionDecoder;
    public final Bitmap bitmap;
    public final Point imageSize;
    public long loadTime;
    public BitmapTile cachedTile;
    public File sourceFile;
    public Exception loadError;
    public DataSource3 tileDecoderTask;
    /**
     * Stamped once when the request object is built.
     */
    public long createdTime = System.currentTimeMillis();
    public final TaskLock taskLock = new TaskLock();

    public ImageRegionRequest(final String key, final String sourcePath, final Bitmap bitmap, final Point imageSize) {
        this.imageSize = imageSize;
        this.bitmap = bitmap;
        this.key = key;
        this.sourcePath = sourcePath;
    }

    /**
     * Measures the bitmap when present, otherwise the cached tile, otherwise 0; row bytes times
     * height includes row padding, so 100 rows of 408 bytes give 40800.
     */
    public int getSizeInBytes() {
        if (bitmap != null) {
            return bitmap.getRowBytes() * bitmap.getHeight();
        }
        else if (cachedTile != null) {
            return cachedTile.getSizeInBytes();
        }
        return 0;
    }
}
