/*
 * Groups a list of MenuSelectorMenus under a selector id and an order number, and is one element
 * of MenuSelectorData's list.
 */
package com.obdato.musik.model.dynamicsection;

import java.util.List;

public class MenuSelector {
    private int order;
    private int selectorId;
    /**
     * Stored and returned by reference, so changes to the caller's list show up here.
     */
    private List<MenuSelectorMenus> menus;

    public List<MenuSelectorMenus> getMenus() {
        return menus;
    }

    public int getOrder() {
        return order;
    }

    public int getSelectorId() {
        return selectorId;
    }

    public void setMenus(List<MenuSelectorMenus> menus) {
        this.menus = menus;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setSelectorId(int selectorId) {
        this.selectorId = selectorId;
    }
}
