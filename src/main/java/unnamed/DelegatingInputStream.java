/*
 * InputStream that forwards each call to an inner stream held in a public volatile field. The
 * target can be swapped while the wrapper stays in use, and each call goes to whatever stream the
 * field holds at that moment.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public class DelegatingInputStream extends InputStream {
    /**
     * volatile, so a replacement written by one thread is seen by the next call made on another
     * thread.
     */
    public volatile InputStream delegate;

    public DelegatingInputStream(InputStream delegate) {
        this.delegate = delegate;
    }

    @Override
    public int available() throws IOException {
        return this.delegate.available();
    }

    @Override
    public void close() throws IOException {
        this.delegate.close();
    }

    @Override
    public synchronized void mark(int readLimit) {
        this.delegate.mark(readLimit);
    }

    @Override
    public boolean markSupported() {
        return this.delegate.markSupported();
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        // Calls this class's own three-argument read rather than the delegate's, so a subclass
        // override of that method also covers this form.
        return read(buffer, 0, buffer.length);
    }

    @Override
    public int read(byte[] buffer, int offset, int byteCount) throws IOException {
        return this.delegate.read(buffer, offset, byteCount);
    }

    @Override
    public int read() throws IOException {
        return this.delegate.read();
    }

    @Override
    public synchronized void reset() throws IOException {
        this.delegate.reset();
    }

    @Override
    public long skip(long byteCount) throws IOException {
        return this.delegate.skip(byteCount);
    }
}
