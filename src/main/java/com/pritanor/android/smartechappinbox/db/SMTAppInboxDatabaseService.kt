/*
 * Gives the rest of the SDK a single entry point to the inbox table. On first build it obtains the
 * database singleton from a weakly held context. Every operation goes through
 * mSMTDatabase?.getInboxTable(). If the context was already gone at build time, calls do nothing
 * and return fallbacks: -1, an empty list, null, 0 or false. Message lists and counts are scoped
 * by a day window and by the current user identity read from Smartech.
 */
package com.pritanor.android.smartechappinbox.db

import android.content.Context
import com.pritanor.android.Smartech
import com.pritanor.android.smartechappinbox.network.model.SMTInboxMessageData
import com.pritanor.android.smartechappinbox.network.model.SMTInboxResponse
import java.lang.ref.WeakReference

class SMTAppInboxDatabaseService private constructor(val context: WeakReference<Context>) {

    companion object {

        @Volatile
        private var instance: SMTAppInboxDatabaseService? = null

        /**
         * Set only in buildInstance; if the context was null then, it stays null for as long as
         * this instance lives.
         */
        private var mSMTDatabase: SMTAppInboxDatabase? = null

        fun getInstance(context: WeakReference<Context>): SMTAppInboxDatabaseService {
            return instance ?: synchronized(SMTAppInboxDatabaseService::class.java) {
                instance ?: buildInstance(context).also { instance = it }
            }
        }

        private fun buildInstance(context: WeakReference<Context>): SMTAppInboxDatabaseService {
            context.get()?.let { mSMTDatabase = SMTAppInboxDatabase.getInstance(it) }
            return SMTAppInboxDatabaseService(context)
        }
    }

    /**
     * Returns -1 when no database is available.
     */
    internal fun checkNotificationTTL(): Int {
        mSMTDatabase?.getInboxTable()?.let {
            return it.checkNotificationTTL()
        }
        return -1
    }

    fun clearInboxTable() {
        mSMTDatabase?.getInboxTable()?.clearInboxTable()
    }

    internal fun deleteOldRecords(days: Int) {
        mSMTDatabase?.getInboxTable()?.deleteOldRecords(days)
    }

    /**
     * The user identity is read from Smartech on each call, so it reflects the current user.
     */
    internal fun getAllInboxMessages(days: Int): ArrayList<SMTInboxMessageData> {
        return mSMTDatabase?.getInboxTable()?.getAllInboxMessages(
            days, Smartech.getInstance(context).userIdentity
        ) ?: ArrayList()
    }

    internal fun getInboxMessageByIdAndIdentity(trid: String, identity: String): SMTInboxMessageData? {
        return mSMTDatabase?.getInboxTable()?.getInboxMessageByIdAndIdentity(trid, identity)
    }

    internal fun getInboxMessageCount(days: Int): Int {
        return mSMTDatabase?.getInboxTable()?.getInboxMessageCount(
            days, Smartech.getInstance(context).userIdentity
        ) ?: 0
    }

    internal fun storeInboxNotification(item: SMTInboxResponse.InboxResponse) {
        mSMTDatabase?.getInboxTable()?.insertAppInboxMessage(item)
    }

    internal fun updateInboxMessagePayload(inboxResponse: SMTInboxResponse.InboxResponse, identity: String) {
        mSMTDatabase?.getInboxTable()?.updateInboxMessagePayload(inboxResponse, identity)
    }

    /**
     * Returns the table's result, or false when no database is available.
     */
    internal fun updateInboxMessageStatus(trid: String, status: Int, identity: String): Boolean {
        return mSMTDatabase?.getInboxTable()?.updateInboxMessageStatus(
            trid, status, identity
        ) ?: false
    }
}
