/*
 * Models one FLV tag: an 11-byte header holding type, body size and timestamp, followed by the
 * body. The stream constructor reads the header and then the body. readExtra and getExtraHeader
 * are hooks that return null here and let subclasses carry extra bytes after the standard header.
 * headerBytes acts as a cache: the type and timestamp setters clear it, and getHeaderBytes
 * rebuilds it from the fields when it is null. bodyBytes is filled from emptyBody when absent, and
 * toBytes joins the header and body into one array.
 */
package unnamed;

import com.stw.core.media.format.flv.FlvException;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.util.Arrays;

public class FlvTag implements Cloneable {

    public static final byte TYPE_AUDIO = 8;
    public static final byte TYPE_VIDEO = 9;
    public static final byte TYPE_SCRIPT = 18;
    public static final byte TYPE_DATA = 68;

    public static final int HEADER_SIZE = 11;

    /**
     * Caps the temporary read buffer, so a large declared size does not allocate a chunk of that
     * size up front.
     */
    private static final int READ_CHUNK_SIZE = 64 * 1024;

    public byte type = 0;
    public int bodySize = 0;
    public int timeStamp = 0;
    /**
     * Raw header including any extra bytes; null means getHeaderBytes must rebuild it with
     * buildHeader.
     */
    public byte[] headerBytes;
    public byte[] bodyBytes;


    public FlvTag()
    {
        type = 0;
        bodySize = 0;
        timeStamp = 0;
    }

    /**
     * Order matters: readBody reads exactly the bodySize that readHeader leaves behind.
     */
    public FlvTag(BoxInputStream is) throws IOException, FlvException
    {
        this.readHeader(is);
        this.readBody(is);
    }

    /**
     * Shares the header and body arrays with other, whereas clone copies them.
     */
    public FlvTag(FlvTag other)
    {
        this.type = other.type;
        this.bodySize = other.bodySize;
        this.timeStamp = other.timeStamp;
        this.headerBytes = other.headerBytes;
        this.bodyBytes = other.bodyBytes;
    }

    /*
     * Reads the 11-byte tag header: type, body size and timestamp
     * (bytes 4-6 hold the lower 24 bits, byte 7 the upper 8 bits).
     */
    public final void readHeader(BoxInputStream is) throws IOException, FlvException
    {
        final byte[] header = new byte[HEADER_SIZE];
        int r = is.readFully(header, 0, HEADER_SIZE);
        // A negative result from readFully is treated as the end of the stream.
        if (r < 0) throw new EOFException();
        this.type = header[0];
        this.bodySize = ByteUtils.readInt24(header, 1, true);
        // Each signed byte is mapped to 0-255 before shifting, because Java bytes are signed; for
        // example 0x80 reads as -128, and adding 0x100 gives 128.
        this.timeStamp = (header[7] < 0 ? (int)(header[7]) + 0x100 : (int)(header[7])) << 24 |
                (header[4] < 0 ? (int)(header[4]) + 0x100 : (int)(header[4])) << 16 |
                (header[5] < 0 ? (int)(header[5]) + 0x100 : (int)(header[5])) << 8 |
                (header[6] < 0 ? (int)(header[6]) + 0x100 : (int)(header[6]));

        // Check if extra header
        byte[] bb = this.readExtra(is);
        // The header's size field also counts the extra bytes, so they are subtracted from
        // bodySize: a declared size of 100 with 5 extra bytes leaves a 95-byte body.
        if (bb != null) {
            final byte[] all = new byte[HEADER_SIZE + bb.length];
            System.arraycopy(header, 0, all, 0, HEADER_SIZE);
            System.arraycopy(bb, 0, all, HEADER_SIZE, bb.length);
            this.headerBytes = all;
            this.bodySize -= bb.length;
        } else {
            this.headerBytes = header;
        }
    }

    /**
     * Subclass hook; returning null means the header has no extra bytes.
     */
    public byte[] readExtra(BoxInputStream is) throws IOException, FlvException
    {
        return null;
    }

    public void readBody(BoxInputStream is) throws IOException, FlvException
    {
        // A negative size, for example when the extra bytes exceed the declared size, becomes an
        // empty body without reading anything.
        if (this.bodySize < 0) {
            this.bodySize = 0;
            return;
        }
        int remaining = this.bodySize;
        // A zero size gives a zero-length chunk and skips the loop, which leaves an empty body.
        final int chunkSize = Math.min(remaining, READ_CHUNK_SIZE);
        final ByteArrayOutputStream out = new ByteArrayOutputStream(chunkSize);
        final byte[] chunk = new byte[chunkSize];
        while (remaining > 0) {
            final int n = Math.min(remaining, chunk.length);
            int r = is.readFully(chunk, 0, n);
            if (r < 0) {
                // Keeps the bytes read so far in bodyBytes before signalling the early end of the
                // stream.
                this.bodyBytes = out.toByteArray();
                throw new EOFException();
            }
            out.write(chunk, 0, n);
            remaining -= n;
        }
        this.bodyBytes = out.toByteArray();
    }

    public int getTimeStamp()
    {
        return timeStamp;
    }

    @Override
    public FlvTag clone()
    {
        try {
            FlvTag clone = (FlvTag)(super.clone());
            // Copies both arrays so that the clone can be changed independently of this tag.
            clone.headerBytes = this.headerBytes == null ? null : this.headerBytes.clone();
            clone.bodyBytes = this.bodyBytes == null ? null : this.bodyBytes.clone();
            return clone;
        } catch (CloneNotSupportedException ex) {
            // Since we are clonable, this will not happen.
            throw new AssertionError();
        }
    }

    public int getTotalSize()
    {
        // Goes through the getters, so a missing header is built and a missing body is replaced by
        // emptyBody first.
        return this.getHeaderBytes().length + this.getBodyBytes().length;
    }

    public void reset()
    {
        // The type is kept; only the size, the timestamp and both arrays are cleared.
        this.bodySize = 0;
        this.timeStamp = 0;
        this.headerBytes = null;
        this.bodyBytes = null;
    }

    public int getHeaderSize()
    {
        // Reads the field directly rather than rebuilding it, so it needs headerBytes to be set.
        return this.headerBytes.length;
    }

    public byte[] getHeaderBytes()
    {
        return this.headerBytes == null ? this.buildHeader() : this.headerBytes;
    }

    /**
     * Recreates the header from the current fields. The size field covers the extra bytes as well,
     * which matches readHeader subtracting them: a 95-byte body with 5 extra bytes writes 100. The
     * timestamp's top byte goes to index 7, after the lower three bytes.
     */
    public byte[] buildHeader()
    {
        final byte[] extra = this.getExtraHeader();
        final int extraSize = extra == null ? 0 : extra.length;

        final byte[] header = new byte[HEADER_SIZE + extraSize];

        header[0] = this.getType();
        ByteUtils.writeInt24(this.getBodySize() + extraSize, header, 1, true);
        final int timestamp = this.getTimeStamp();
        header[7] = (byte)((timestamp >>> 24) & 0xff);
        header[4] = (byte)((timestamp >>> 16) & 0xff);
        header[5] = (byte)((timestamp >>> 8) & 0xff);
        header[6] = (byte)(timestamp & 0xff);

        if (extra != null) {
            System.arraycopy(extra, 0, header, HEADER_SIZE, extra.length);
        }

        return header;
    }

    public byte[] getExtraHeader()
    {
        return null;
    }

    /**
     * Subclass hook that supplies the body used when none has been set.
     */
    public byte[] emptyBody()
    {
        return new byte[0];
    }

    public byte[] getBodyBytes()
    {
        if (this.bodyBytes == null) {
            // setBodyBytes also sets bodySize to the array's length.
            this.setBodyBytes(this.emptyBody());
        }

        return this.bodyBytes;
    }

    public void clearBody()
    {
        this.bodyBytes = null;
        this.bodySize = 0;
    }

    public void clearHeader()
    {
        this.headerBytes = null;
    }

    public byte getType()
    {
        return type;
    }

    public void setType(byte type)
    {
        this.type = type;
        // Clears the cached header so the next getHeaderBytes rebuilds it with the new type.
        this.clearHeader();
    }

    public int getBodySize()
    {
        if (this.bodyBytes == null) {
            this.setBodyBytes(this.emptyBody());
        }
        return this.bodySize;
    }

    public void setHeaderBytes(byte[] headerBytes)
    {
        this.headerBytes = headerBytes;
    }

    public void setBodyBytes(final byte[] bodyBytes)
    {
        // Does not touch headerBytes, so a cached header keeps the size field it already had.
        this.bodyBytes = bodyBytes;
        this.setBodySize(bodyBytes.length);
    }

    public void setBodyRange(final byte[] bodyBytes, final int i, final int len)
    {
        // Reuses the caller's array when the range covers all of it; otherwise copies len bytes
        // starting at index i.
        if (i == 0 && len == bodyBytes.length) {
            this.bodyBytes = bodyBytes;
            this.bodySize = len;
        } else {
            final byte[] body = new byte[len];
            System.arraycopy(bodyBytes, i, body, 0, len);
            this.bodyBytes = body;
            this.bodySize = len;
        }
    }

    public void setBodySize(int bodySize)
    {
        // Sets only this field; bodyBytes and any cached header stay as they are.
        this.bodySize = bodySize;
    }

    public void setTimeStamp(final int timeStamp)
    {
        this.timeStamp = timeStamp;
        this.clearHeader();
    }

    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        // Uses the same five fields as equals, so equal tags produce equal hashes.
        result = prime * result + Arrays.hashCode(bodyBytes);
        result = prime * result + bodySize;
        result = prime * result + Arrays.hashCode(headerBytes);
        result = prime * result + timeStamp;
        result = prime * result + type;
        return result;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (!(obj instanceof FlvTag))
            return false;
        FlvTag other = (FlvTag)obj;
        // Compares the raw cached fields, so a tag whose header is still null differs from one
        // holding an identical built header.
        if (!Arrays.equals(bodyBytes, other.bodyBytes))
            return false;
        if (bodySize != other.bodySize)
            return false;
        if (!Arrays.equals(headerBytes, other.headerBytes))
            return false;
        if (timeStamp != other.timeStamp)
            return false;
        if (type != other.type)
            return false;
        return true;
    }

    @Override
    public String toString()
    {
        return "FlvTag [type=" + this.type + ", bodySize=" + this.bodySize + ", timeStamp=" + this.timeStamp +
                ", headerBytes=" + Arrays.toString(this.headerBytes) + ", bodyBytes=" + Arrays.toString(this.bodyBytes) + "]";
    }

    public byte[] toBytes()
    {
        final byte[] headerBytes = this.getHeaderBytes();
        final int headerSize = headerBytes.length;

        final byte[] bodyBytes = this.getBodyBytes();
        final int bodySize = this.getBodySize();

        final byte[] bb = new byte[headerSize + bodySize];
        System.arraycopy(headerBytes, 0, bb, 0, headerSize);
        // Copies only bodySize bytes of the body after the header; any later bytes in the array
        // are left out.
        System.arraycopy(bodyBytes, 0, bb, headerSize, bodySize);

        return bb;
    }
}
