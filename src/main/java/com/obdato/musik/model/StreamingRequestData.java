/*
 * Models a streaming request response: a code string, a msg, an int statusCode and a nested Data
 * payload, on top of BaseModel. Data carries the stream details as fifteen string fields with
 * getters and setters. Nothing here checks values, so unset fields stay null, or 0 for statusCode.
 */
package com.obdato.musik.model;

public class StreamingRequestData extends BaseModel {
    /**
     * code and statusCode are separate fields of different types; setting one does not change the
     * other.
     */
    private String code;
    /**
     * Can be null when no payload was set, so check it before reading stream details.
     */
    private Data data;
    private String msg;
    /**
     * Primitive, so it reads 0 when never set.
     */
    private int statusCode;

    public String getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    /**
     * Declared static, unlike the inner classes in the other models, so it can be created without
     * a StreamingRequestData instance.
     */
    public static class Data {
        /**
         * Every Data field is a String, including values that look numeric or like flags, so
         * callers must parse them themselves and handle null or malformed text.
         */
        private String bitRateCd;
        private String codecTypeCd;
        private String contentId;
        private String dcCode;
        private String dcLoc;
        private String fullFilePath;
        private String fullTrackYN;
        private String gcsFilePath;
        private String lyricUrl;
        private String notifyUrl;
        /**
         * Stored as text; any arithmetic on it needs a parse first.
         */
        private String playtime;
        private String sampling;
        private String sessionId;
        /**
         * A String here, while StreamingCertification keeps songId as an int, so comparing the two
         * needs a conversion.
         */
        private String songId;
        /**
         * Only a string; nothing here checks its format.
         */
        private String streamUrl;

        public String getBitRateCd() {
            return bitRateCd;
        }

        public String getCodecTypeCd() {
            return codecTypeCd;
        }

        public String getContentId() {
            return contentId;
        }

        public String getDcCode() {
            return dcCode;
        }

        public String getDcLoc() {
            return dcLoc;
        }

        public String getFullFilePath() {
            return fullFilePath;
        }

        public String getFullTrackYN() {
            return fullTrackYN;
        }

        public String getGcsFilePath() {
            return gcsFilePath;
        }

        public String getLyricUrl() {
            return lyricUrl;
        }

        public String getNotifyUrl() {
            return notifyUrl;
        }

        public String getPlaytime() {
            return playtime;
        }

        public String getSampling() {
            return sampling;
        }

        public String getSessionId() {
            return sessionId;
        }

        public String getSongId() {
            return songId;
        }

        public String getStreamUrl() {
            return streamUrl;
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

        public void setDcCode(String dcCode) {
            this.dcCode = dcCode;
        }

        public void setDcLoc(String dcLoc) {
            this.dcLoc = dcLoc;
        }

        public void setFullFilePath(String fullFilePath) {
            this.fullFilePath = fullFilePath;
        }

        public void setFullTrackYN(String fullTrackYN) {
            this.fullTrackYN = fullTrackYN;
        }

        public void setGcsFilePath(String gcsFilePath) {
            this.gcsFilePath = gcsFilePath;
        }

        public void setLyricUrl(String lyricUrl) {
            this.lyricUrl = lyricUrl;
        }

        public void setNotifyUrl(String notifyUrl) {
            this.notifyUrl = notifyUrl;
        }

        public void setPlaytime(String playtime) {
            this.playtime = playtime;
        }

        public void setSampling(String sampling) {
            this.sampling = sampling;
        }

        public void setSessionId(String sessionId) {
            this.sessionId = sessionId;
        }

        public void setSongId(String songId) {
            this.songId = songId;
        }

        public void setStreamUrl(String streamUrl) {
            this.streamUrl = streamUrl;
        }
    }
}
