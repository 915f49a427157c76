/*
 * Offers a static URI resolution step for Media3 resolving data sources that passes the input URI
 * straight through.
 */
package unnamed;

import android.net.Uri;

import androidx.media3.datasource.ResolvingDataSource;

public final class UriResolverUtils {

  /** Returns the given URI unchanged. */
  public static Uri resolveUri(ResolvingDataSource.Resolver resolver, Uri uri) {
    return uri;
  }
}
