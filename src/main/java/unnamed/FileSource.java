/*
 * Opens the file at a path through an okio FileSystem on first request, caches the buffered source
 * and, on close, closes it together with an optional extra Closeable. The synchronized methods
 * share the cached source and the closed flag; once closed, getPath, getCanonicalPath and both
 * source getters throw IllegalStateException, while getRawPath, getMetadata and the other
 * accessors still answer.
 */
package unnamed;

import java.io.Closeable;

import okio.BufferedSource;
import okio.FileSystem;
import okio.Okio;
import okio.Path;

import org.jetbrains.annotations.NotNull;

public final class FileSource extends Loaders {
	@NotNull
	public final FileSystem fileSystem;
	@MaybeNull
	public final String metadata;
	@MaybeNull
	public final Closeable closeable;
	@MaybeNull
	public final Loaders.BaseSource entry;
	@NotNull
	public final Path path;
	@MaybeNull
	public BufferedSource source;
	public boolean closed;

	@Override
	@NotNull
	public FileSystem getFileSystem() {
		return this.fileSystem;
	}

	@Override
	@MaybeNull
	public Loaders.BaseSource getEntry() {
		return this.entry;
	}

	@Override
	@NotNull
	public synchronized BufferedSource getBufferedSource() {
		try {
			this.checkNotClosed();
			// The file is opened once; later callers share this source, so each read continues
			// where the previous reader stopped.
			BufferedSource currentSource = this.source;
			if (currentSource != null) {
				return currentSource;
			} else {
				BufferedSource openedSource = Okio.buffer(this.getFileSystem().source(this.path));
				this.source = openedSource;
				return openedSource;
			}
		} catch (Throwable thrown) {
			// Any failure, an IOException from opening or the closed-state exception alike, leaves
			// unchanged through rethrow.
			throw rethrow(thrown);
		}
	}

	@Override
	@MaybeNull
	public synchronized BufferedSource peekBufferedSource() {
		this.checkNotClosed();
		// Gives null when nothing has opened the source yet, and never opens it.
		return this.source;
	}

	public final void checkNotClosed() {
		if (this.closed) {
			throw new IllegalStateException("closed");
		}
	}

	@Override
	@NotNull
	public synchronized Path getPath() {
		this.checkNotClosed();
		return this.path;
	}

	@Override
	@NotNull
	public Path getCanonicalPath() {
		return this.getPath();
	}

	@Override
	public synchronized void close() {
		// Set first, so the object counts as closed even if closing a resource below throws.
		this.closed = true;
		BufferedSource currentSource = this.source;
		if (currentSource != null) {
			IoUtils.close(currentSource);
		}

		Closeable currentCloseable = this.closeable;
		if (currentCloseable != null) {
			IoUtils.close(currentCloseable);
		}
	}

	@MaybeNull
	public final String getMetadata() {
		return this.metadata;
	}

	@NotNull
	public final Path getRawPath() {
		return this.path;
	}

	public FileSource(
			@NotNull Path path,
			@NotNull FileSystem fileSystem,
			@MaybeNull String metadata,
			@MaybeNull Closeable closeable,
			@MaybeNull Loaders.BaseSource entry
	) {
		super(null);
		this.fileSystem = fileSystem;
		this.metadata = metadata;
		this.closeable = closeable;
		this.entry = entry;
		this.path = path;
	}

	// Rethrows checked exceptions without declaring them.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast to T is erased, so the original throwable is thrown as is; the method never
		// returns, and the caller's throw exists only for the compiler.
		throw (T) thrown;
	}
}
