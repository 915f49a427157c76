/*
 * ExtractorsFactory for FLAC. The plain overload returns the array from FlacExtractor's static
 * a(), and the overload taking a URI and headers defers to ExtractorFactories.createExtractors
 * with this factory.
 */
package unnamed;

import android.net.Uri;

import androidx.media3.decoder.flac.FlacExtractor;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;

import java.util.Map;

public final class FlacExtractorsFactory implements ExtractorsFactory {
  @Override
  public final Extractor[] createExtractors() {
    return FlacExtractor.a();
  }

  @Override
  public Extractor[] createExtractors(Uri uri, Map responseHeaders) {
    return ExtractorFactories.createExtractors(this, uri, responseHeaders);
  }
}
