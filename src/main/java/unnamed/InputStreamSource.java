/*
 * Adapts a plain InputStream to the box-reading interface. Each readNextBox reads one chunk into a
 * buffer obtained with a 4096-byte capacity request and hands the box a private copy. The
 * capability queries report a source that is not seekable, streaming or live, and that never
 * reports itself finished.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public class InputStreamSource extends BoxInputStream {

    public String sourceName;

    /**
     * @param in the wrapped InputStream
     */
    public InputStreamSource(InputStream in) {
        super(in);
    }

    @Override
    public int readNextBox(Box box) throws IOException {
        // Clearing first means a zero-byte read leaves no stale data in the box.
        box.clear();
        byte[] buf = ensureBufferCapacity(4 * 1024);
        int read = this.read(buf);
        // Returns -1 at end of stream, 0 with null data when nothing was read, otherwise the count
        // copied into a new array of exactly that size, so the box never holds the reused buffer.
        byte[] bytes = null;
        if (read > 0) {
            // keep only the bytes actually read
            bytes = new byte[read];
            System.arraycopy(buf, 0, bytes, 0, read);
        } else if (read == -1) {
            return -1;
        }
        if (bytes == null) {
            box.setData(null, 0);
            box.setOffset(0);
            return 0;
        } else {
            box.setData(bytes, bytes.length);
            box.setOffset(0);
            return bytes.length;
        }
    }

    @Override
    public int readFirstBox(Box box) throws IOException {
        // Always reports 0 and leaves the box untouched.
        return 0;
    }

    @Override
    public boolean isFinished() {
        return false;
    }

    @Override
    public void setName(String name) {
        sourceName = name;
    }

    @Override
    public String getName() {
        return sourceName;
    }

    @Override public boolean isSeekable() {
        return false;
    }

    @Override
    public boolean isStreaming() {
        return false;
    }

    @Override
    public boolean isLive() {
        return false;
    }
}
