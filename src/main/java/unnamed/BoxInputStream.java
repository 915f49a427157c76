package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;

/**
 * All reads, skips, mark, reset and available go through pushbackStream, not inputStream. Bytes
 * unread back are therefore returned before new data from the source.
 */
public abstract class BoxInputStream extends InputStream {

    public boolean bufferingEnabled = false;
    /**
     * Reusable buffer handed out by ensureBufferCapacity.
     */
    public byte[] buffer = null;

    /**
     * Reserve 16k but allow growth up to 512k if needed.
     */
    private static final int RESERVED_BUFFER_SPACE = 16384; // 16k
    /**
     * Requests above this size make ensureBufferCapacity throw, and growth never exceeds it.
     */
    private static final int MAX_BUFFER_SIZE = 512 * 1024;  // 512k max

    /**
     * Set when EOF was hit, so the next readFully call reports it once.
     */
    public boolean eofReported = false;

    /**
     * The byte source for this implementation.
     */
    public InputStream inputStream = null;

    /**
     * Set once the first box has been read, or through setEndOfStream.
     */
    public boolean endOfStream = false;

    /**
     * The pushback store so java handles managing the actual buffer.
     */
    public PushbackInputStream pushbackStream = null;

    /**
     * Constructs a Box input stream using an InputStream
     * as the source of bytes.
     *
     * @param delegate An InputStream object to use as the source
     *                 of the stream.
     */
    public BoxInputStream(final InputStream delegate) {
        inputStream = delegate;
        // The pushback store holds at most 16384 bytes. Unreading more than fits without reading
        // them back first makes PushbackInputStream throw IOException.
        pushbackStream = new PushbackInputStream(inputStream, RESERVED_BUFFER_SPACE);
    }

    /**
     * Returns the endOfStream flag of the Box stream.
     *
     * @return the endOfStream flag.
     */
    public boolean isEndOfStream() {
        return endOfStream;
    }

    /**
     * Seeking is not supported by default.
     *
     * @param position
     * @throws IOException
     */
    public void seek(final int position) throws IOException {
        throw new IOException("seek not supported");
    }

    /**
     * Sets the endOfStream flag for the stream.
     *
     * @param endOfStream the new flag value.
     */
    public void setEndOfStream(final boolean endOfStream) {
        this.endOfStream = endOfStream;
    }

    /**
     * Enables or disabled internal buffering support.
     *
     * @param enabled
     */
    public void setBufferingEnabled(boolean enabled) {

        // if changing the state of buffering...
        if (bufferingEnabled == false && enabled == true) {
            // off => on, create a pushback stream
            pushbackStream = new PushbackInputStream(inputStream, RESERVED_BUFFER_SPACE);
        }

        // setup the stream for caller requested buffer mode
        bufferingEnabled = enabled;
    }

    /**
     * Unread a byte back to the stream input
     *
     * @param b Byte to unread
     * @throws IOException
     */
    public void unreadByte(byte b) throws IOException {
        pushbackStream.unread(b);
    }

    /**
     * Unread a byte array back to the stream input
     *
     * @param b Bytes to unread
     * @throws IOException
     */
    public void unreadBytes(byte[] b) throws IOException {
        pushbackStream.unread(b);
    }

    /**
     * Unread a range of of a byte array back to the stream input
     *
     * @param b Byte array containing bytes to unread
     * @param offset zero based index of where to start unreading
     * @param length amount to unread
     * @throws IOException
     */
    public void unreadBytesRange(byte[] b, int offset, int length) throws IOException {
        pushbackStream.unread(b, offset, length);
    }


    /**
     * Determines if the stream is seekable.
     *
     * @return if the stream is seekable.
     */
    public abstract boolean isSeekable();

    public abstract boolean isLive();

    /**
     * Check if the stream buffering is enabled
     *
     * @return true if buffering is enabled, false otherwise
     */
    public boolean isBufferingEnabled() {
        return bufferingEnabled;
    }

    /**
     * Returns the number of bytes that can be read (or skipped over) from
     * this input stream without blocking by the next caller of a method for
     * this input stream. The next caller might be the same thread or
     * another thread.
     *
     * @return number of bytes available
     * @see java.io.InputStream#available()
     */
    @Override
    public int available() throws IOException {
        // Counts bytes waiting in the pushback store plus what the source reports.
        return pushbackStream.available();
    }

    /**
     * Counts the box reads done on this stream.
     */
    public long bytesRead = 0;

    public long getBytesRead() {
        return bytesRead;
    }

    public abstract boolean isStreaming();

    public abstract boolean isFinished();

    /**
     * Gets the name of the Box stream.
     *
     * @return The name of the stream.
     */
    public abstract String getName();

    /**
     * Sets a name for this stream or media.
     *
     * @param name
     */
    public abstract void setName(final String name);

    /*
     * (non-Javadoc)
     * @see java.io.InputStream#close()
     */
    @Override
    public void close() throws IOException {
        try {
            if (pushbackStream != null) {
                // Closing the pushback stream also closes inputStream. super.close runs in
                // finally, so it still runs if that close throws.
                pushbackStream.close();
            }
        } finally {
            super.close();
        }
    }

    /**
     * Clears the given Box and reads into it, the first box once and
     * the next box after that.
     *
     * @param box Preallocated Box to populate with the data
     *            read from the stream.
     *
     * @return the read result.
     * @throws IOException
     */

    public int readBoxInto(final Box box) throws IOException {
        // The box is cleared first, so a call that reads nothing leaves it empty.
        box.clear();
        int result = 0;
        // check for the first box
        if (!endOfStream) {
            // Runs only on the first call, unless setEndOfStream(true) came earlier. The flag is
            // set and bytesRead counted whatever readFirstBox returns.
            result = readFirstBox(box);
            endOfStream = true;
            ++bytesRead;
        }
        // check for the next Box
        if (result == 0) {
            result = readNextBox(box);
            if (result > 0) {
                ++bytesRead;
            }
        }

        return result;
    }

    /**
     * Reads a Box, expecting that there is a Box available in the stream.
     *
     * @return Box box from the stream.
     * @throws IOException
     */
    public Box readBox() throws IOException {
        Box box = new Box();
        // The result code is dropped, so the returned box may be empty.
        readBoxInto(box);
        return box;
    }

    @Override
    public synchronized void mark(int readlimit) {
        // PushbackInputStream does not support mark: this call has no effect, and reset throws
        // IOException.
        pushbackStream.mark(readlimit);
    }

    @Override
    public boolean markSupported() {
        return pushbackStream.markSupported();
    }

    /**
     * Read from the stream until len bytes are read or EOF, return value:
     *      -1 : EOF
     *      >0 : number of read bytes
     *
     * @param buffer the buffer to fill
     * @param off    offset for the buffer
     * @param len    The amount of data to read.
     * @return the number of bytes read
     * @throws IOException
     */
    public int readFully(final byte[] buffer, final int off, final int len) throws IOException {
        // A read that hit EOF after some bytes returns those bytes; the -1 is delivered on the
        // next call, once. Example: len 10, six bytes then EOF gives 6, then -1, then reading
        // resumes.
        if (eofReported) {
            eofReported = false;
            return -1;
        }
        int readCount = 0;
        while (readCount < len) {
            int count = read(buffer, off + readCount, len - readCount);
            if (count < 0) {
                eofReported = true;
                break;
            }
            readCount += count;
        }
        // Zero bytes read, including len 0, is reported as -1, never 0.
        return (readCount > 0 ? readCount : -1);
    }

    @Override
    public int read() throws IOException {
        return pushbackStream.read();
    }

    /*
     * (non-Javadoc)
     * @see java.io.InputStream#reset()
     */
    @Override
    public synchronized void reset() throws IOException {
        pushbackStream.reset();
    }

    @Override
    public long skip(long n) throws IOException {
        return pushbackStream.skip(n);
    }

    /**
     * Ensures the buffer has the capacity that is being requested.  If the
     * buffer doesn't exist, then we'll allocate it, and if it is too
     * small, we'll inflate it (to prevent constant inflation).
     *
     * @param requestedBufferCapacity the requested buffer size
     * @return the byte buffer to use
     */
    public byte[] ensureBufferCapacity(int requestedBufferCapacity) {
        // Growth examples: no buffer and a request of 1000 gives 16384. A 16384 buffer and a
        // request of 20000 gives 32768. A request of 100000 doubles 32768 to 131072. Old contents
        // are copied over. The array may be replaced, so callers must use the returned reference.
        if (buffer == null || buffer.length < requestedBufferCapacity) {
            // Checked before allocating, so an oversized request leaves the current buffer
            // unchanged.
            if (requestedBufferCapacity > MAX_BUFFER_SIZE) {
                throw new IllegalArgumentException("Invalid buffer size specified " + "(requested: " + requestedBufferCapacity + " max: " + MAX_BUFFER_SIZE);
            }

            // inflate the buffer
            int newBufferSize = ((buffer == null || requestedBufferCapacity < RESERVED_BUFFER_SPACE) ? RESERVED_BUFFER_SPACE : buffer.length * 2);
            while (newBufferSize < requestedBufferCapacity) {
                newBufferSize *= 2;
            }

            // cap the buffer size @ 512k:
            newBufferSize = (newBufferSize > MAX_BUFFER_SIZE ? MAX_BUFFER_SIZE : newBufferSize);
            final byte[] newBuffer = new byte[newBufferSize];
            if (buffer != null) {
                System.arraycopy(buffer, 0, newBuffer, 0, buffer.length);
            }
            buffer = newBuffer;
        }
        return buffer;
    }

    public abstract int readNextBox(final Box box) throws IOException;

    public abstract int readFirstBox(final Box box) throws IOException;

    @Override
    public int read(byte[] b) throws IOException {
        return pushbackStream.read(b);
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        return pushbackStream.read(b, off, len);
    }

}
