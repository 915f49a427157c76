/*
 * Reads the binary header of a DCF content file and turns it into a CidInfo holding the content
 * type, hash, 16-byte IV, ciphertext offset and length, and plaintext length. parseDcfFile first
 * checks that the file exists and is at least 100 bytes long. It then asks ItemRegistry for an
 * entry with the same path, modification time and size, and parses the file only on a miss, adding
 * the result to the registry. Header lengths are big-endian 7-bit varints read by
 * readEncodedLength, which also counts the bytes it consumed so the ciphertext offset can be
 * computed; alignDown supplies a 16-byte-aligned fallback plaintext length.
 */
package unnamed;

import com.lorvidor.sdk.utils.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class DcfFileUtil {
    public DcfFileUtil() {
    }

    public static void deleteFile(File fileToDelete) {
    }

    /**
     * Closes the stream only if one was opened. An IOException is printed rather than thrown, so a
     * failing close in a finally block does not replace an exception that is already propagating.
     */
    public static void closeQuietly(InputStream is) {
        if(is != null) {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Decodes a varint made of 7-bit groups, most significant group first; a set high bit means
     * another byte follows. The flag is set when a byte without that bit arrives, which ends the
     * loop. For bytes 0x81 0x05 the result is (1 << 7) | 5 = 133. With more than five bytes, the
     * earliest bits are shifted out of the int.
     */
    public static int readVarint(InputStream in) throws IOException {
        boolean hasNextByte = false;
        int result = 0;

        do {
            int b = in.read();
            if(b < 0) {
                throw new IOException("unexpected end of stream");
            }
            result <<= 7;
            result |= b & 127;
            if((b & 128) == 0) {
                hasNextByte = true;
            }
        } while(!hasNextByte);

        return result;
    }

    /**
     * Returns the CID of the CidInfo from parseDcfFile, whether cached or freshly parsed; every
     * parse failure propagates to the caller.
     */
    public static String getCid(String fullPath) throws Exception {
        return parseDcfFile(fullPath).getCid();
    }

    public static CidInfo parseDcfFile(String fullPath) throws Exception {
        long startTime = System.currentTimeMillis();
        if(fullPath == null) {
            throw new NullPointerException("DCF FullPath is null!");
        } else {
            FileInputStream fis = null;
            File fileToDelete = null;
            CidInfo cidInfo;
            try {
                File dcfFile = new File(fullPath);
                fileToDelete = dcfFile;
                if(!dcfFile.exists()) {
                    throw new Exception("NOT Exists DCF[" + fullPath + "]!");
                } else {
                    long dcfFileSize = dcfFile.length();
                    long dcfLastModified = dcfFile.lastModified();
                    // Files under 100 bytes are rejected before any read or registry lookup.
                    if(dcfFileSize < 100L) {
                        throw new Exception("too short dcf DCF[" + fullPath + "][size : " + dcfFileSize + "]!");
                    } else {
                        ItemRegistry itemRegistry = ItemRegistry.getInstance();
                        // The lookup is keyed by path, modification time and size; on a hit the
                        // file is never opened and the registered entry is returned.
                        cidInfo = itemRegistry.findByKey(fullPath, dcfLastModified, dcfFileSize);
                        if(cidInfo == null) {
                            fis = new FileInputStream(dcfFile);
                            // version byte, not used
                            fis.read();
                            // Each of these two lengths is a single byte, so it ranges from 0 to
                            // 255. read returns -1 at end of stream, which the check below
                            // rejects.
                            int contentTypeLength = fis.read();
                            int hashLength = fis.read();
                            if(contentTypeLength < 0 || hashLength < 0) {
                                throw new Exception("invalid dcf header DCF[" + fullPath + "]!");
                            }
                            byte[] contentTypeData = new byte[contentTypeLength];
                            byte[] hashData = new byte[hashLength];
                            fis.read(contentTypeData);
                            fis.read(hashData);
                            // Both strings are decoded with the platform default charset.
                            String contentType = new String(contentTypeData);
                            String hashValue = new String(hashData);
                            int[] headersLengthField = new int[1];
                            int[] ciphertextLengthField = new int[1];
                            // The one-element arrays receive how many bytes each encoded length
                            // took. Those widths are needed later because the ciphertext offset
                            // depends on them.
                            int headersLength = readEncodedLength(fis, headersLengthField);
                            int ciphertextLength = readEncodedLength(fis, ciphertextLengthField);
                            // The headers length is checked against the file size before
                            // allocation, so a corrupt value cannot request a buffer larger than
                            // the file.
                            if(headersLength < 0 || headersLength > dcfFileSize) {
                                throw new Exception("invalid dcf headers length DCF[" + fullPath + "][headers : " + headersLength + "]!");
                            }
                            byte[] headersData = new byte[headersLength];
                            fis.read(headersData);
                            // The 16 bytes right after the headers are the IV, which is stored on
                            // the CidInfo.
                            byte[] iv = new byte[16];
                            fis.read(iv);
                            String headersText = new String(headersData);
                            String originalContentLengthKey = "plaintextlen=";
                            String rightsIssuer = "Rights-Issuer";
                            int startIndex = headersText.indexOf(originalContentLengthKey);
                            int endIndex = headersText.indexOf(rightsIssuer);
                            long originalContentLength = 0L;
                            // The plaintext length is the text between plaintextlen= and
                            // Rights-Issuer, minus the two characters just before Rights-Issuer;
                            // for example, headers containing plaintextlen=4096\r\nRights-Issuer
                            // yield 4096. If either key is missing the length stays 0, and
                            // non-numeric text throws NumberFormatException, which the catch logs
                            // and rethrows.
                            if(startIndex != -1 && endIndex != -1) {
                                int rangeBegin = startIndex + originalContentLengthKey.length();
                                int rangeEnd = endIndex - 2;
                                String originalContentLengthSubStr = headersText.substring(rangeBegin, rangeEnd);
                                originalContentLength = Long.parseLong(originalContentLengthSubStr);
                            }

                            // This is the offset of the first ciphertext byte: three one-byte
                            // fields, content type, hash, both length fields, headers and IV.
                            // Example: type 9, hash 20, length fields of 1 and 2 bytes and headers
                            // of 50 give 3+9+20+1+2+50+16 = 101.
                            int ciperTextBegin = 3 + contentTypeLength + hashLength + headersLengthField[0] + ciphertextLengthField[0] + headersLength + 16;
                            // The expected size adds the encoded ciphertext length but not the IV
                            // separately, so a file matches only when that length covers the IV
                            // bytes too.
                            int calculatedSize = 3 + contentTypeLength + hashLength + headersLengthField[0] + ciphertextLengthField[0] + headersLength + ciphertextLength;
                            LogUtil.d("Calculate : " + calculatedSize);
                            boolean validContentLength = true;
                            if(calculatedSize == dcfFileSize) {
                                LogUtil.d("Valid File");
                                validContentLength = true;
                            } else {
                                LogUtil.d("Invalid File Size");
                                validContentLength = false;
                            }

                            CidInfo cidInfoNew = new CidInfo();
                            cidInfoNew.setHashValue(hashValue);
                            cidInfoNew.setContentType(contentType);
                            cidInfoNew.setFilePath(fullPath);
                            cidInfoNew.setLastModified(dcfLastModified);
                            cidInfoNew.setFileSize(dcfFileSize);
                            cidInfoNew.setIv(iv);
                            cidInfoNew.setCiphertextBegin(ciperTextBegin);
                            // When the sizes disagree, the ciphertext length is recomputed from
                            // the real file size, measured from the IV onward like the encoded
                            // value.
                            if(validContentLength) {
                                cidInfoNew.setCiphertextLength(ciphertextLength);
                            } else {
                                cidInfoNew.setCiphertextLength(dcfFileSize - (3 + contentTypeLength + hashLength + headersLengthField[0] + ciphertextLengthField[0] + headersLength));
                            }

                            if(validContentLength) {
                                cidInfoNew.setPlaintextLength(originalContentLength);
                            } else {
                                // The fallback plaintext length is the bytes from the ciphertext
                                // offset to end of file, rounded down to a multiple of 16; a
                                // 1000-byte file with offset 101 gives 899, then 896.
                                cidInfoNew.setPlaintextLength(alignDown(dcfFileSize - ciperTextBegin));
                            }

                            // The entry is registered before returning, so later calls with the
                            // same path, modification time and size are served from ItemRegistry.
                            itemRegistry.add(cidInfoNew);
                            cidInfo = cidInfoNew;
                        }
                    }
                }
            } catch (Exception e) {
                // Failures raised inside the try are logged and rethrown unchanged, and the
                // finally block then closes the stream whether or not parsing succeeded.
                LogUtil.d("GET CID ERROR [" + e.getMessage() + "]");
                throw e;
            } finally {
                closeQuietly(fis);
                deleteFile(fileToDelete);
            }
            long endTime = System.currentTimeMillis();
            long timeCost = endTime - startTime;
            LogUtil.d(" **** END CidManager.getCid(" + fullPath + ") [" + cidInfo + "] [" + timeCost + "ms] " + "****");
            return cidInfo;
        }
    }

    /**
     * Rounds down to a multiple of 16 by removing the remainder, e.g. 899 becomes 896 and 896
     * stays. A negative input moves toward zero because Java's % keeps the sign of the dividend.
     */
    public static long alignDown(long length) {
        long a16;
        if((a16 = length % 16L) != 0L) {
            length -= a16;
        }

        return length;
    }

    /**
     * Rounds a non-negative length up to the next multiple of 16, e.g. 17 becomes 32 and 32 stays
     * 32.
     */
    public static long alignUp(long length) {
        long a16;
        if((a16 = length % 16L) != 0L) {
            length += 16L - a16;
        }

        return length;
    }

    /**
     * Decodes the same big-endian 7-bit varint as readVarint, but through binary strings. It adds
     * one to readBytesFromLength[0] per byte read, so the caller passes a zeroed one-element array
     * to learn the field width. Example: bytes 0x81 0x05 build 0000001 then 0000101, which parse
     * as binary 133, and the count rises by 2.
     */
    public static int readEncodedLength(InputStream is, int[] readBytesFromLength) throws IOException {
        String binaryString_noFillUp = "";

        while(true) {
            int unsignedChar = is.read();
            ++readBytesFromLength[0];
            String binaryString = Integer.toBinaryString(unsignedChar);
            // toBinaryString drops leading zeros, so only bytes 128 to 255 give eight digits;
            // those carry a continuation bit, which substring(1) strips below. A shorter string
            // marks the last byte and is left-padded to seven bits, so 5 gives 101 padded to
            // 0000101.
            if(binaryString.length() != 8) {
                for(int i = 0; i < 7 - binaryString.length(); ++i) {
                    binaryString_noFillUp = binaryString_noFillUp + "0";
                }

                binaryString_noFillUp = binaryString_noFillUp + binaryString.substring(0, binaryString.length());
                return Integer.parseInt(binaryString_noFillUp, 2);
            }

            binaryString_noFillUp = binaryString_noFillUp + binaryString.substring(1, binaryString.length());
        }
    }
}
