/*
 * Compresses data passed through filter into a ZIP archive held in memory. Each filter call writes
 * the incoming buffers to the zip stream, then returns whatever compressed bytes have reached the
 * byte buffer and empties it. Writes need an entry opened with putNextEntry and later closed with
 * closeEntry. end closes the archive and writes a final buffer.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipEncoder extends BaseEncoder {

    public ByteArrayOutputStream buffer;
    public ZipOutputStream zipStream;

    public ZipEncoder(Connection2 connection) {
        super(connection);
        buffer = new ByteArrayOutputStream();
        zipStream = new ZipOutputStream(buffer);
    }

    @Override
    public Buffer2 filter(Buffer2 buffer2) {
        try {
            if (buffer2 != null) {
                while (buffer2.remaining() > 0) {
                    ByteBuffer byteBuffer = buffer2.remove();
                    Buffer2.writeOutputStream(zipStream, byteBuffer);
                    Buffer2.reclaim(byteBuffer);
                }
            }

            // The result can be empty, because the deflater may hold data back until later writes
            // or close.
            Buffer2 res = new Buffer2(this.buffer.toByteArray());
            this.buffer.reset();
            return res;
        } catch (IOException e) {
            reportError(e);
            return null;
        } finally {
            // The incoming buffer is recycled even when writing fails.
            if(buffer2 != null) {
                buffer2.recycle();
            }

        }
    }

    public void closeEntry() throws IOException {
        this.zipStream.closeEntry();
    }

    public void putNextEntry(ZipEntry e) throws IOException {
        this.zipStream.putNextEntry(e);
    }

    @Override
    public void end() {
        try {
            this.zipStream.close();
        } catch (IOException e) {
            this.reportError(e);
            return;
        }

        this.setMaxBufferSize(Integer.MAX_VALUE);
        this.write(new Buffer2());
        super.end();
    }

    public void reportError(Exception error) {
        ExceptionHandler handler = this.getSink();
        // Errors are dropped when no sink is set.
        if(handler != null) {
            handler.onError(error);
        }

    }
}
