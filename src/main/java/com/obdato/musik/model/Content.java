/*
 * Describes one content item: names, type, vendor, DRM type, two file paths, a pid, product type,
 * playtime and owning user id. It is a plain holder whose setters store values unchanged and whose
 * getters return them, with no link between the fields.
 */
package com.obdato.musik.model;

public class Content extends BaseModel {
    private String albumName;
    private String artistName;
    private String contentDescription;
    private String contentName;
    private String contentType;
    /**
     * The content type, vendor, DRM type and product type are free-form strings, and none is
     * checked against a known set here.
     */
    private String contentVendor;
    private String drmType;
    /**
     * The media file path and the lyric file path are stored separately. Setting one does not
     * affect the other, and either can be null.
     */
    private String filePath;
    /**
     * The pid is a String, so its text is kept exactly as supplied.
     */
    private String pid;
    /**
     * An int with no unit applied; it defaults to 0.
     */
    private int playtime;
    private String productType;
    private String slfLyricFilePath;
    /**
     * The user id is an int and reads 0 when unset.
     */
    private int userId;

    public String getAlbumName() {
        return albumName;
    }

    public String getArtistName() {
        return artistName;
    }

    public String getContentDescription() {
        return contentDescription;
    }

    public String getContentName() {
        return contentName;
    }

    public String getContentType() {
        return contentType;
    }

    public String getContentVendor() {
        return contentVendor;
    }

    public String getDrmType() {
        return drmType;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getPid() {
        return pid;
    }

    public int getPlaytime() {
        return playtime;
    }

    public String getProductType() {
        return productType;
    }

    public String getSlfLyricFilePath() {
        return slfLyricFilePath;
    }

    public int getUserId() {
        return userId;
    }

    /**
     * Each setter assigns directly, so null or empty strings overwrite earlier values without any
     * check.
     */
    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    public void setContentDescription(String contentDescription) {
        this.contentDescription = contentDescription;
    }

    public void setContentName(String contentName) {
        this.contentName = contentName;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setContentVendor(String contentVendor) {
        this.contentVendor = contentVendor;
    }

    public void setDrmType(String drmType) {
        this.drmType = drmType;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setPlaytime(int playtime) {
        this.playtime = playtime;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setSlfLyricFilePath(String slfLyricFilePath) {
        this.slfLyricFilePath = slfLyricFilePath;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
