package unnamed;

import android.net.Uri;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;

import java.util.Map;

public final class ExtractorFactories {
    static {
        ExtractorsFactory factory = ExtractorsFactory.EMPTY;
    }

    // Ignores the URI and response headers and asks the factory for its plain extractors.
    public static Extractor[] createExtractors(ExtractorsFactory factory, Uri uri, Map responseHeaders) {
        return factory.createExtractors();
    }

    /**
     * A fresh empty array each call, never null, so callers can iterate without checks.
     */
    public static Extractor[] createNoExtractors() {
        return new Extractor[0];
    }
}
