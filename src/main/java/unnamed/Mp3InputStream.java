/*
 * Splits an MP3 byte stream into boxes, one per readNextBox call: an MPEG audio frame, an ID3v2
 * tag, or a raw chunk after a "TAG", "LY" or "AP" marker. readNextBox peeks four bytes, pushes
 * them back, and hands off to readMpegFrame or readRawFrame, which read from the start of the
 * unit. The shared Mp3Frame holds the last parsed header. Its duration advances timeUs, from which
 * each box gets a whole-second timestamp.
 */
package unnamed;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class Mp3InputStream extends MediaDecoderStream {
    public Mp3Frame frame;
    /**
     * Duration of the most recently parsed frame, treated as seconds because it is scaled by 1e6
     * into microseconds.
     */
    public float frameDuration = 0.0f;
    /**
     * Running total of frame durations so far, in microseconds.
     */
    public long timeUs = 0;

    public Mp3InputStream(InputStream input) {
        super(input);
        this.frame = new Mp3Frame();
        setEndOfStream(true);
    }

    public Mp3InputStream(FileInputStream input, ReadConfig readConfig) {
        super(input, readConfig);
        this.frame = new Mp3Frame();
        setEndOfStream(true);
    }

    @Override
    public void setName(String name){
    }
    @Override
    public boolean isFinished() {
        return true;
    }
    @Override
    public String getName(){
        return "audio/mpeg";
    }


    /**
     * Yields an empty key-frame box and consumes no input.
     */
    @Override
    public int readFirstBox(Box aBox) throws IOException {
        aBox.clear();
        aBox.setKeyFrame(true);
        return 0;
    }

    @Override
    public int readNextBox(Box aBox) throws IOException {
        try {
            int rv = 0;
            byte[] buffer = ensureBufferCapacity(4);
            // A negative count means end of stream, which is reported as -1.
            int len = readFully(buffer, 0, 4);
            if (len < 0) {
                return -1;
            }

            // The peeked bytes go back so that the chosen reader sees the unit from its first
            // byte; readMpegFrame and the ID3 branch re-read them as part of their headers.
            unreadBytesRange(buffer, 0, len);
            byte byte1 = buffer[0];
            if (byte1 == (byte) 0xFF) {
                rv = readMpegFrame(aBox);
            } else if (byte1 == 'I' && buffer[1] == 'D') {
                buffer = new byte[10];
                rv = readFully(buffer, 0, buffer.length);
                if (rv < 0) {
                    return -1;
                }
                // Only a full "ID3" signature is read as a tag; other data starting with "ID"
                // gives a 0-byte result after its 10 bytes were read.
                if (buffer[0] == 'I' && buffer[1] == 'D' && buffer[2] == '3') {
                    // ID3v2 tag size is stored as four 7-bit bytes
                    int headerLength = ((buffer[6] & 0x7F) << 21) |
                            ((buffer[7] & 0x7F) << 14) |
                            ((buffer[8] & 0x7F) << 7) |
                            (buffer[9] & 0x7F);
                    // For example, size bytes 00 00 02 01 give (2 << 7) | 1 = 257, so the box is
                    // 267 bytes including the 10-byte header.
                    byte[] header = new byte[10 + headerLength];
                    rv = readFully(header, 10, headerLength);
                    if (rv < 0) {
                        return -1;
                    } else {
                        // The 10 header bytes are copied in front of the body so that the box
                        // holds the whole tag.
                        System.arraycopy(buffer, 0, header, 0, 10);
                        aBox.setData(header, header.length);
                        rv = header.length;
                    }
                } else {
                    rv = 0;
                }
            } else if (byte1 == 'T' && buffer[1] == 'A' && buffer[2] == 'G') {
                rv = readRawFrame(aBox);
            } else if (byte1 == 'L' && buffer[1] == 'Y') {
                rv = readRawFrame(aBox);
            } else if (byte1 == 'A' && buffer[1] == 'P') {
                rv = readRawFrame(aBox);
            } else {
                throw new IOException("BitstreamException: Unknown frame type in MP3 stream. Out of sync");
            }
            return rv;
        } catch (Exception e) {
            // Every failure is rewrapped here, including the out-of-sync IOException thrown above.
            throw new IOException("BitstreamException: " + e.toString());
        }
    }

    /**
     * Takes up to 8192 bytes from one read call and stamps the box after adding the last frame's
     * duration, whereas readMpegFrame stamps first.
     */
    public final int readRawFrame(Box aBox) throws IOException {
        byte[] header = new byte[8192];
        int len = this.read(header);
        aBox.setData(header, len);
        frameDuration = frame.getDuration();

        timeUs += frameDuration * 1000000.0;
        // Integer division gives whole seconds; timeUs 2,612,244 stamps 2.
        aBox.setTimestamp(timeUs / 1000000);

        return len;
    }

    /**
     * Reads one MPEG audio frame into the box.
     *
     * @return number of bytes written to the box, or a negative value at end of stream.
     */
    public final int readMpegFrame(Box aBox) throws IOException {
        byte[] header = ensureBufferCapacity(4);
        int len = readFully(header, 0, 4);
        if (len < 0) {
            return len;
        }

        int headerValue = parseHeaderValue(header);
        frame.parseHeader(headerValue);
        // frameSize counts the bytes after the 4-byte header, so 413 gives a 417-byte box.
        int nSlots = frame.frameSize;
        int total = nSlots + 4;

        header = ensureBufferCapacity(total);
        len = readFully(header, 4, nSlots);
        if (len < 0) {
            return -1;
        }
        aBox.setData(header, total);

        // The box carries the frame's start time, taken before its own duration is added.
        long position = timeUs / 1000000;
        aBox.setTimestamp(position);

        frameDuration = frame.getDuration();
        timeUs += frameDuration * 1000000.0;
        return total;
    }

    /**
     * Combines the four header bytes into a big-endian int.
     *
     * @param header the MPEG frame header, 4 bytes
     * @return the header as an int
     */
    public int parseHeaderValue(byte[] header) {
        // The masks drop each byte's sign extension: FF FB 90 64 gives 0xFFFB9064, while an
        // unmasked (byte) 0x90 would widen to 0xFFFFFF90 and overwrite the upper bits.
        int result = ((header[0] << 24) & 0xFF000000) | ((header[1] << 16) & 0x00FF0000);
        result |= ((header[2] << 8) & 0x0000FF00) | (header[3] & 0x000000FF);
        return result;
    }

    public float getFrameDuration() {
        return frameDuration;
    }

    public Mp3Frame getFrame() {
        return frame;
    }
}
