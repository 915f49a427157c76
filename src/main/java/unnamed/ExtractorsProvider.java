/*
 * Media3 extractor factory whose no-argument form returns ExtractorFactories.createNoExtractors
 * and whose URI-and-map form delegates to ExtractorFactories.createExtractors, passing itself
 * along.
 */
package unnamed;

import android.net.Uri;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;

import java.util.Map;

public final class ExtractorsProvider
        implements ExtractorsFactory {
    @Override
    public final Extractor[] createExtractors() {
        return ExtractorFactories.createNoExtractors();
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        return ExtractorFactories.createExtractors(this, uri, map);
    }
}
