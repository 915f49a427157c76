/*
 * Holds a menuSelector text together with its version. saveMenuSelector always inserts a new row,
 * since no column is unique, and getMenuSelector returns only the first row. deleteMenuSelector
 * empties the table, so a save made after it leaves exactly one row.
 */
package com.obdato.musik.database;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import unnamed.Logger;

@Table(name = "MenuSelectorOffline")
public class MenuSelectorOffline extends Model {

    @Column(name = "version")
    public int version;

    @Column(name = "menuSelector")
    public String menuSelector;

    /**
     * Returns false only when the delete throws, after the exception message is logged.
     */
    public static boolean deleteMenuSelector() {
        try {
            new Delete().from(MenuSelectorOffline.class).execute();
            return true;
        } catch (Exception ex) {
            Logger.error("MenuSelectorOffline deleteMenuSelector", ex.getMessage());
        }
        return false;
    }


    /**
     * First row in default order, or null when the table is empty.
     */
    public static MenuSelectorOffline getMenuSelector() {
        return new Select().from(MenuSelectorOffline.class).executeSingle();
    }

    public static void saveMenuSelector(int version, String menuSelector) {
        MenuSelectorOffline menuSelectorOffline = new MenuSelectorOffline();
        menuSelectorOffline.version = version;
        menuSelectorOffline.menuSelector = menuSelector;
        menuSelectorOffline.save();
    }
}
