/*
 * Hands out ByteBuffers whose requested size is clamped between a settable minimum and a fixed
 * maximum, with a settable default size for calls that name no size.
 */
package unnamed;

import java.nio.ByteBuffer;

public class ByteBufferAllocator {
    public int defaultSize = 0;
    public int minSize = 4096;
    public final int maxSize;

    public ByteBufferAllocator() {
        this(Buffer2.MAX_SIZE);
    }

    public ByteBufferAllocator(int maxSize) {
        this.maxSize = maxSize;
    }

    public ByteBuffer allocateDefault() {
        return allocate(defaultSize);
    }

    public ByteBuffer allocate(int size) {
        // Clamps into [minSize, maxSize]. With minSize 4096, a request of 100 or the default of 0
        // becomes 4096. If minSize is set above maxSize, maxSize wins.
        return Buffer2.allocate(Math.min(Math.max(size, minSize), maxSize));
    }

    public int getMaxSize() {
        return maxSize;
    }

    public int getMinSize() {
        return minSize;
    }

    public void setDefaultSize(int defaultSize) {
        this.defaultSize = defaultSize;
    }

    public ByteBufferAllocator setMinSize(int minSize) {
        this.minSize = minSize;
        return this;
    }

    public void setDefaultSizeForLength(long length) {
        defaultSize = (int)length * 2;
    }
}
