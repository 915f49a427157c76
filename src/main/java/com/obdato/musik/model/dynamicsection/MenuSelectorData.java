/*
 * Top-level holder for a themed menu configuration: a theme name, an int version, created and
 * updated dates and the list of MenuSelector entries. Nothing here sorts that list by each entry's
 * order value, so callers that need the order must sort it themselves.
 */
package com.obdato.musik.model.dynamicsection;

import java.util.List;

public class MenuSelectorData {
    /**
     * Dates stay raw strings; no parsing or format check happens in this class.
     */
    private String createdDate;
    private String updatedDate;
    private String themaName;
    private int version;
    /**
     * Null until setMenuSelector is called, so readers should check before iterating.
     */
    private List<MenuSelector> menuSelector;

    public String getCreatedDate() {
        return createdDate;
    }

    public List<MenuSelector> getMenuSelector() {
        return menuSelector;
    }

    public String getThemaName() {
        return themaName;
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

    public void setMenuSelector(List<MenuSelector> menuSelector) {
        this.menuSelector = menuSelector;
    }

    public void setThemaName(String themaName) {
        this.themaName = themaName;
    }

    public void setUpdatedDate(String updatedDate) {
        this.updatedDate = updatedDate;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
