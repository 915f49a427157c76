/*
 * Describes one ad slot by page, OS type, ad type and ad unit, along with an active flag, an id
 * and timestamps. It has only the implicit no-argument constructor and is filled through setters.
 */
package com.obdato.musik.model;

public class ConfigIndividualAds {
    /**
     * Defaults to false until setActive is called.
     */
    private boolean active;
    private String adType;
    private String adUnit;
    private String createdDate;
    private int id;
    private String osType;
    /**
     * The page, OS type and ad type are free text with no fixed set of values enforced here.
     */
    private String page;
    /**
     * Both timestamps are strings and are not parsed.
     */
    private String updatedDate;

    public String getAdType() {
        return adType;
    }

    public String getAdUnit() {
        return adUnit;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public int getId() {
        return id;
    }

    public String getOsType() {
        return osType;
    }

    public String getPage() {
        return page;
    }

    public String getUpdatedDate() {
        return updatedDate;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public void setAdUnit(String adUnit) {
        this.adUnit = adUnit;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOsType(String osType) {
        this.osType = osType;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setUpdatedDate(String updatedDate) {
        this.updatedDate = updatedDate;
    }
}
