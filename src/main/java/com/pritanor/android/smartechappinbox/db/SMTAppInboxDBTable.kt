/*
 * Base class for inbox tables. Its delete, exec and raw-query helpers pass straight through to the
 * shared database wrapper. Subclasses must implement createTable and may override upgradeTable,
 * which does nothing by default.
 */
package com.pritanor.android.smartechappinbox.db

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

abstract class SMTAppInboxDBTable(private val dbWrapper: SMTAppInboxDatabaseWrapper) {

    open fun upgradeTable(previousVersion: Int, newVersion: Int) {}

    internal fun deleteTableData(tableName: String) {
        // Passing null for both the where clause and its arguments removes every row of the table.
        dbWrapper.delete(tableName, null, null)
    }

    internal fun executeQuery(query: String) {
        dbWrapper.execSQL(query)
    }

    internal fun executeRawQuery(rawQuery: String): Cursor? {
        return dbWrapper.rawQuery(rawQuery, null)
    }

    internal fun executeRawQuery(rawQuery: String, whereArgs: Array<String>?): Cursor? {
        return dbWrapper.rawQuery(rawQuery, whereArgs)
    }

    internal fun getDatabase(): SQLiteDatabase? {
        return dbWrapper.getDatabase()
    }

    abstract fun createTable()
}
