/*
 * Caches one content string per selector id together with a version number. The unique REPLACE
 * constraint on selectorId lets saveSectionContent save a new model each time while the database
 * replaces any earlier row for that selector. getBySelectorId returns the cached row or null, and
 * the remove methods return false only after logging an exception.
 */
package com.obdato.musik.database;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import unnamed.Logger;

@Table(name = "SectionContentOffline")
public class SectionContentOffline extends Model {
    public static final String selectorIdWhere = "selectorId = ? ";
    @Column(name = "selectorId", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    public int selectorId;
    @Column(name = "sectionContent")
    public String sectionContent;
    @Column(name = "version")
    public int version;

    public static SectionContentOffline getBySelectorId(int selectorId) {
        return new Select().from(SectionContentOffline.class)
                .where(selectorIdWhere, selectorId)
                .executeSingle();
    }

    public static boolean removeAll() {
        try {
            new Delete().from(SectionContentOffline.class).execute();
            return true;
        } catch (Exception e) {
            Logger.error("SectionContentOffline removeAllSectionContent", e.getMessage());
            return false;
        }
    }

    /**
     * Returns true even when nothing matched, since only a thrown exception yields false.
     */
    public static boolean removeBySelectorId(int selectorId) {
        try {
            new Delete().from(SectionContentOffline.class).where(selectorIdWhere, selectorId)
                    .execute();

            return true;
        } catch (Exception e) {
            Logger.error("SectionContentOffline removeSectionContentBySelectorId", e.getMessage());
            return false;
        }
    }

    /**
     * Overwrites the stored row whether the new version is higher, lower or equal; no version
     * comparison happens here.
     */
    public static void saveSectionContent(int selectorId, int version, String content) {
        SectionContentOffline sectionContentOffline = new SectionContentOffline();
        sectionContentOffline.selectorId = selectorId;
        sectionContentOffline.version = version;
        sectionContentOffline.sectionContent = content;

        sectionContentOffline.save();
    }
}
