/*
 * Turns an open okio stream into a Loaders image source that is read as a stream or, when a file
 * path is asked for, copied into a temp file in the app's cache directory. StreamSource holds
 * either the stream or that file as its current form: getPath drains the stream into the file and
 * closes it, after which getBufferedSource opens the file instead. The stream and path accessors
 * are synchronized and throw once close has run, and close releases the stream and deletes any
 * temp file.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.IOException;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.FileSystem;
import okio.Okio;
import okio.Path;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Makes image sources of open streams.
 */
public final class SourceHelper {

    private SourceHelper() {
    }

    /** A source over the stream; asked for a file, it copies the stream into the cache directory. */
    @NotNull
    public static Loaders wrap(@NotNull BufferedSource source, @NotNull Context context, @Nullable Loaders.BaseSource entry) {
        return new StreamSource(source, context.getCacheDir(), entry);
    }

    static final class StreamSource extends Loaders {
        private final File cacheDirectory;
        @Nullable
        private final BaseSource entry;
        @Nullable
        private BufferedSource source;
        @Nullable
        private Path file;
        private boolean closed;

        StreamSource(BufferedSource source, File cacheDirectory, @Nullable BaseSource entry) {
            super(null);
            this.source = source;
            this.cacheDirectory = cacheDirectory;
            this.entry = entry;
        }

        @NotNull
        @Override
        public FileSystem getFileSystem() {
            return FileSystem.SYSTEM;
        }

        @Nullable
        @Override
        public BaseSource getEntry() {
            return entry;
        }

        @NotNull
        @Override
        public synchronized BufferedSource getBufferedSource() {
            checkNotClosed();
            // source is null only after getPath has moved the data into file, so reading starts
            // again from that file.
            if (source == null) {
                try {
                    source = Okio.buffer(getFileSystem().source(file));
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
            return source;
        }

        @Nullable
        @Override
        public synchronized BufferedSource peekBufferedSource() {
            checkNotClosed();
            // After the stream has gone to a file this gives null rather than opening the file.
            return source;
        }

        @NotNull
        @Override
        public synchronized Path getPath() {
            checkNotClosed();
            if (file == null) {
                try {
                    File temp = File.createTempFile("tmp", null, cacheDirectory);
                    // writeAll drains the stream to its end; if writing fails, the partial temp
                    // file is deleted and the error, rethrown here, reaches the caller as an
                    // IllegalStateException.
                    try (BufferedSink sink = Okio.buffer(Okio.sink(temp))) {
                        sink.writeAll(source);
                    } catch (IOException e) {
                        temp.delete();
                        throw e;
                    }
                    // The drained stream is closed and dropped, so file becomes the only form of
                    // the data.
                    source.close();
                    source = null;
                    file = Path.get(temp);
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
            return file;
        }

        @NotNull
        @Override
        public Path getCanonicalPath() {
            return getPath();
        }

        @Override
        public synchronized void close() {
            closed = true;
            if (source != null) {
                IoUtils.close(source);
            }
            if (file != null) {
                // The okio Path is turned back into a java.io.File through its string to delete
                // the temp file.
                new File(file.toString()).delete();
            }
        }

        private void checkNotClosed() {
            if (closed) {
                throw new IllegalStateException("closed");
            }
        }
    }
}
