package unnamed;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

@KeepAnnotation
public final class AssetPath extends Loaders.BaseSource {

    /**
     * Error-level deprecation: Kotlin callers of fileName no longer compile and must use filePath.
     */
    @DeprecatedApi(
            level = DeprecationLevel.ERROR,
            message = "Migrate to filePath as it supports assets inside subfolders."
    )
    public static void getFileName$annotations() {
    }

    @NotNull
    public final String filePath;

    /**
     * Stored as given, including any subfolders.
     */
    public AssetPath(@NotNull String filePath) {
        this.filePath = filePath;
    }

    @NotNull
    public final String getFileName() {
        // Derived from filePath on every call.
        return StringsKt.N5(filePath, '/', null, 2, null);
    }

    @NotNull
    public final String getFilePath() {
        return filePath;
    }
}
