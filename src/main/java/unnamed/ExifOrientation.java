/*
 * Reads a JPEG's rotation from its Exif metadata. getOrientation walks the marker segments to find
 * the Exif APP1 block, checks the TIFF header for byte order, then scans the first IFD for the
 * orientation tag and maps its value to degrees. readInt assembles the multi-byte integers in
 * either byte order. A missing Exif block, an unrecognised header or an orientation value it does
 * not handle yields 0.
 */
package unnamed;

public class ExifOrientation {

    public static final String EXIF_TAG = "CameraExif";

    public static int getOrientation(byte[] jpeg, int offset, int length) {
        if (jpeg == null) {
            return 0;
        }

        // end is exclusive. length is reused below to hold the number of bytes left in the Exif
        // block.
        int end = offset + length;
        // stays 0 unless an Exif APP1 segment is found
        length = 0;
        int position = 0;

        // ISO/IEC 10918-1:1993(E)
        while (offset + 3 < end) {
            int curr = offset++;
            // Every segment must start with 0xFF; any other byte ends the scan.
            if ((jpeg[curr] & 0xFF) != 0xFF) {
                break;
            }

            int marker = (jpeg[offset++] & 0xFF);
            // fill byte, the marker follows
            if (marker == 0xFF) {
                // Steps back one byte so the next iteration reads this 0xFF as the start of the
                // marker.
                offset--;
                continue;
            }
            // SOS: entropy-coded data follows
            else if (marker == 0xDA) {
                break; // no more tags for exif
            }
            // SOI or TEM, segments without a length
            else if (marker == 0xD8 || marker == 0x01) {
                continue;
            }
            // EOI
            else if (marker == 0xD9) {
                break;
            }

            // The segment length is big-endian and counts its own two bytes, so any value below 2
            // is malformed.
            int next = readInt(jpeg, offset, 2, false) ; // next block size
            if (next < 2 || (offset + next) > end) {
                return 0;
            }

            // APP1 0xE1 (225) starting with "Exif" and two zero bytes
            if (marker == 0xE1 && next >= 8 &&
                    readInt(jpeg, offset + 2, 4, false) == 0x45786966 &&
                    readInt(jpeg, offset + 6, 2, false) == 0) {
                // Skips the length field, the Exif signature and the two zero bytes. After this,
                // position points at the TIFF header and length covers the bytes from there on.
                offset += 8;
                length = next - 8;
                position = offset;
                break;
            }

            offset += next;
        }

        // A block of 8 bytes or fewer cannot hold the 8-byte TIFF header and an IFD. This check
        // also catches the case where no Exif segment was found and length stayed 0.
        if (length <= 8) {
            return 0;
        }

        // byte order: "II" (Intel, little endian) or "MM" (Motorola, big endian)
        int tag = readInt(jpeg, position, 4, false);
        if (tag != 0x49492A00 && tag != 0x4D4D002A) {
            return 0;
        }


        // The header was read big-endian, so each signature is a fixed 4-byte value. From here on,
        // every read follows the byte order it declares.
        boolean littleEndian = (tag == 0x49492A00);

        // The IFD offset is relative to the TIFF header. Adding 2 moves position just past the
        // IFD's two-byte entry count. For example, an offset of 8 gives count 10, the smallest
        // value accepted.
        int count = readInt(jpeg, position + 4, 4, littleEndian) + 2;
        if (count < 10 || count > length) {
            return 0;
        }

        position += count;
        length -= count;

        // Reads the entry count from the two bytes just before position.
        count = readInt(jpeg, position - 2, 2, littleEndian);
        // Each IFD entry is 12 bytes: tag (2), type (2), count (4) and value (4). The orientation
        // sits in the first two bytes of the value field, at +8.
        while (count-- > 0 && length >= 12) {
            tag = readInt(jpeg, position, 2, littleEndian);
            if (tag == 0x0112) {
                final int orientation = readInt(jpeg, position + 8, 2, littleEndian);
                // Only the values 1, 3, 6 and 8 map to a rotation; every other value returns 0.
                switch (orientation) {
                    case 1: return 0;
                    case 3: return 180;
                    case 6: return 90;
                    case 8: return 270;
                }
                return 0;
            }
            position += 12;
            length -= 12;
        }

        return 0;
    }

    public static int readInt(byte[] jpeg, int offset, int length, boolean littleEndian) {
        // For little-endian reads the loop starts at the last byte and walks backwards, so the
        // most significant byte is always shifted in first. For example, the bytes 0x2A 0x00 read
        // little-endian give 0x002A. A length above 4 overflows the int.
        int end = offset + (littleEndian ? (length - 1) : 0);
        int offsetAdd = littleEndian ? -1 : 1;
        int value = 0;

        while (length-- > 0) {
            value = (value << 8) | (jpeg[end] & 0xFF);
            end += offsetAdd;
        }
        return value;
    }

}
