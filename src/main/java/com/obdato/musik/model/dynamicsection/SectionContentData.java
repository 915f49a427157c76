/*
 * Wraps a versioned list of SectionContent entries with created and updated date strings, in the
 * way MenuSelectorData wraps menu selectors. It holds data only, with no sorting, validation or
 * Parcelable support.
 */
package com.obdato.musik.model.dynamicsection;

import java.util.List;

public class SectionContentData {
    private String createdDate;
    private String updatedDate;
    private int version;
    /**
     * Returned by reference, so the list's elements are the same SectionContent objects a caller
     * may later parcel.
     */
    private List<SectionContent> sectionContent;

    public String getCreatedDate() {
        return createdDate;
    }

    public List<SectionContent> getSectionContent() {
        return sectionContent;
    }

    public String getUpdatedDate() {
        return updatedDate;
    }

    public int getVersion() {
        return version;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setSectionContent(List<SectionContent> sectionContent) {
        this.sectionContent = sectionContent;
    }

    public void setUpdatedDate(String updatedDate) {
        this.updatedDate = updatedDate;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
