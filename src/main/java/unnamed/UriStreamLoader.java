/*
 * Glide model loader that turns media-store video URIs into thumbnail input streams. handles
 * accepts only media-store video URIs. buildLoadData supplies a video thumbnail fetcher only when
 * the requested size is thumbnail-sized and the target-frame option is -1; otherwise it returns
 * null. The nested factory creates a new loader from its context on each build call.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.mediastore.MediaStoreUtil;
import com.bumptech.glide.load.data.mediastore.ThumbFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder;
import com.bumptech.glide.signature.ObjectKey;

import java.io.InputStream;

public class UriStreamLoader implements ModelLoader<Uri, InputStream> {
    public final Context context;

    public UriStreamLoader(Context context) {
        // Keeps the application context rather than the one passed in, so the loader holds no
        // activity.
        this.context = context.getApplicationContext();
    }

    @Nullable
    @Override
    public LoadData<InputStream> buildLoadData(@NonNull Uri uri, int width, int height, @NonNull Options options) {
        if (MediaStoreUtil.isThumbnailSize(width, height) && isOriginalSize(options)) {
            // Load data is keyed by the URI alone.
            return new LoadData<>(new ObjectKey(uri), ThumbFetcher.buildVideoFetcher(context, uri));
        }

        return null;
    }

    @Override
    public boolean handles(@NonNull Uri uri) {
        return MediaStoreUtil.isMediaStoreVideoUri(uri);
    }

    public final boolean isOriginalSize(Options options) {
        Long size = options.get(VideoDecoder.TARGET_FRAME);
        // Only a frame value of exactly -1 matches; a null result fails the check.
        return size != null && size == -1L;
    }

    public static class UriStreamLoaderFactory implements ModelLoaderFactory<Uri, InputStream> {
        public final Context context;

        public UriStreamLoaderFactory(Context context) {
            this.context = context;
        }

        @Override
        @NonNull
        public ModelLoader<Uri, InputStream> build(ModelLoaderRegistry multiFactory) {
            // Each build call creates a fresh loader, and teardown has nothing to release.
            return new UriStreamLoader(context);
        }

        @Override
        public void teardown() {

        }
    }
}
