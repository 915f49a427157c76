/*
 * Formats bytes as uppercase two-digit hex and concatenates them for arrays.
 */
package unnamed;

public class HexUtils {
  public static String toHex(byte[] message) {
    StringBuilder dup = new StringBuilder();
    for (byte b : message) {
      String hex = toHexByte(b);
      dup.append(hex);
    }
    return dup.toString();
  }

  public static String toHexByte(byte b) {
    int bb = b;
    // Maps signed bytes into 0–255, so -1 becomes 255, which prints as FF.
    if (bb < 0) {
      bb += 256;
    }
    String hex = Integer.toHexString(bb).toUpperCase();

    // Pads single digits, so 10 gives 0A.
    while (hex.length() < 2) {
      hex = "0" + hex;
    }
    return hex;
  }
}
