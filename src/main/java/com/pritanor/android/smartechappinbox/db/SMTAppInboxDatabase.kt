/*
 * Provides the single SQLiteOpenHelper for the inbox database, named "NCSmartechAppInbox" at
 * schema version 3. getInstance builds it under a lock; building opens a writable database,
 * creates the inbox table object over the shared wrapper and hands the open database to that
 * wrapper. Opening the database can trigger onCreate or onUpgrade, and these point the wrapper at
 * the database being opened before they create or upgrade the table. The open database and the
 * table object live in the companion, and close clears both the instance and the database so the
 * next getInstance rebuilds them.
 */
package com.pritanor.android.smartechappinbox.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.pritanor.android.logger.SMTLogger
import java.lang.ref.WeakReference

/**
 * The context is held weakly; if it has been collected, onCreate and onUpgrade do nothing.
 */
class SMTAppInboxDatabase private constructor(private val context: WeakReference<Context>) :
    SQLiteOpenHelper(
        context.get(), "NCSmartechAppInbox", null, 3
    ) {

    companion object {
        @Volatile
        private var instance: SMTAppInboxDatabase? = null

        @Volatile
        private var mDb: SQLiteDatabase? = null
        private lateinit var mSMTAppInboxTable: SMTAppInboxTable

        fun getInstance(context: Context): SMTAppInboxDatabase {
            // The second null check inside the lock stops two threads from both building an
            // instance.
            return instance ?: synchronized(SMTAppInboxDatabase::class.java) {
                instance ?: buildInstance(context).also { instance = it }
            }
        }

        private fun buildInstance(context: Context): SMTAppInboxDatabase {
            val instance = SMTAppInboxDatabase(WeakReference(context))

            // This must run first because opening the database runs onCreate or onUpgrade, which
            // set the table before initTables replaces it.
            initializeIfRequiredAndGetWriteDatabase(instance)
            initTables(context)
            // If opening failed above, the failure was only logged and mDb is null, so the
            // non-null assertion throws here.
            SMTAppInboxDatabaseWrapper.getInstance(context).setDatabaseInstance(mDb!!)

            return instance
        }

        private fun initTables(context: Context) {
            try {
                val databaseWrapperInstance = SMTAppInboxDatabaseWrapper.getInstance(context)
                mDb?.let {
                    databaseWrapperInstance.setDatabaseInstance(it)
                }
                mSMTAppInboxTable = SMTAppInboxTable(databaseWrapperInstance)
            } catch (e: Throwable) {
                SMTLogger.printStackTrace(e)
            }
        }

        private fun initializeIfRequiredAndGetWriteDatabase(smtMessageDatabase: SMTAppInboxDatabase) {
            try {
                if (mDb == null) {
                    mDb = smtMessageDatabase.writableDatabase
                }
                // Reopens the database when the cached handle has been closed.
                if (mDb != null && !mDb!!.isOpen) {
                    mDb = smtMessageDatabase.writableDatabase
                }
            } catch (e: Throwable) {
                SMTLogger.printStackTrace(e)
            }
        }
    }

    override fun close() {
        instance = null

        mDb?.close()
        mDb = null
    }

    fun getInboxTable(): SMTAppInboxTable {
        // Throws UninitializedPropertyAccessException if no path has set the lateinit table yet.
        return mSMTAppInboxTable
    }

    override fun onCreate(sqLiteDatabase: SQLiteDatabase?) {
        if (sqLiteDatabase == null) return
        context.get()?.let {
            try {
                val databaseWrapper = SMTAppInboxDatabaseWrapper.getInstance(it)
                // The wrapper must use the database passed in here, because mDb is not set until
                // writableDatabase returns.
                databaseWrapper.setDatabaseInstance(sqLiteDatabase)
                mSMTAppInboxTable = SMTAppInboxTable(databaseWrapper)
                mSMTAppInboxTable.createTable()
            } catch (e: Throwable) {
                SMTLogger.printStackTrace(e)
            }
        }
    }

    override fun onUpgrade(
        sqLiteDatabase: SQLiteDatabase?, previousVersion: Int, newVersion: Int
    ) {
        if (sqLiteDatabase == null) return
        context.get()?.let {
            try {
                val databaseWrapper = SMTAppInboxDatabaseWrapper.getInstance(it)
                databaseWrapper.setDatabaseInstance(sqLiteDatabase)
                // mDb is still null during the first opening, so initTables skips its own wrapper
                // update and the wrapper stays on the database passed in.
                initTables(it)
                mSMTAppInboxTable.upgradeTable(previousVersion, newVersion)
            } catch (e: Throwable) {
                SMTLogger.printStackTrace(e)
            }
        }
    }
}
