package unnamed;

/**
 * A reusable packet buffer kept by an ObjectPool2: it holds a copy of the bytes last set and
 * grows its buffer when a longer packet comes.
 */
public class PoolItem implements SizedBytes {
    public byte[] data;
    public int length;

    public PoolItem(int capacity) {
        this.data = new byte[capacity];
    }

    /** Copies length bytes of source, from offset on, into this packet. */
    public void setData(byte[] source, int offset, int length) {
        if (data.length < length) {
            data = new byte[length];
        }
        System.arraycopy(source, offset, data, 0, length);
        this.length = length;
    }

    @Override
    public byte[] getData() {
        return data;
    }

    @Override
    public int getLength() {
        return length;
    }
}
