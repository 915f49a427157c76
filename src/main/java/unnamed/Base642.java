/*
 * Converts bytes to text and back over the 64-character alphabet: each 3-byte group is read as a
 * 24-bit number, first byte highest, and written as four characters, lowest sextet first, and
 * decode reverses this. No padding is added, so tails of two or one byte take three or two
 * characters.
 */
package unnamed;

/**
 * A Base64-style codec using the alphabet below, least significant sextet first.
 */
public class Base642 {

    public static final String ALPHABET =
            "./0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";

    public static final char[] ALPHABET_CHARS = ALPHABET.toCharArray();

    public static byte[] decode(String in) {

        byte[] a = in.getBytes();
        int tLen = a.length;
        // Three bytes for every four characters, rounded down; for example, 6 characters give 4
        // bytes, 3 from the full group and 1 from the two-character tail.
        byte[] answer = new byte[tLen * 3 / 4];
        int dLen = tLen;

        int sndx = 0, dndx = 0;
        while (dLen >= 4) {
            // Decode the next 4 bytes into 3...
            long bits = decodeSextets(a, sndx, 4);
            dLen -= 4;
            sndx += 4;
            // Fills the group from its last byte backward, so the first output byte gets the
            // highest 8 bits, matching the byte order in encode.
            for (int j = 2; j >= 0; j--) {
                answer[dndx + j] = (byte) (bits & 255);
                bits >>= 8;
            }
            dndx += 3;
        }

        if (dLen == 3) {
            long bits = decodeSextets(a, sndx, 3);
            for (int j = 1; j >= 0; j--) {
                answer[dndx + j] = (byte) (bits & 255);
                bits >>= 8;
            }
        }

        if (dLen == 2) {
            long bits = decodeSextets(a, sndx, 2);
            answer[dndx + 0] = (byte) (bits & 255);
        }

        // A lone leftover character is ignored, since encode produces only tails of three or two
        // characters.
        return answer;
    }

    public static String encode(byte[] a) {
        int off = 0, aLen = a.length;
        int eLen = ((aLen + 2) / 3) * 4;
        StringBuffer result = new StringBuffer(eLen);
        while (aLen >= 3) {
            long bits = ((a[off] & 0xFF) << 16) | ((a[off + 1] & 0xFF) << 8) |
                    (a[off + 2] & 0xFF);
            off += 3;
            aLen -= 3;
            result.append(encodeSextets(bits, 4));
        }

        // Need to handle the trailing stuff...
        if (aLen == 2) {
            long bits = ((a[off] & 0xFF) << 8) | (a[off + 1] & 0xFF);
            result.append(encodeSextets(bits, 3));
        }

        if (aLen == 1) {
            // One byte needs two sextets; for example, 76 is 1*64+12, so it encodes to "A/" and
            // decodes back to 76.
            long bits = (a[off] & 0xFF);
            result.append(encodeSextets(bits, 2));
        }
        return result.toString();
    }

    /**
     * Decodes <code>count</code> characters from the subarray <code>a</code>
     * starting at offset <code>off</code> into an unsigned <code>long</code>,
     * the first character giving the least significant sextet.
     */
    public static final long decodeSextets(byte[] a, int off, int count) {
        long answer = 0;
        int shift = 0;
        while (count > 0) {
            count--;
            int b = a[off++];
            // Maps characters to alphabet positions: '.' and any unlisted character give 0, '/'
            // gives 1, digits 2 to 11, upper case 12 to 37, lower case 38 to 63; for example, 'A'
            // is 65-53=12.
            long sextet = (b == '/') ? 1 : 0;
            if (b >= '0' && b <= '9')
                sextet = b - 46;
            if (b >= 'A' && b <= 'Z')
                sextet = b - 53;
            if (b >= 'a' && b <= 'z')
                sextet = b - 59;
            answer += sextet << shift;
            shift += 6;
        }
        return answer;
    }

    /**
     * Encodes the <code>count</code> least significant sextets of the
     * <code>long</code> into <code>count</code> characters.
     */
    public static final String encodeSextets(long x, int count) {
        // Backwards...
        StringBuffer buf = new StringBuffer(count);
        while (count > 0) {
            int sextet = ((int) x) & 0x3F;
            buf.append(ALPHABET_CHARS[sextet]);
            x >>= 6;
            count--;
        }
        return buf.toString();
    }
}
