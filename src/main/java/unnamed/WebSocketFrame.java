/*
 * Builds and parses single WebSocket frames. encode writes the FIN bit and opcode, a 7-, 16- or
 * 64-bit length field, a fresh four-byte mask and the payload XORed with it. The byte-array
 * constructor decodes a whole frame already in memory. The stream constructor reads one frame,
 * accepting only binary frames (opcode 2), which carry a payload, and close frames (opcode 8),
 * which only set closeFrame.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.security.SecureRandom;
import java.util.Random;

public class WebSocketFrame {

    /**
     * Two fixed header bytes plus the four-byte mask that encode always writes; extended length
     * bytes come on top.
     */
    public static final int MIN_HEADER_LENGTH = 6;

    public byte opcode;
    public boolean fin;
    public byte[] payload;
    public boolean closeFrame = false;

    public WebSocketFrame(byte opcode, boolean fin, byte[] payload) {
        this.opcode = opcode;
        this.fin = fin;

        // encode reads payload.length, so a frame built for encoding needs a non-null payload. The
        // clone keeps the caller's later changes out of the frame.
        if (payload != null)
            this.payload = payload.clone();
    }

    public static void writeFirstByte(ByteBuffer buffer, byte opcode, boolean fin) {
        // Set (or clear) the FIN bit
        byte firstByte = (byte) (fin ? 0x80 : 0);

        // Lower 4 bits are opcodes
        firstByte |= (opcode & 0xF);

        buffer.put(firstByte);
    }

    /**
     * Lengths up to 125 fit in the second byte. 126 to 65535 use marker 126 plus two big-endian
     * bytes, and larger lengths use marker 127 plus eight bytes whose top four are zero. A masked
     * length of 300 writes 0xFE, 0x01, 0x2C.
     */
    public static void writeLength(ByteBuffer buffer, int length, boolean isMasked) {
        if (length < 0)
            throw new IllegalArgumentException("Length cannot be negative");

        // If the length is masked, set the high bit
        int maskBit = isMasked ? 0x80 : 0;
        if (length > 65535) {
            buffer.put((byte) (0x7f | maskBit));
            buffer.put((byte) 0);
            buffer.put((byte) 0);
            buffer.put((byte) 0);
            buffer.put((byte) 0);
            buffer.put((byte) ((length >> 24) & 0xFF));
            buffer.put((byte) ((length >> 16) & 0xFF));
            buffer.put((byte) ((length >> 8) & 0xFF));
            buffer.put((byte) (length & 0xFF));
        } else if (length >= 126) {
            buffer.put((byte) (0x7e | maskBit));
            buffer.put((byte) (length >> 8));
            buffer.put((byte) (length & 0xff));
        } else {
            buffer.put((byte) (length | maskBit));
        }
    }

    /**
     * Writes only the length field and, when a mask is given, the four mask bytes after it; the
     * caller writes the payload.
     */
    public static void writeMaskedPayload(ByteBuffer buffer, int payloadLength, byte[] mask) {
        if (mask != null) {
            writeLength(buffer, payloadLength, true);
            buffer.put(mask);
        } else {
            writeLength(buffer, payloadLength, false);
        }
    }

    /**
     * Four independent bytes from SecureRandom, each 0 to 255; encode draws a new key on every
     * call.
     */
    public static byte[] generateMask() {
        Random random = new SecureRandom();
        byte[] mask = {
                (byte) random.nextInt(256),
                (byte) random.nextInt(256),
                (byte) random.nextInt(256),
                (byte) random.nextInt(256),
        };

        return mask;
    }

    public byte[] encode() {
        // Matches the bytes written exactly: a 300-byte payload gives 6 + 300 + 2 = 308. So the
        // backing array returned below is the whole frame.
        int allocation = MIN_HEADER_LENGTH + payload.length;
        if (payload.length > 65535)
            allocation += 8;
        else if (payload.length >= 126)
            allocation += 2;

        ByteBuffer buffer = ByteBuffer.allocate(allocation);
        writeFirstByte(buffer, opcode, fin);

        byte[] mask = generateMask();
        writeMaskedPayload(buffer, payload.length, mask);

        // Mask the payload
        for (int i = 0; i < payload.length; i++) {
            // Byte i is XORed with mask byte i mod 4. Decoding applies the same XOR to restore the
            // original bytes.
            buffer.put((byte) (payload[i] ^ mask[i % 4]));
        }

        buffer.flip();
        return buffer.array();
    }

    public byte getOpcode() {
        return opcode;
    }

    public byte[] getPayload() {
        return payload;
    }

    public boolean isCloseFrame() {
        return closeFrame;
    }

    public boolean isFin() {
        return fin;
    }

    public final void applyFirstByte(byte firstByte) {
        fin  = ((firstByte & 0x80) != 0);
        opcode  = (byte) (firstByte & 0xF);
    }

    public WebSocketFrame(byte[] bytes) {

        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        applyFirstByte(buffer.get());

        byte secondByte = buffer.get();
        boolean isMasked = ((secondByte & 0x80) != 0);
        // The low seven bits are either the length itself or 126/127, marking a 2- or 8-byte
        // extended length that replaces it.
        long length = (byte) (secondByte & 0x7F);

        // If allocation is 0 at the end, then the payload length is < 126 bytes
        // If allocation is 2 at the end, then the payload length is between 126 and 65535 bytes
        // If allocation is 8 at the end, then the payload length > 65535 bytes
        int allocation = 0;
        if (length == 127)
            allocation = 8;
        else if (length == 126)
            allocation = 2;

        if (allocation > 0)
            length = 0;

        // Reads the extended length big-endian, so the first byte is shifted furthest. Marker 126
        // followed by 0x01 0x2C gives 256 + 44 = 300.
        while (--allocation >= 0) {
            length |= (long) (buffer.get() & 0xFF) << (8 * allocation);
        }

        byte[] mask = null;
        if (isMasked) {
            mask = new byte[4];
            buffer.get(mask, 0, 4);
        }

        // An 8-byte length with its top bit set turns negative, and a length beyond the remaining
        // bytes would overrun. Both are rejected before the payload array is sized.
        if (length < 0 || length > buffer.remaining())
            throw new IllegalArgumentException("Invalid payload length: " + length);
        int payloadLength = (int) length;

        payload = new byte[payloadLength];
        buffer.get(payload, 0, payloadLength);
        if (isMasked) {
            for (int i = 0; i < payload.length; i++) {
                payload[i] ^= mask[i % 4];
            }
        }
    }

    public WebSocketFrame(InputStream inputStream) throws IOException {
        // A close frame reads nothing past this byte and leaves payload null; any opcode other
        // than 2 or 8 throws.
        byte firstByte = (byte) inputStream.read();

        applyFirstByte(firstByte);

        if (opcode == 0x2) {
            byte secondByte = (byte) readByte(inputStream);
            boolean isMasked = ((secondByte & 0x80) != 0);
            long length = (byte) (secondByte & 0x7F);

            int allocation = 0;
            if (length == 127)
                allocation = 8;
            else if (length == 126)
                allocation = 2;


            if (allocation > 0)
                length = 0;

            while (--allocation >= 0) {
                length |= (long) (readByte(inputStream) & 0xFF) << (8 * allocation);
            }

            // The payload goes into a single array, whose size is an int.
            if (length < 0 || length > Integer.MAX_VALUE)
                throw new IOException("Invalid payload length: " + length);

            byte[] mask = null;
            if (isMasked) {
                mask = readFully(inputStream, 4);
            }

            // Read the bytes from the input stream in a loop, since read() may return
            // fewer bytes than requested (for example, if we read from a socket).
            payload = readFully(inputStream, (int) length);

            if (isMasked) {
                for (int i = 0; i < payload.length; i++) {
                    payload[i] ^= mask[i % 4];
                }
            }
        } else if (opcode == 0x8) {
            closeFrame = true;
        } else {
            throw new IOException("Invalid Frame: Opcode: " + opcode);
        }
    }

    /**
     * Turns read's -1 end-of-stream result into EOFException, so callers only see values 0 to 255.
     */
    private static int readByte(InputStream inputStream) throws IOException {
        int value = inputStream.read();
        if (value < 0)
            throw new EOFException("Unexpected end of stream");
        return value;
    }

    /**
     * Loops until exactly length bytes arrive, throwing EOFException if the stream ends first. The
     * output buffer starts at 8192 bytes or fewer and grows only with bytes actually read. A
     * length of 0 returns an empty array.
     */
    private static byte[] readFully(InputStream inputStream, int length) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(length, 8192));
        byte[] chunk = new byte[8192];
        int bytesLeft = length;
        while (bytesLeft > 0) {
            int read = inputStream.read(chunk, 0, Math.min(chunk.length, bytesLeft));
            if (read < 0)
                throw new EOFException("Unexpected end of stream");
            out.write(chunk, 0, read);
            bytesLeft -= read;
        }
        return out.toByteArray();
    }

}
