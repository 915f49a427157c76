package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * One DCF decryption: where the encrypted content lies in the file (set by DcfParser), the
 * content key and IV it is decrypted with, and the decrypted bytes (setData, read back through
 * getOutputStream).
 */
public class DecryptListener {
    public int dataOffset;
    public int dataLength;
    public String filePath;
    public String cek;
    public byte[] iv;
    public boolean inProgress;
    public ByteArrayOutputStream data = new ByteArrayOutputStream();

    public void setDataOffset(int dataOffset) {
        this.dataOffset = dataOffset;
    }

    public void setDataLength(int dataLength) {
        this.dataLength = dataLength;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setCEK(String cek) {
        this.cek = cek;
    }

    /**
     * The content key, Base64-encoded.
     */
    public String getCEK() {
        return cek;
    }

    public void setIv(byte[] iv) {
        this.iv = iv;
    }

    public byte[] getIv() {
        return iv;
    }

    public void setInProgress(boolean inProgress) {
        this.inProgress = inProgress;
    }

    public void setData(ByteArrayOutputStream data) {
        this.data = data;
    }

    public ByteArrayOutputStream getOutputStream() {
        return data;
    }

    /**
     * The file's encrypted content, from dataOffset on.
     */
    public InputStream getInputStream() throws IOException {
        InputStream in = new FileInputStream(filePath);
        long toSkip = dataOffset;
        while (toSkip > 0) {
            long skipped = in.skip(toSkip);
            if (skipped <= 0) break;
            toSkip -= skipped;
        }
        return in;
    }
}
