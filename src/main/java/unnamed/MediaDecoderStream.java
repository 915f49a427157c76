/*
 * Reads media as a sequence of boxes. Without a ReadConfig index the stream is not live, and
 * reading falls back to readNextBox or the superclass. With an index, readBoxInto first returns
 * the header, sized by the index, then one frame per call. Each frame's bytes lie between its
 * index offset and the next frame's offset.
 */
package unnamed;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class MediaDecoderStream extends BoxInputStream {
    /**
     * Frame table; while it is null the stream is not live and seek throws.
     */
    public ReadConfig index;
    public int seekTimeMs;
    public Log log = LogFactory.getLog(MediaDecoderStream.class);
    public boolean noFramesLeft;
    /**
     * Only the FileInputStream constructor sets it, only then is isSeekable true, and a seek
     * repositions this channel.
     */
    public FileChannel channel;
    public int frameIndex = 0;

    public MediaDecoderStream(InputStream stream) {
        super(stream);
        this.channel = null;
        this.seekTimeMs = 0;
        this.noFramesLeft = false;
    }

    /**
     * The only constructor that makes the stream live, by setting index.
     */
    public MediaDecoderStream(FileInputStream stream, ReadConfig index) {
        super(stream);
        this.channel = stream.getChannel();
        this.index = index;
    }

    @Override
    public void seek(int timeMs) throws IOException {
        // A seek records the time, clears the end of the frames and turns buffering off; the next
        // readFrame moves the channel. It throws IllegalStateException, not IOException.
        if (this.isLive() && this.index.hasIndex()) {
            this.seekTimeMs = timeMs;
            this.noFramesLeft = false;
            this.frameIndex = this.index.getFrameForTime(timeMs);
            this.setBufferingEnabled(false);
        } else {
            throw new IllegalStateException("Index not available -- stream is not seekable");
        }
    }

    @Override
    public boolean isSeekable() {
        return this.channel != null;
    }

    @Override
    public boolean isLive() {
        return this.index != null;
    }

    @Override
    public boolean isStreaming() {
        return this.isLive();
    }

    /**
     * Reads exactly headerSize bytes into a new array. A short read throws, and any failure,
     * including that one, is rewrapped, for example "Error reading header for media: Error reading
     * header: 12 read, 40 expected".
     */
    public int readHeader(Box box) throws IOException {
        int headerSize = this.index.getHeaderSize();
        byte[] header = new byte[headerSize];

        try {
            int read = this.read(header);
            if (read != headerSize) {
                throw new IOException("Error reading header: " + Integer.toString(read) + " read, " + Integer.toString(headerSize) + " expected");
            } else {
                box.setData(header, headerSize);
                box.setTimestamp(0L);
                box.setDataSize(headerSize);
                this.setEndOfStream(true);
                return headerSize;
            }
        } catch (Exception e) {
            throw new IOException("Error reading header for media: " + e.getMessage());
        }
    }

    /**
     * Returns the number of bytes put into box, or 0 when no frame is left or the buffer cannot be
     * sized.
     */
    public int readFrame(Box box) throws IOException {
        if (!this.isLive()) {
            return this.readNextBox(box);
        } else {
            int frameTotal = this.index.getFrameCount();
            int headerSize = this.index.getHeaderSize();
            // noFramesLeft is separate from the header flag set by
            // setEndOfStream.
            if (this.noFramesLeft) {
                return 0;
            } else if (this.frameIndex >= frameTotal) {
                return 0;
            } else {
                int offset;
                // A pending seek to any time, including 0, repositions the channel.
                if (this.isLive() && this.index.hasIndex()) {
                    if (this.isBufferingEnabled()) {
                        // Sequential path: the channel is not moved, and the offset only serves to
                        // size the frame.
                        offset = this.index.getFrameOffset(this.frameIndex);
                    } else {
                        // After seek has turned buffering off, the frame is looked up again from
                        // the recorded time. An offset inside the header is raised to headerSize,
                        // so header bytes are never read as a frame.
                        this.frameIndex = this.index.getFrameForTime(this.seekTimeMs);
                        offset = this.index.getFrameOffset(this.frameIndex);
                        if (offset < headerSize) {
                            offset = headerSize;
                        }

                        this.log.debug("Wants " + Integer.toString(this.seekTimeMs) + "ms: found frame at " + Integer.toString(this.index.getFrameTime(this.frameIndex)) + "ms (offset " + Integer.toString(offset) + ")");

                        this.channel.position(offset);
                        this.setBufferingEnabled(true);
                    }
                } else {
                    offset = this.index.getFrameOffset(this.frameIndex);
                }

                int length;
                // The last frame has no following offset, so its length is taken from the array
                // that ensureBufferCapacity(0) returns, and noFramesLeft is set before the read.
                if (this.frameIndex == frameTotal - 1) {
                    length = this.ensureBufferCapacity(0).length;
                    this.noFramesLeft = true;
                } else {
                    // Example: offsets 1,200 and 1,950 give a 750-byte frame.
                    length = this.index.getFrameOffset(this.frameIndex + 1) - offset;
                }

                byte[] buffer;
                try {
                    // An IllegalArgumentException from sizing is logged and returns 0 without
                    // advancing frameIndex or setting noFramesLeft.
                    buffer = this.ensureBufferCapacity(length);
                } catch (IllegalArgumentException e) {
                    this.log.error(e.getMessage() + ": Media is too high bitrate, or corrupted.");
                    return 0;
                }

                int bytesRead = 0;
                try {
                    bytesRead = this.read(buffer, 0, length);
                    box.setData(buffer, bytesRead);
                    box.setTimestamp(this.index.getFrameTime(this.frameIndex));
                    // frameIndex advances only after a successful read.
                    ++this.frameIndex;
                } catch (IOException e) {
                    this.log.error("Error reading media: " + e.getMessage(), e);
                }

                // A read of zero bytes ends the frames, and so does a read that failed with an
                // IOException and left bytesRead at 0.
                if (bytesRead == 0) {
                    this.log.debug("No more data: Last frame!");
                    this.noFramesLeft = true;
                }

                return bytesRead;
            }
        }
    }

    /**
     * On a live stream each call resets the box and returns the header on the first call, frames
     * afterwards; a header of size 0 lets that same call go on to read a frame.
     */
    @Override
    public int readBoxInto(Box box) throws IOException {
        if (this.isLive()) {
            int result;
            box.reset();
            int headerRead = 0;
            if (!this.isEndOfStream()) {
                result = this.readHeader(box);
                this.setEndOfStream(true);
                headerRead = result;
            }

            result = headerRead;
            if (headerRead == 0) {
                result = this.readFrame(box);
            }

            return result;
        } else {
            return super.readBoxInto(box);
        }
    }
}
