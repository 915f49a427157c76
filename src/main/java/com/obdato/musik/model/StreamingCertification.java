/*
 * Holds the data of a streaming certification as plain fields on top of BaseModel, with getters
 * and setters and no logic.
 */
package com.obdato.musik.model;

public class StreamingCertification extends BaseModel {
    /**
     * The field and accessor names are spelled certificiation; serializers that match on names
     * expect that exact spelling.
     */
    private int certificiationId;
    private String channelCd;
    private String contentType;
    /**
     * Kept as a raw string; nothing here parses it or checks whether it has passed.
     */
    private String expireDate;
    /**
     * Int ids default to 0 when never set, so 0 cannot be told apart from a missing value.
     */
    private int songId;
    private int userId;

    public int getCertificiationId() {
        return certificiationId;
    }

    public String getChannelCd() {
        return channelCd;
    }

    public String getContentType() {
        return contentType;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public int getSongId() {
        return songId;
    }

    public int getUserId() {
        return userId;
    }

    public void setCertificiationId(int certificiationId) {
        this.certificiationId = certificiationId;
    }

    public void setChannelCd(String channelCd) {
        this.channelCd = channelCd;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public void setSongId(int songId) {
        this.songId = songId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
