package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A load result that is a source of encoded image bytes, with its MIME type when known.
 */
public final class AssetLoadResult extends LoadResult {
    @NotNull
    private final Loaders source;
    @Nullable
    private final String mimeType;
    @NotNull
    private final DataOrigin dataOrigin;

    public AssetLoadResult(@NotNull Loaders source, @Nullable String mimeType, @NotNull DataOrigin dataOrigin) {
        this.source = source;
        this.mimeType = mimeType;
        this.dataOrigin = dataOrigin;
    }

    @NotNull
    public Loaders getSource() {
        return source;
    }

    @Nullable
    public String getMimeType() {
        return mimeType;
    }

    @NotNull
    @Override
    public DataOrigin getDataOrigin() {
        return dataOrigin;
    }
}
