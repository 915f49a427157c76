package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * Ring buffer between a writer and a reader. readPos -1 means empty, and readPos == writePos means
 * full. Writers wait while full and readers wait while empty. close() wakes both.
 */
public class CircularInputStream extends InputStream {
    public final byte[] buffer;
    public int readPos  = -1;
    public int writePos = 0;
    public boolean open = false;

    public CircularInputStream(int bufferSize) {
        buffer = new byte[bufferSize];
        open = true;
    }

    public void write(byte[] buf) {
        writeBytes(buf, buf.length);
    }

    public void writeBytes(byte[] buf, int len) {
        int offset = 0;
        while(offset < len) {
            synchronized (this) {
                try {
                    // Full: wait for a read to free space.
                    while(open && readPos == writePos)
                        wait();
                }
                catch (InterruptedException e) {
                    // An interrupt ends the write, and the rest of buf is not written.
                    // The interrupt status is kept so the caller can see the write was cut short.
                    Thread.currentThread().interrupt();
                    break;
                }

                if(!open)
                    return;

                int remainingBuffer = len - offset;
                // When the writer is ahead, or the buffer is empty (readPos -1), copy up to the
                // array end. Otherwise copy up to the reader.
                int readLimitPos = (writePos > readPos) ? buffer.length : readPos;

                // don't overrun read position
                int toWrite = writePos + remainingBuffer >= readLimitPos ? (readLimitPos - writePos) : remainingBuffer;
                // Kept so an empty buffer's reader starts at the first byte just written.
                int startPos = writePos;
                System.arraycopy(buf, offset, buffer, writePos, toWrite);

                // update write position to next sample after written buffer, or go to 0 on full wrap
                writePos += toWrite;
                if (writePos == buffer.length)
                    writePos = 0;

                // read only blocks when readPos = -1, this ensures reading starts back up
                if (readPos < 0) {
                    readPos = startPos;
                    notify();
                }

                offset += toWrite;
            }
        }
    }

    @Override
    public void close() {
        synchronized (this) {
            // Discards any unread data. Later reads return -1, and blocked writes return.
            readPos = -1;
            writePos = 0;
            open = false;
            notifyAll();
        }
    }

    @Override
    public int read() throws IOException {
        synchronized (this) {
            try {
                while(open && readPos < 0)
                    wait();
            }
            catch (InterruptedException e) {
                // An interrupt is reported as end of stream; the interrupt status is kept.
                Thread.currentThread().interrupt();
                return -1;
            }

            if(!open)
                return -1;

            byte value = buffer[readPos];
            if((++readPos) == buffer.length)
                readPos = 0;

            // if read pos has caught up with write pos, buffer data is fully read
            // so set position to -1 to let write position lead again
            if(readPos == writePos)
                readPos = -1;

            // if we had blocked writes waiting for space in buffer, trigger that
            notify();
            // The mask keeps byte 0xFF as 255 so it is not taken as end of stream.
            return value & 0xFF;
        }
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        synchronized (this) {
            try {
                while(open && readPos < 0)
                    wait();
            }
            catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return -1;
            }

            if(!open)
                return -1;

            int readLimitPos = writePos > readPos ? writePos : buffer.length;
            // Example: size 8, readPos 6, writePos 2, len 5. The first copy takes 2 bytes and the
            // wrap takes min(3,2)=2, so 4 are returned and readPos becomes -1.
            int toRead = readPos + len >= readLimitPos ? (readLimitPos - readPos) : len;
            System.arraycopy(buffer, readPos, b, off, toRead);

            readPos += toRead;

            // check for wrap around
            int toRead2 = len - toRead;
            if(toRead2 > 0 && readPos == buffer.length) {
                readPos = 0;
                // make sure we limit to available bytes
                toRead2 = toRead2 < writePos ? toRead2 : writePos;

                System.arraycopy(buffer, 0, b, off+toRead, toRead2);

                readPos += toRead2;
            }
            else
                toRead2 = 0;

            if(readPos == buffer.length)
                readPos = 0;

            // if read pos has caught up with write pos, buffer data is fully read
            // so set position to -1 to let write position lead again
            if(readPos == writePos)
                readPos = -1;

            // if we had blocked writes waiting for space in buffer, trigger that
            notify();
            return toRead + toRead2;
        }
    }
}
