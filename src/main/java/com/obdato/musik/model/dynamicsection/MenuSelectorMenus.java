package com.obdato.musik.model.dynamicsection;

/**
 * One menu of a menu selector; SectionHelper finds a selector by its menus' names.
 */
public class MenuSelectorMenus {
    private String menuName;

    public String getMenuName() {
        return menuName;
    }
}
