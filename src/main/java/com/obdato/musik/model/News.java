/*
 * News article record with text, preview, counts, image link and publication date, extending
 * BaseModel; accessors only store and return fields.
 */
package com.obdato.musik.model;

public class News extends BaseModel {

    /**
     * Preview text kept separately from article; nothing derives one from the other.
     */
    private String articePreview;
    private String article;
    /**
     * commentCnt and readCnt are strings while newsId is an int, so counts must be parsed before
     * any arithmetic: adding 1 to "1200" by string concatenation gives "12001".
     */
    private String commentCnt;
    private String imageUrl;
    private int newsId;
    /**
     * Unparsed date string; formatting it is left to callers.
     */
    private String pubDate;
    private String readCnt;
    private String title;

    public String getArticePreview() {
        return this.articePreview;
    }

    public String getArticle() {
        return this.article;
    }

    public String getCommentCnt() {
        return this.commentCnt;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public int getNewsId() {
        return this.newsId;
    }

    public String getPubDate() {
        return this.pubDate;
    }

    public String getReadCnt() {
        return this.readCnt;
    }

    public String getTitle() {
        return this.title;
    }

    public void setArticePreview(String articePreview) {
        this.articePreview = articePreview;
    }

    public void setArticle(String article) {
        this.article = article;
    }

    public void setCommentCnt(String commentCnt) {
        this.commentCnt = commentCnt;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setNewsId(int newsId) {
        this.newsId = newsId;
    }

    public void setPubDate(String pubDate) {
        this.pubDate = pubDate;
    }

    public void setReadCnt(String readCnt) {
        this.readCnt = readCnt;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
