/*
 * Reads a content file made of a three-byte prefix (version, content-type length, content-URI
 * length), those two strings, two 7-bit variable-length integers (header length and content
 * offset), and a block of CRLF-separated header lines. parseHeaderBlock fills a ContentRights from
 * these and leaves contentLength, contentOffset and bytesRead on the instance. decodeFile and
 * decryptContent then hand the offset and the body to a DecryptListener. Each public entry point
 * opens the file itself and returns 275 when the file does not exist. Each closes both streams in
 * finally and then passes the file to deleteFile.
 */
package unnamed;

import com.lorvidor.sdk.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DcfParser {

    /**
     * Subtracted from contentOffset in decodeFile to get the offset and length it reports.
     */
    public static int DATA_OFFSET = 16;
    public byte[] buffer;
    public int bytesRead;
    public int contentLength;
    public int contentOffset;

    /**
     * Parses the header, then fills the caller's array with a single read call, which may return
     * fewer than data.length bytes. Returns the header result, 275 if the file is absent, or 8 on
     * IOException.
     */
    public long decodeFile(String path, ContentRights rights, byte[] data, DecryptListener listener) {
        long nRetCode;
        DelegatingInputStream poInputStream = null;
        File poFile = null;
        FileInputStream poFileInputStream = null;

        try {
            poFile = new File(path);

            if (poFile.exists()) {
                poFileInputStream = new FileInputStream(poFile);
                poInputStream = new DelegatingInputStream(poFileInputStream);

                nRetCode = parseHeaderBlock(poInputStream, rights);

                // For example, with contentOffset 40 the reported offset is 24, and a 1000-byte
                // file gives a reported length of 976.
                listener.setDataOffset(contentOffset - DATA_OFFSET);
                poInputStream.read(data);
                listener.setDataLength((int) (poFile.length() - (contentOffset - DATA_OFFSET)));
                listener.setFilePath(path);
            } else {
                nRetCode = 275;
            }

        } catch (IOException e) {
            System.out.println(e.toString());
            nRetCode = 8;
        } finally {
            closeInput(poInputStream);
            closeInput(poFileInputStream);

            deleteFile(poFile);
        }

        return nRetCode;
    }

    /**
     * Has an empty body, so the finally blocks that call it leave the file where it is.
     */
    public void deleteFile(File file) {

    }

    /**
     * Prints and swallows a close failure, so the second close in each finally block still runs.
     */
    public void closeInput(InputStream stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    public void closeOutput(OutputStream stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Starts at 8, so an IOException while opening or parsing leaves that code. Unlike decodeFile,
     * it reports contentOffset unchanged as the data offset. It then copies the rest of the stream
     * in 8 KB chunks into a ByteArrayOutputStream.
     */
    public long decryptContent(String path, ContentRights rights, DecryptListener listener) {
        long nRetCode = 8;
        DelegatingInputStream poInputStream = null;
        File poFile = null;
        FileInputStream poFileInputStream = null;

        try {
            poFile = new File(path);

            if (poFile.exists()) {
                poFileInputStream = new FileInputStream(poFile);
                poInputStream = new DelegatingInputStream(poFileInputStream);

                long nHeaderCode = parseHeaderBlock(poInputStream, rights);


                listener.setDataOffset(contentOffset);


                byte[] tmpBuffer = new byte[8192];
                ByteArrayOutputStream tmpBos = new ByteArrayOutputStream();


                try {

                    while (true) {

                        int readLen = poInputStream.read(tmpBuffer);

                        if (readLen == -1) {
                            break;
                        }

                        tmpBos.write(tmpBuffer, 0, readLen);
                    }

                    // the header result only counts when the whole body was read
                    nRetCode = nHeaderCode;

                } catch (IOException e) {
                    LogUtil.d("DCF GetData(Step2) Error [" + e.getMessage() + "]");
                } finally {
                    // Runs even when the copy fails, so the listener gets whatever bytes arrived
                    // and is taken out of the in-progress state.
                    listener.setData(tmpBos);
                    listener.setInProgress(false);
                }

            } else {
                nRetCode = 275;
            }

        } catch (IOException e) {
            LogUtil.d("DCF GetData(Step1) Error [" + e.getMessage() + "]");
        } finally {
            closeInput(poInputStream);
            closeInput(poFileInputStream);

            deleteFile(poFile);
        }

        return nRetCode;
    }

    /**
     * Only fills rights. The result of parseHeaderBlock is not returned, so only a missing file
     * (275) or an exception while opening it (8) changes the 0 returned here.
     */
    public long parseHeader(String path, ContentRights rights) {

        long nRetCode = 0;

        DelegatingInputStream poInputStream = null;
        File poFile = null;
        FileInputStream poFileInputStream = null;

        try {

            poFile = new File(path);

            if (poFile.exists()) {
                poFileInputStream = new FileInputStream(poFile);
                poInputStream = new DelegatingInputStream(poFileInputStream);

                parseHeaderBlock(poInputStream, rights);

            } else {
                nRetCode = 275;
            }


        } catch (IOException e) {
            nRetCode = 8;
            LogUtil.d("DCF GetHeader Parsing Error [" + e.getMessage() + "]");
        } finally {

            closeInput(poInputStream);
            closeInput(poFileInputStream);

            deleteFile(poFile);

        }

        return nRetCode;
    }

    /**
     * Reads the fields in file order, so the stream must be at the start of the file. Single read
     * calls fill the two string fields, which are decoded with the platform charset. Returns the
     * line parser's result, or 8 if an IOException occurs.
     */
    public final long parseHeaderBlock(DelegatingInputStream inputStream, ContentRights rights) {

        long result = 0L;
        byte[] prefix = new byte[3];

        try {
            inputStream.read(prefix);
            // The mask reads each byte unsigned; for example, 0xC8 becomes 200 rather than -56, so
            // each length is between 0 and 255.
            rights.setVersion(prefix[0] & 255);
            int contentTypeLength = prefix[1] & 255;
            int contentUriLength = prefix[2] & 255;
            byte[] field = new byte[contentTypeLength];
            inputStream.read(field);
            rights.setContentType(new String(field));
            field = new byte[contentUriLength];
            inputStream.read(field);
            rights.setContentUri(new String(field));
            // contentLength sets how many header bytes readField takes below; contentOffset is
            // kept for the callers' data offset.
            this.contentLength = this.readVarInt(inputStream);
            this.contentOffset = this.readVarInt(inputStream);
            field = this.readField(inputStream, this.contentLength);
            this.bytesRead = field.length;
            result = this.parseHeaderLines(field, rights);
        } catch (IOException e) {
            LogUtil.d("DCF Parse Error [" + e.getMessage() + "]");
            e.printStackTrace();
            result = 8L;
        }

        return result;
    }

    /**
     * Splits the text with LineTokenizer on the CRLF delimiter and matches each line by substring.
     * The first branch that matches wins, so a line containing two keys is handled only by the
     * earlier one. A value is everything after the first colon, untrimmed. Any exception, such as
     * a bad substring index, gives 8 instead of 0.
     */
    public final long parseHeaderLines(byte[] buffer, ContentRights rights) {

        String headers = new String(buffer, 0, buffer.length);
        LineTokenizer lines = new LineTokenizer(headers, "\r\n");
        try {
            while (lines.hasMoreElements()) {
                String line = lines.nextElement().toString();
                if (line.indexOf("Encryption-Method") > -1) {
                    // The first ';' part holds the method after its colon and the second the
                    // padding after '='. Every later part overwrites the attribute:
                    // "Encryption-Method:M;p=P;a=1;b=2" gives method M, padding P and attribute 2.
                    LineTokenizer parts = new LineTokenizer(line, ";");

                    for (int index = 0; parts.hasMoreElements(); ++index) {
                        String part = parts.nextElement().toString();
                        if (index == 0) {
                            rights.setEncryptionMethod(part.substring(part.indexOf(":") + 1));
                        } else if (1 == index) {
                            rights.setEncryptionPadding(part.substring(part.indexOf("=") + 1));
                        } else {
                            rights.setEncryptionAttribute(part.substring(part.indexOf("=") + 1));
                        }
                    }
                } else if (line.indexOf("Rights-Issuer") > -1) {
                    rights.setRightsIssuer(line.substring(line.indexOf(":") + 1));
                } else if (line.indexOf("Content-Name") > -1) {
                    rights.setContentName(line.substring(line.indexOf(":") + 1));
                } else if (line.indexOf("Content-Description") > -1) {
                    int colon = line.indexOf(":");
                    // With more than one char after the colon, the text from the third char on is
                    // checked for BASE64_RO; the embedded rights are whatever follows its first
                    // colon. Without them the description is all the text after the colon.
                    if (line.substring(colon + 1).length() > 1) {
                        // For example, "Content-Description:ab BASE64_RO:xyz" leaves the
                        // description "a" and sets embedded rights to "xyz".
                        rights.setContentDescription(line.substring(colon + 1, colon + 2));
                        String rest = line.substring(colon + 3);
                        if (rest.indexOf("BASE64_RO") > -1) {
                            colon = rest.indexOf(":");
                            rights.setHasEmbeddedRights(true);
                            rights.setEmbeddedRights(rest.substring(colon + 1));
                        } else {
                            rights.setContentDescription(line.substring(colon + 1));
                        }
                    } else {
                        rights.setContentDescription(line.substring(colon + 1));
                    }
                } else if (line.indexOf("Content-Vendor") > -1) {
                    rights.setContentVendor(line.substring(line.indexOf(":") + 1));
                } else if (line.indexOf("contentAlbum") > -1) {
                    rights.setContentAlbum(line.substring(line.indexOf(":") + 1));
                } else if (line.indexOf("contentPlayingTime") > -1) {
                    rights.setContentPlayingTime(line.substring(line.indexOf(":") + 1));
                } else if (line.indexOf("contentArtist") > -1) {
                    rights.setContentArtist(line.substring(line.indexOf(":") + 1));
                }
            }
            return 0L;
        } catch (Exception e) {
            return 8L;
        }
    }

    // reads up to length bytes, growing the buffer only as data actually arrives
    private byte[] readField(InputStream stream, int length) throws IOException {
        if (length < 0) {
            throw new IOException("Invalid header length: " + length);
        }
        int chunkSize = Math.min(length, 8192);
        ByteArrayOutputStream out = new ByteArrayOutputStream(chunkSize);
        byte[] chunk = new byte[chunkSize];
        int remaining = length;
        while (remaining > 0) {
            int read = stream.read(chunk, 0, Math.min(remaining, chunk.length));
            if (read == -1) {
                break;
            }
            out.write(chunk, 0, read);
            remaining -= read;
        }
        return out.toByteArray();
    }

    // reads a big-endian integer stored in 7-bit groups; a byte below 128 ends it
    public final int readVarInt(InputStream stream) throws IOException {
        boolean done = false;
        int value = 0;

        while (!done) {
            int read = stream.read();
            value = (value << 7) + (read & 127);
            if (read < 128) {
                done = true;
            }
        }

        return value;
    }
}
