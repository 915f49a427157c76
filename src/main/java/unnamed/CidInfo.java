package unnamed;

/**
 * What DcfFileUtil read from one DCF file's header. ItemRegistry keeps it and finds it again by
 * the file's path (its name and label), last change (slot id) and size (entry id).
 */
public class CidInfo {
    public String hashValue;
    public String contentType;
    public String filePath;
    public long lastModified;
    public long fileSize;
    public byte[] iv;
    public long ciphertextBegin;
    public long ciphertextLength;
    public long plaintextLength;

    public void setHashValue(String hashValue) {
        this.hashValue = hashValue;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setIv(byte[] iv) {
        this.iv = iv;
    }

    public void setCiphertextBegin(long ciphertextBegin) {
        this.ciphertextBegin = ciphertextBegin;
    }

    public void setCiphertextLength(long ciphertextLength) {
        this.ciphertextLength = ciphertextLength;
    }

    public void setPlaintextLength(long plaintextLength) {
        this.plaintextLength = plaintextLength;
    }

    /**
     * The content id: the header field that DcfFileUtil reads as the hash value.
     */
    public String getCid() {
        return hashValue;
    }

    public String getName() {
        return filePath;
    }

    public String getLabel() {
        return filePath;
    }

    public long getSlotId() {
        return lastModified;
    }

    public long getEntryId() {
        return fileSize;
    }
}
