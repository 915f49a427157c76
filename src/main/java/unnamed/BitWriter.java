package unnamed;

/**
 * Writes bit fields, most significant bit first, into a byte array of a fixed size.
 */
public class BitWriter {
  public final byte[] data;
  public int bitPosition;

  public BitWriter(int size) {
    this.data = new byte[size];
  }

  /** Writes the low count bits of value. */
  public void writeBits(int value, int count) {
    for (int i = count - 1; i >= 0; i--) {
      if (((value >> i) & 1) != 0) {
        data[bitPosition >> 3] |= (byte) (0x80 >> (bitPosition & 7));
      }
      bitPosition++;
    }
  }

  public byte[] toByteArray() {
    return data;
  }
}
