/*
 * Keeps one shared SQLiteDatabase handle for the app inbox behind a lazily built singleton.
 * Callers get the wrapper with getInstance, pass in an open database with setDatabaseInstance,
 * then run writes, raw queries and transactions through it. Until a database is set, each call
 * does nothing or returns null, 0 or -1. Write errors are logged, not thrown.
 */
package com.pritanor.android.smartechappinbox.db

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.pritanor.android.logger.SMTLogger
import java.lang.ref.WeakReference

class SMTAppInboxDatabaseWrapper private constructor(private val context: WeakReference<Context>) {

    private val TAG: String = "SMTAppInboxDatabaseWrapper"

    companion object {

        /**
         * Volatile plus the synchronized re-check in getInstance builds only one wrapper under
         * racing threads; the first caller's context is the one kept.
         */
        @Volatile
        private var instance: SMTAppInboxDatabaseWrapper? = null

        /**
         * The handle lives in the companion, so it belongs to the class rather than to one
         * wrapper.
         */
        private var mDatabase: SQLiteDatabase? = null

        private fun buildInstance(context: Context): SMTAppInboxDatabaseWrapper = SMTAppInboxDatabaseWrapper(WeakReference(context))

        fun getInstance(context: Context): SMTAppInboxDatabaseWrapper {
            return instance ?: synchronized(SMTAppInboxDatabaseWrapper::class.java) {
                instance ?: buildInstance(context).also { instance = it }
            }
        }
    }

    fun getDatabase(): SQLiteDatabase? = mDatabase

    fun setDatabaseInstance(mDb: SQLiteDatabase) {
        mDatabase = mDb
    }

    /**
     * Returns the deleted row count, or 0 when no database is set or the delete throws.
     */
    fun delete(table: String, whereClause: String?, whereArgs: Array<String>?): Int {
        try {
            mDatabase?.let { return it.delete(table, whereClause, whereArgs) }
        } catch (e: Throwable) {
            SMTLogger.printStackTrace(e)
            SMTLogger.e(TAG, "AppInbox Database Error, unable to delete - $e");
        }

        return 0;
    }

    /**
     * Unlike the write methods, exceptions here reach the caller, who must also close the cursor.
     */
    fun rawQuery(sql: String, selectionArgs: Array<String>?): Cursor? {
        return mDatabase?.rawQuery(sql, selectionArgs)
    }

    fun update(table: String, values: ContentValues, selection: String, whereArgs: Array<String>?): Int {
        try {
            mDatabase?.let { return it.update(table, values, selection, whereArgs) }
        } catch (e: Throwable) {
            SMTLogger.printStackTrace(e)
            SMTLogger.e(TAG, "AppInbox Database Error, unable to update - $e");
        }

        return 0;
    }

    /**
     * Returns the new row ID, or -1 on a missing database or caught error, matching
     * SQLiteDatabase.insert's failure value.
     */
    fun insert(table: String, nullColumnHack: String?, values: ContentValues): Long {
        try {
            mDatabase?.let { return it.insert(table, nullColumnHack, values) }
        } catch (e: Throwable) {
            SMTLogger.printStackTrace(e)
            SMTLogger.e(TAG, "AppInbox Database Error, unable to insert - $e");
        }

        return -1;
    }

    fun execSQL(sql: String) {
        try {
            mDatabase?.execSQL(sql)
        } catch (e: Throwable) {
            SMTLogger.printStackTrace(e)
            SMTLogger.e(TAG, "AppInbox Database Error, unable to execSQL - $e");
        }
    }

    fun setTransactionSuccessful() {
        mDatabase?.setTransactionSuccessful()
    }

    fun beginTransaction() {
        mDatabase?.beginTransaction()
    }

    /**
     * Commits only if setTransactionSuccessful ran after beginTransaction; otherwise the work is
     * rolled back.
     */
    fun endTransaction() {
        try {
            mDatabase?.endTransaction()
        } catch (e: Throwable) {
            SMTLogger.printStackTrace(e)
            SMTLogger.e(TAG, "AppInbox Database Error, unable to endTransaction - $e");
        }

    }
}
