package unnamed;

import java.io.Closeable;

import okio.BufferedSource;
import okio.FileSystem;
import okio.Path;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A source of encoded image data, read either as a stream or as a file on a file system.
 */
public abstract class Loaders implements Closeable {

    /** The constructor marker is unused; subclasses pass null. */
    protected Loaders(Object marker) {
    }

    @NotNull
    public abstract FileSystem getFileSystem();

    /** Where the data came from, when that is known. */
    @Nullable
    public abstract BaseSource getEntry();

    @NotNull
    public abstract BufferedSource getBufferedSource();

    @Nullable
    public abstract BufferedSource peekBufferedSource();

    @NotNull
    public abstract Path getPath();

    @NotNull
    public abstract Path getCanonicalPath();

    /** Describes where a source's data came from (an asset path, a content URI...). */
    public abstract static class BaseSource {
    }
}
