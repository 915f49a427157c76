/*
 * Holds a reply carrying a shortened URL and a status string, both stored as received with no
 * checks.
 */
package com.obdato.musik.model;

public class LangitApi {

    private String shortenedUrl;
    private String status;

    public String getShortenedUrl() {
        return shortenedUrl;
    }

    public String getStatus() {
        return status;
    }

    public void setShortenedUrl(String shortenedUrl) {
        this.shortenedUrl = shortenedUrl;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
