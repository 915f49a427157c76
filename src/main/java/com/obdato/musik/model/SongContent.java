/*
 * Holds one audio file's details as a plain bean extending BaseModel: bit rate and codec codes,
 * content id, size, full path, play time, sampling and original file name, with one getter and one
 * setter per field and no checks.
 */
package com.obdato.musik.model;

public class SongContent extends BaseModel {
    /**
     * Both codes are raw strings, and nothing here validates them.
     */
    private String bitRateCd;
    private String codecTypeCd;
    private String contentId;
    /**
     * Stored as a float, unlike the integer play time. The setter accepts any value, including
     * zero and negatives.
     */
    private float fileSize;
    private String fullFilePath;
    private int playtime;
    private String sampling;
    private String originalFileName;

    public String getBitRateCd() {
        return bitRateCd;
    }

    public String getCodecTypeCd() {
        return codecTypeCd;
    }

    public String getContentId() {
        return contentId;
    }

    public float getFileSize() {
        return fileSize;
    }

    public String getFullFilePath() {
        return fullFilePath;
    }

    public String getOriginalFileName() {
        return originalFileName;
    }

    public int getPlaytime() {
        return playtime;
    }

    public String getSampling() {
        return sampling;
    }

    public void setBitRateCd(String bitRateCd) {
        this.bitRateCd = bitRateCd;
    }

    public void setCodecTypeCd(String codecTypeCd) {
        this.codecTypeCd = codecTypeCd;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setFileSize(float fileSize) {
        this.fileSize = fileSize;
    }

    public void setFullFilePath(String fullFilePath) {
        this.fullFilePath = fullFilePath;
    }

    public void setOriginalFileName(String originalFileName) {
        this.originalFileName = originalFileName;
    }

    public void setPlaytime(int playtime) {
        this.playtime = playtime;
    }

    /**
     * Like every setter here, it stores the argument as given, null included.
     */
    public void setSampling(String sampling) {
        this.sampling = sampling;
    }
}
