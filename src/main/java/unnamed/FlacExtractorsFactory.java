package unnamed;

import android.net.Uri;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.flac.FlacExtractor;

import java.util.Map;

/**
 * Factory for {@link FlacExtractor} instances.
 */
public final class FlacExtractorsFactory implements ExtractorsFactory {

    @Override
    public final Extractor[] createExtractors() {
        // Every call returns a new FlacExtractor, with no per-call setup.
        return new Extractor[] {new FlacExtractor()};
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map responseHeaders) {
        // The Uri and headers are passed on to ExtractorFactories together with this factory.
        return ExtractorFactories.createExtractors(this, uri, responseHeaders);
    }
}
