/*
 * Parses the header of an ASF stream in the constructor and stores the results in public fields.
 * It reads the first 32 bytes, checks the leading 16-byte GUID against headerGuid, and reads the
 * declared size and object count. It then rewinds and reads the whole header into headerBytes.
 * Next it walks the nested objects until one starts with filePropertiesGuid, takes a packet size
 * and a bit rate from that object, and derives packetDuration from them. A short first read or a
 * header that ends early rewinds the stream and leaves headerSize at 0; malformed data raises
 * ASFBitstreamException.
 */
package unnamed;

import com.stw.core.media.format.asf.ASFBitstreamException;
import com.stw.core.media.utils.HexDecoder;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public class AsfHeaderParser {
	public static byte[] headerGuid = HexDecoder.hexStringToByteArray("3026B2758E66CF11A6D900AA0062CE6C");
	public static byte[] filePropertiesGuid = HexDecoder.hexStringToByteArray("A1DCAB8C47A9CF118EE400C00C205365");

	public int headerSize = 0;
	public byte[] headerBytes = null;
	public int packetSize = 0;
	public float packetDuration;

	public AsfHeaderParser(InputStream in) throws ASFBitstreamException {
		// The mark lets the 32 peeked bytes be pushed back, so the full header read below starts
		// again at byte 0.
		in.mark(32);
		byte[] buffer = new byte[32];
		byte[] guid = new byte[16];

		try {
			int read = in.read(buffer);
			if (read != buffer.length) {
				in.reset();
				return;
			}

			System.arraycopy(buffer, 0, guid, 0, 16);

			if (!Arrays.equals(guid, headerGuid)) {
				throw new ASFBitstreamException("Invalid ASF header file");
			}

			// Both fields are 4-byte little-endian values, at offsets 16 and 24, and 50 is added
			// to the size. Because readUInt32LE returns an unsigned long, a size too large for an
			// int is caught by the check below instead of turning negative on the cast.
			long declaredHeaderSize = readUInt32LE(buffer, 16) + 50;
			long headerObjects = readUInt32LE(buffer, 24);

			if (declaredHeaderSize > Integer.MAX_VALUE) {
				throw new ASFBitstreamException("Invalid ASF header size");
			}
			headerSize = (int) declaredHeaderSize;
			headerBytes = new byte[headerSize];
			in.reset();
			// Marking with the full size lets the stream be rewound to the header start if fewer
			// bytes arrive than declared.
			in.mark(headerSize);

			// read the whole header bytes
			System.arraycopy(buffer, 0, headerBytes, 0, 32);
			int total = 0;
			// One read may deliver only part of the header, so this loops until the buffer is full
			// or the stream ends.
			while (total < headerSize) {
				int n = in.read(headerBytes, total, headerSize - total);
				if (n < 0) {
					break;
				}
				total += n;
			}
			if (total != headerSize) {
				headerSize = 0;
				in.reset();
				return;
			}

			// The first nested object is taken to start at byte 30. Each object begins with a
			// 16-byte GUID, followed by its size at offset 16.
			int pointer = 30;
			int i;
			boolean found = false;
			byte[] possibleFileProperties = new byte[16];

			for (i = 0; i < headerObjects && !found; i++) {
				// Twenty bytes must remain to hold the GUID and the 4-byte size that follows it.
				if (headerSize - pointer < 20) {
					throw new ASFBitstreamException("ASF header object exceeds header size");
				}
				System.arraycopy(headerBytes, pointer, possibleFileProperties, 0, 16);
				if (Arrays.equals(possibleFileProperties, filePropertiesGuid)) {
					found = true;
					break;
				}
				long objectSize = readUInt32LE(headerBytes, pointer + 16);
				// Rejecting a size of zero keeps pointer moving forward, and the upper bound keeps
				// the next object's start inside headerBytes.
				if (objectSize <= 0 || objectSize > headerSize - pointer) {
					throw new ASFBitstreamException("Invalid ASF header object size");
				}
				pointer += (int) objectSize;
			}

			if (!found) {
				throw new ASFBitstreamException("cannot find File_Properties_Object in header");
			}

			// The packet size is read at offset 96 and the bit rate at offset 100, so 104 bytes
			// must follow pointer.
			if (headerSize - pointer < 104) {
				throw new ASFBitstreamException("File_Properties_Object exceeds header size");
			}

			packetSize = (int) (readUInt32LE(headerBytes, pointer + 96));

			int maxBitRate = (int) readUInt32LE(headerBytes, pointer + 100);

			// The packet size times 1000 is divided by the rate in bytes (maxBitRate / 8); for
			// example, 3200 and 128000 give 3200000 / 16000 = 200.
			packetDuration = (packetSize * 1000) / ((float) maxBitRate / 8);
		} catch (IOException e) {
			throw new ASFBitstreamException("Error reading header of ASF file " + e.getMessage());
		}
	}

	/**
     * Reads four bytes starting at the given offset as an unsigned value in Intel byte-order.
     * The byte with the smallest index is treated as the lowest byte.
     *
     * @param bytes the array of at least four bytes containing the source data
     * @param off   start of the converted data
     * @return the unsigned value of the four bytes
     *
     * @throws IllegalArgumentException if {@code bytes == null} or {@code bytes.length - off < 4}
     */
    public static long readUInt32LE(byte[] bytes, int off) throws IllegalArgumentException {
    	// Bytes 3 down to 1 are each ORed in and then shifted left by one byte, and byte 0 is
    	// added last; bytes 01 02 03 04 give 0x04030201. The long result keeps a value with its
    	// top bit set positive.
    	long result = 0x0L;
    	if (bytes == null || bytes.length - off < 4)
            throw new IllegalArgumentException("Input must be at least 4 bytes");

        for (int i = 3; i > 0; i--) {
        	result |= ((long) bytes[off + i] & 0xFF);
            result <<= 8;
        }
        return (result |= ((long) bytes[off] & 0xFF));
    }

	public byte[] getHeaderBytes() {
		return headerBytes;
	}

	public int getHeaderSize() {
		return headerSize;
	}

	public float getPacketDuration() {
		return packetDuration;
	}

	public int getPacketSize() {
		return packetSize;
	}
}
