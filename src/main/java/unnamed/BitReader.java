package unnamed;

/**
 * Reads bit fields, most significant bit first, from a byte array.
 */
public class BitReader {
  public final byte[] data;
  public int bitPosition;

  public BitReader(byte[] data) {
    this.data = data;
  }

  public int readBits(int count) {
    int value = 0;
    for (int i = 0; i < count; i++) {
      int bit = (data[bitPosition >> 3] >> (7 - (bitPosition & 7))) & 1;
      value = (value << 1) | bit;
      bitPosition++;
    }
    return value;
  }
}
