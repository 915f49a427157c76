/*
 * Holds an asset's path within the assets folder, exposing both the full path and its last
 * segment. The class is annotated to be kept as-is.
 */
package unnamed;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

import androidx.annotation.Keep;
import kotlin.Deprecated;
import kotlin.DeprecationLevel;

@Keep
public final class AssetPath extends Loaders.BaseSource {

    /**
     * Empty holder for the deprecation on fileName; the ERROR level turns Kotlin uses of that
     * property into compile errors.
     */
    @Deprecated(
            level = DeprecationLevel.ERROR,
            message = "Migrate to filePath as it supports assets inside subfolders."
    )
    public static void getFileName$annotations() {
    }

    @NotNull
    public final String filePath;

    public AssetPath(@NotNull String filePath) {
        this.filePath = filePath;
    }

    @NotNull
    public final String getFileName() {
        // Returns the text after the last '/', or the whole path if it has none: "img/a/b.png"
        // gives "b.png", and "b.png" gives "b.png".
        return StringsKt.substringAfterLast(filePath, '/', filePath);
    }

    @NotNull
    public final String getFilePath() {
        return filePath;
    }
}
