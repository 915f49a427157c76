/*
 * Adapts a Buffer2 to an InputStream, where each read consumes bytes from the front of the list,
 * so the list is empty once the stream ends.
 */
package unnamed;

import java.io.InputStream;

/**
 * Reads a buffer list as a stream, consuming it.
 */
public class BufferInputStream extends InputStream {
    private final Buffer2 buffer;

    public BufferInputStream(Buffer2 buffer) {
        this.buffer = buffer;
    }

    @Override
    public int read() {
        // Masking with 0xff turns byte 0xFF into 255 rather than -1, which would read as end of
        // stream.
        return buffer.hasRemaining() ? buffer.get() & 0xff : -1;
    }

    @Override
    public int read(byte[] into, int offset, int length) {
        if (length == 0) {
            return 0;
        }
        if (!buffer.hasRemaining()) {
            return -1;
        }
        // Capping at remaining keeps getBytes from throwing, so a read may return fewer bytes than
        // asked.
        byte[] chunk = new byte[Math.min(length, buffer.remaining())];
        buffer.getBytes(chunk);
        System.arraycopy(chunk, 0, into, offset, chunk.length);
        return chunk.length;
    }

    @Override
    public int available() {
        return buffer.remaining();
    }
}
