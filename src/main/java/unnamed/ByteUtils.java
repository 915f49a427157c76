/*
 * Packs and unpacks 3- and 4-byte integers at an offset in a byte array, in either byte order, and
 * the public methods only fix the width for the shared read and write.
 */
package unnamed;

/**
 * Reads and writes 24- and 32-bit integers in byte arrays, big-endian (network order) when
 * bigEndian is true and little-endian otherwise.
 */
public final class ByteUtils {
  private ByteUtils() {
  }

  public static int readInt24(byte[] data, int offset, boolean bigEndian) {
    // There is no sign extension, so a 24-bit value comes back between 0 and 16777215.
    return (int) read(data, offset, 3, bigEndian);
  }

  public static void writeInt24(int value, byte[] data, int offset, boolean bigEndian) {
    write(value, data, offset, 3, bigEndian);
  }

  public static int readInt(byte[] data, int offset, boolean bigEndian) {
    return (int) read(data, offset, 4, bigEndian);
  }

  public static void writeInt(int value, byte[] data, int offset, boolean bigEndian) {
    write(value, data, offset, 4, bigEndian);
  }

  private static long read(byte[] data, int offset, int length, boolean bigEndian) {
    long value = 0;
    for (int i = 0; i < length; i++) {
      // Bytes are visited most significant first, so little-endian 01 02 03 reads 0x030201.
      int b = data[offset + (bigEndian ? i : length - 1 - i)] & 0xff;
      value = (value << 8) | b;
    }
    return value;
  }

  private static void write(int value, byte[] data, int offset, int length, boolean bigEndian) {
    for (int i = 0; i < length; i++) {
      // Writing to the lowest address first, big-endian starts at the top shift and little-endian
      // at zero, and bits above the width are dropped.
      int shift = 8 * (bigEndian ? length - 1 - i : i);
      data[offset + i] = (byte) ((value >>> shift) & 0xff);
    }
  }
}
