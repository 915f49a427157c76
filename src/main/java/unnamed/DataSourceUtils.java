package unnamed;

import androidx.media3.common.util.UnstableApi;
import androidx.media3.datasource.DataSource;

import java.util.Collections;
import java.util.Map;

/**
 * Utility methods for {@link DataSource}s.
 */
public final class DataSourceUtils {
    /** Returns an empty metadata map. */
    @UnstableApi
    public static Map getEmptyMetadata(DataSource dataSource) {
        // The data source is ignored; the shared immutable empty map is returned every time.
        return Collections.emptyMap();
    }
}
