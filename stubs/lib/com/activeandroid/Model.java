// Stands in for ActiveAndroid's Model (com.michaelpardo:activeandroid, not served by any registry
// here): the base of the app's database/*Offline records. save() inserts a new row (or updates the
// row it was read from) in the table that the subclass's @Table names; delete() removes it.
package com.activeandroid;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

public abstract class Model {
    private Long mId;

    public final Long getId() {
        return mId;
    }

    final void setId(long id) {
        mId = id;
    }

    public final Long save() {
        TableInfo table = TableInfo.of(getClass());
        SQLiteDatabase db = table.database();
        ContentValues values = table.values(this);
        if (mId == null || db.update(table.getName(), values, TableInfo.ID + " = ?",
                new String[]{String.valueOf(mId)}) == 0) {
            mId = db.insertOrThrow(table.getName(), null, values);
        }
        return mId;
    }

    public final void delete() {
        if (mId == null) {
            return;
        }
        TableInfo table = TableInfo.of(getClass());
        table.database().delete(table.getName(), TableInfo.ID + " = ?", new String[]{String.valueOf(mId)});
        mId = null;
    }
}
