/*
 * Keeps recent search history, one row per item id, with a type, the save time and the item's data
 * serialised to JSON with Gson. saveHistory always inserts a new model and relies on the unique
 * REPLACE constraint on itemId, so saving an item again replaces its row with a fresh timestamp.
 * getAll sorts newest first, which moves a re-saved item to the top.
 */
package com.obdato.musik.database;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.google.gson.Gson;
import com.obdato.musik.model.SearchHistory;

import java.util.Date;
import java.util.List;

import unnamed.Logger;

@Table(name = "SearchHistoryOffline")
public class SearchHistoryOffline extends Model {
    @Column(name = "itemId", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    public String itemId;
    @Column(name = "type")
    public int type;
    @Column(name = "timeStamp")
    public long timeStamp;
    @Column(name = "content")
    public String content;
    public static final String itemIdWhere = "itemId = ? ";

    /**
     * Sorted by save time, newest first.
     */
    public static List<SearchHistoryOffline> getAll() {
        return new Select().from(SearchHistoryOffline.class).orderBy("timeStamp DESC").execute();
    }

    /**
     * Returns true even when no row had that id; false only after the delete throws and is logged.
     */
    public static boolean removeById(String itemId) {
        try {
            new Delete().from(SearchHistoryOffline.class).where(itemIdWhere, itemId).execute();

            return true;
        } catch (Exception e) {
            Logger.error("SearchHistoryOffline remove(id)", e.getMessage());
            return false;
        }
    }

    public static boolean removeAll() {
        try {
            new Delete().from(SearchHistoryOffline.class).execute();
            return true;
        } catch (Exception e) {
            Logger.error("SearchHistoryOffline removeAll()", e.getMessage());
            return false;
        }
    }

    public static void saveHistory(SearchHistory searchHistory) {
        SearchHistoryOffline searchHistoryOffline = new SearchHistoryOffline();
        searchHistoryOffline.itemId = searchHistory.getId();
        searchHistoryOffline.type = searchHistory.getType();
        searchHistoryOffline.timeStamp = new Date().getTime();
        // Only the data object is kept as JSON; anything reading content must parse it back into
        // the matching type.
        searchHistoryOffline.content = new Gson().toJson(searchHistory.getData());
        searchHistoryOffline.save();
    }

    public SearchHistoryOffline() {
    }
}
