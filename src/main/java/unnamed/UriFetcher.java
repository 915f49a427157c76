/*
 * Loads data for asset URIs. The Factory accepts only asset URIs, and load opens the asset, wraps
 * it with its path and reports a MIME type guessed from the extension, with DISK as the origin.
 */
package unnamed;

import android.net.Uri;
import android.webkit.MimeTypeMap;

import kotlin.collections.CollectionsKt;

import okio.Okio;

import org.jetbrains.annotations.NotNull;

import kotlin.coroutines.Continuation;

public final class UriFetcher implements Loader {
    @NotNull
    public final Uri uri;
    @NotNull
    public final RequestContext options;

   public UriFetcher(@NotNull Uri uri, @NotNull RequestContext options) {
      this.uri = uri;
      this.options = options;
   }

    @Override
    @Nullable2
   public Object load(@NotNull Continuation<? super LoadResult> continuation) {
      try {
         // Drops the first path segment and joins the rest with slashes, so segments [root, fonts,
         // a.ttf] give "fonts/a.ttf".
         String path = CollectionsKt.joinToString(CollectionsKt.drop(this.uri.getPathSegments(), 1), "/", "", "", -1, "...", null);
         return new AssetLoadResult(SourceHelper.wrap(Okio.buffer(Okio.source(this.options.getContext().getAssets().open(path))), this.options.getContext(), new AssetPath(path)), UriUtils.getMimeType(MimeTypeMap.getSingleton(), path), DataOrigin.DISK);
      } catch (Throwable thrown) {
         // Any failure, checked or not, is rethrown unchanged through sneakyThrow.
         throw sneakyThrow(thrown);
      }
   }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

   public static final class Factory implements Loader.Factory<Uri> {
        @Override
        @Nullable2
      public Loader create(@NotNull Uri uri, @NotNull RequestContext options, @NotNull ImageLoaderConfig config) {
         return UriUtils.isAssetUri(uri) ? (Loader)(new UriFetcher(uri, options)) : null;
      }
   }
}
