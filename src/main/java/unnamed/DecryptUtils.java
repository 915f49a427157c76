/*
 * Decrypts part of an AES-128-CBC stream supplied by a DecryptListener. It skips whole 16-byte
 * blocks ahead of the requested offset, then reads the rest of the stream into memory. It decrypts
 * that data with the Base64-decoded key and the listener's IV, and returns at most length bytes
 * taken after the first n3 decrypted bytes. Any failure is logged and rethrown as a plain
 * Exception, and the listener's stream is closed in every case.
 */
package unnamed;

import android.util.Base64;

import com.lorvidor.sdk.streaming.AES128CBC;
import com.lorvidor.sdk.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class DecryptUtils {
    public static void cleanupFile(File cEK) {
    }

    /**
     * An IOException from close is logged and swallowed, so a call in a finally block cannot
     * replace the exception already in flight.
     */
    public static void closeQuietly(InputStream inputStream) {
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch(IOException ioException) {
                LogUtil.d("Can NOT Close stream :: " + ioException.getMessage());
            }
        }
    }

    /**
     * The listener supplies the Base64 key, the file path, an open stream and the IV; this call
     * consumes the stream and closes it before returning.
     */
    public static byte[] decryptStream(int offset, int length, DecryptListener cDCFInData) throws Exception {
        int n3;
        int n4;
        long skipStart;
        ByteArrayOutputStream byteArrayOutputStream;
        new ByteArrayOutputStream(length);
        File file = null;
        InputStream inputStream = null;
        try
        {
            // Flag 0 is Base64.DEFAULT, so the key string is decoded as standard Base64.
            byte[] key = Base64.decode(cDCFInData.getCEK(), 0);
            file = new File(cDCFInData.getFilePath());
            inputStream = cDCFInData.getInputStream();
            LogUtil.d("CEK " + key);
            skipStart = System.currentTimeMillis();
            // Offsets under 32 skip nothing. Larger ones skip n4 = offset - (offset % 16 + 16) bytes, always
            // a multiple of 16, e.g. offset=100 gives n3=20 and n4=80.
            if (offset < 32)
            {
                n3 = offset;
                n4 = 0;
            }
            else
            {
                n3 = offset % 16 + 16;
                n4 = offset - n3;
            }
            // skip whole blocks before the requested offset
            for (long l = n4; l != 0L; ) {
                // skip may return 0 without being at the end of the stream, so one byte is read to
                // tell a stall from the end; -1 means the offset lies past the data.
                long skipped = inputStream.skip(l);
                if (skipped == 0L) {
                    if (inputStream.read() == -1) {
                        throw new IOException("Offset beyond end of stream");
                    }
                    skipped = 1L;
                }
                l -= skipped;
            }
            LogUtil.d("SKIP  REQ [" + n4 + "][" + n3 + "]  " + " SKIP TIME " + (System.currentTimeMillis() - skipStart) + "ms");
            ByteArrayOutputStream byteArrayOutputStream2 = new ByteArrayOutputStream();
            // Everything after the skipped blocks is buffered, so memory grows with the remaining
            // stream size, not with length.
            byte[] bs = new byte[65535];
            int read;
            while ((read = inputStream.read(bs)) != -1) byteArrayOutputStream2.write(bs, 0, read);
            bs = new AES128CBC().decrypt(byteArrayOutputStream2.toByteArray(), key, cDCFInData.getIv());
            // Example: n3=20, length=50 and 100 decrypted bytes copy bytes 20 to 69; if fewer than
            // n3 bytes are decrypted, the count is negative, write throws, and the catch reports
            // it.
            byteArrayOutputStream = new ByteArrayOutputStream(bs.length);
            // the first n3 bytes lie before the offset; at most length bytes follow it
            byteArrayOutputStream.write(bs, n3, Math.min(length, bs.length - n3));
        }
        catch(Exception exception) {
            LogUtil.d("ERROR :: DECRYPT:: " + exception.getMessage());
            // Only the message of the original failure is kept, so its type and stack trace are
            // lost, including the offset-beyond-end IOException.
            throw new Exception("DECRYPTION ERROR " + exception.getMessage());
        } finally {
            closeQuietly(null);
            closeQuietly(inputStream);
            cleanupFile(file);
        }
        return byteArrayOutputStream.toByteArray();
    }
}
