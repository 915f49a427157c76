/*
 * Loads content-scheme image URIs through the Android content resolver and returns null for any
 * other scheme. fetchFromUri checks the prefix, then hands off to the base class. loadContent
 * opens the stream on the loader's server thread. It reports the stream both through the result it
 * returns and through the callback.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import java.io.InputStream;

/**
 * Loads content:// URIs through the content resolver.
 */
public class ContentUriLoader extends ContentLoaderBase {
    @Override
    public LoadResult<BitmapHolder> fetchFromUri(Context context, ImageLoader2 loader, String key,
                                                    String imageUri, int maxWidth, int maxHeight, boolean thumbnail) {
        if (!imageUri.startsWith("content:/"))
            return null;

        return super.fetchFromUri(context, loader, key, imageUri, maxWidth, maxHeight, thumbnail);
    }

    @Override
    public LoadResult<StreamSource> loadContent(final ImageLoader2 loader, final LoadRequest request,
                                                final LoadCallback<ResourceLoader.Result> callback) {
        // Any scheme that begins with "content" passes this check.
        if (!request.getUri().getScheme().startsWith("content"))
            return null;

        final StreamLoadResult result = new StreamLoadResult();
        // The stream is opened on the loader's server thread
        loader.getClient().getServer().post(new Runnable() {
            @Override
            public void run() {
                try {
                    InputStream stream = loader.getContext().getContentResolver().openInputStream(Uri.parse(request.getUri().toString()));
                    if (stream == null)
                        throw new Exception("Unable to load content stream");
                    // available counts the bytes readable without blocking, which may be fewer
                    // than the whole content; it is passed on as the length.
                    int available = stream.available();
                    InputStreamSource source = new InputStreamSource(loader.getClient().getServer(), stream);
                    result.setResult(source);
                    // The source goes on the result before the callback runs, and it is labeled as
                    // served from cache.
                    callback.onCompleted(null, new ResourceLoader.Result(source, available, ServedFrom.LOADED_FROM_CACHE, null, null));
                } catch (Exception e) {
                    result.setError(e);
                    callback.onCompleted(e, null);
                }
            }
        });
        // Returned at once, before the posted task has run; the stream or error arrives later on
        // this result.
        return result;
    }

    @Override
    public InputStream openContentStream(Context context, String url) throws Exception {
        Uri uri = Uri.parse(url);
        // Opens the stream on the caller's thread, unlike loadContent; exceptions propagate to the
        // caller.
        return context.getContentResolver().openInputStream(uri);
    }

}
