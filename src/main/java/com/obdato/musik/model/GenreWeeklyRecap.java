/*
 * Weekly share of listening for one genre, holding the genre's id, name and image paths plus an
 * order number, percentage and srlno. Every field is a String, including orderNum and percentage,
 * so callers must parse them before sorting or doing arithmetic. Unlike Genre, this class is not
 * Parcelable.
 */
package com.obdato.musik.model;

/**
 * Genre with its weekly percentage.
 */
public class GenreWeeklyRecap extends BaseModel {

    private String genreId;
    private String genreLImgPath;
    private String genreMImgPath;
    private String genreName;
    private String genreSImgPath;
    /**
     * Held as text, so sorting by this value orders it as a string, where "10" comes before "9".
     */
    private String orderNum;
    /**
     * Stored exactly as given, for example "12.5"; nothing checks that it is numeric or within 0
     * to 100.
     */
    private String percentage;
    private String srlno;

    public String getGenreId() {
        return genreId;
    }

    public String getGenreLImgPath() {
        return genreLImgPath;
    }

    public String getGenreMImgPath() {
        return genreMImgPath;
    }

    public String getGenreName() {
        return genreName;
    }

    public String getGenreSImgPath() {
        return genreSImgPath;
    }

    public String getOrderNum() {
        return orderNum;
    }

    /**
     * Returns the raw text, or null if it was never set.
     */
    public String getPercentage() {
        return percentage;
    }

    public String getSrlno() {
        return srlno;
    }

    public void setGenreId(String genreId) {
        this.genreId = genreId;
    }

    public void setGenreLImgPath(String genreLImgPath) {
        this.genreLImgPath = genreLImgPath;
    }

    public void setGenreMImgPath(String genreMImgPath) {
        this.genreMImgPath = genreMImgPath;
    }

    public void setGenreName(String genreName) {
        this.genreName = genreName;
    }

    public void setGenreSImgPath(String genreSImgPath) {
        this.genreSImgPath = genreSImgPath;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public void setPercentage(String percentage) {
        this.percentage = percentage;
    }

    public void setSrlno(String srlno) {
        this.srlno = srlno;
    }
}
