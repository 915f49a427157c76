package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayDeque;
import java.util.Iterator;

/**
 * A queue of byte buffers read as one stream: data arrives and leaves in buffer-sized pieces, and
 * numbers are read across buffer boundaries in the list's byte order. Spent buffers can be handed
 * back to a small shared pool that allocate draws on.
 */
public class Buffer2 {
    /** The largest buffer that allocate hands out. */
    public static final int MAX_SIZE = 1024 * 1024;
    private static final int MAX_POOLED_BYTES = 4 * MAX_SIZE;
    private static final ArrayDeque<ByteBuffer> POOL = new ArrayDeque<>();
    private static int pooledBytes;

    private final ArrayDeque<ByteBuffer> buffers = new ArrayDeque<>();
    private ByteOrder order = ByteOrder.BIG_ENDIAN;
    private int remaining;

    public Buffer2() {
    }

    public Buffer2(byte[] data) {
        add(ByteBuffer.wrap(data));
    }

    /** A cleared buffer of at least size bytes (at most MAX_SIZE unless more is asked), pooled if one fits. */
    public static ByteBuffer allocate(int size) {
        synchronized (POOL) {
            for (Iterator<ByteBuffer> it = POOL.iterator(); it.hasNext(); ) {
                ByteBuffer candidate = it.next();
                if (candidate.capacity() >= size) {
                    it.remove();
                    pooledBytes -= candidate.capacity();
                    candidate.clear();
                    return candidate;
                }
            }
        }
        return ByteBuffer.allocate(Math.max(size, 0));
    }

    /** Hands a spent buffer back to the pool, as long as the pool has room for it. */
    public static void reclaim(ByteBuffer buffer) {
        if (buffer == null || buffer.isReadOnly() || !buffer.hasArray() || buffer.capacity() > MAX_SIZE) {
            return;
        }
        synchronized (POOL) {
            if (pooledBytes + buffer.capacity() > MAX_POOLED_BYTES) {
                return;
            }
            buffer.clear();
            POOL.add(buffer);
            pooledBytes += buffer.capacity();
        }
    }

    /** Writes the buffer's remaining bytes to the stream, leaving the buffer read. */
    public static void writeOutputStream(OutputStream out, ByteBuffer buffer) throws IOException {
        if (buffer.hasArray()) {
            out.write(buffer.array(), buffer.arrayOffset() + buffer.position(), buffer.remaining());
            buffer.position(buffer.limit());
        } else {
            byte[] bytes = new byte[buffer.remaining()];
            buffer.get(bytes);
            out.write(bytes);
        }
    }

    public Buffer2 order(ByteOrder order) {
        this.order = order;
        return this;
    }

    public Buffer2 add(ByteBuffer buffer) {
        if (buffer.hasRemaining()) {
            remaining += buffer.remaining();
            buffers.addLast(buffer);
        }
        return this;
    }

    public int remaining() {
        return remaining;
    }

    public boolean hasRemaining() {
        return remaining > 0;
    }

    /** Takes the first buffer off the list. */
    public ByteBuffer remove() {
        ByteBuffer first = buffers.pollFirst();
        if (first != null) {
            remaining -= first.remaining();
        }
        return first;
    }

    /** Takes everything off the list as one buffer. */
    public ByteBuffer getAll() {
        if (buffers.size() == 1) {
            return remove();
        }
        ByteBuffer all = ByteBuffer.allocate(remaining);
        ByteBuffer next;
        while ((next = remove()) != null) {
            all.put(next);
        }
        all.flip();
        return all;
    }

    public byte get() {
        return read(1).get();
    }

    public byte getByte() {
        return get();
    }

    public short getShort() {
        return read(2).order(order).getShort();
    }

    public int getInt() {
        return read(4).order(order).getInt();
    }

    public void getBytes(byte[] into) {
        if (into.length > remaining) {
            throw new IllegalArgumentException("asked for " + into.length + " bytes, " + remaining + " remain");
        }
        int offset = 0;
        while (offset < into.length) {
            ByteBuffer first = buffers.peekFirst();
            int count = Math.min(first.remaining(), into.length - offset);
            first.get(into, offset, count);
            offset += count;
            remaining -= count;
            if (!first.hasRemaining()) {
                buffers.pollFirst();
            }
        }
    }

    /** Moves all bytes to the end of the other list. */
    public void transferTo(Buffer2 into) {
        ByteBuffer next;
        while ((next = remove()) != null) {
            into.add(next);
        }
    }

    /** Moves the next length bytes to the end of the other list. */
    public void transferTo(Buffer2 into, int length) {
        if (length > remaining) {
            throw new IllegalArgumentException("asked for " + length + " bytes, " + remaining + " remain");
        }
        while (length > 0) {
            ByteBuffer first = buffers.peekFirst();
            if (first.remaining() <= length) {
                length -= first.remaining();
                into.add(remove());
            } else {
                ByteBuffer part = first.duplicate();
                part.limit(part.position() + length);
                first.position(first.position() + length);
                remaining -= length;
                into.add(part);
                length = 0;
            }
        }
    }

    /** Drops all bytes, handing the buffers back to the pool. */
    public void recycle() {
        ByteBuffer next;
        while ((next = remove()) != null) {
            reclaim(next);
        }
    }

    /** The first buffer, merged with those after it until it holds at least count bytes; count bytes are consumed. */
    private ByteBuffer read(int count) {
        if (count > remaining) {
            throw new IllegalArgumentException("asked for " + count + " bytes, " + remaining + " remain");
        }
        ByteBuffer first = buffers.peekFirst();
        if (first.remaining() < count) {
            ByteBuffer merged = ByteBuffer.allocate(count);
            while (merged.hasRemaining()) {
                ByteBuffer next = buffers.peekFirst();
                int take = Math.min(next.remaining(), merged.remaining());
                ByteBuffer part = next.duplicate();
                part.limit(part.position() + take);
                merged.put(part);
                next.position(next.position() + take);
                if (!next.hasRemaining()) {
                    buffers.pollFirst();
                }
            }
            merged.flip();
            remaining -= count;
            return merged;
        }
        ByteBuffer view = first.duplicate();
        view.limit(view.position() + count);
        first.position(first.position() + count);
        remaining -= count;
        if (!first.hasRemaining()) {
            buffers.pollFirst();
        }
        return view;
    }
}
