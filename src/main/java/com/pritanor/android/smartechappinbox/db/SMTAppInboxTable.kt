/*
 * Stores inbox messages in SQLite, keyed by trid and identity together, so a message is stored at
 * most once per user. Rows are written from SMTInboxResponse items with the whole item as payload
 * JSON. Reads rebuild each message from that JSON but take its status from the status column,
 * which is the only column updateInboxMessageStatus changes. Time windows compare published and
 * ttl with epoch milliseconds from since() and the clock, and a ttl of 0 counts as no expiry.
 */
package com.pritanor.android.smartechappinbox.db

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import com.google.gson.Gson
import com.pritanor.android.smartechappinbox.SMTAppInboxDataProvider
import com.pritanor.android.smartechappinbox.network.model.SMTInboxMessageData
import com.pritanor.android.smartechappinbox.network.model.SMTInboxResponse
import com.pritanor.android.smartechappinbox.utility.SMTAppInboxMessageType
import com.pritanor.android.smartechappinbox.utility.SMTInboxMessageStatus
import com.pritanor.android.smartechappinbox.utility.SMTInboxUtility

/**
 * The inbox's messages, one row a message and user identity: its status (SMTInboxMessageStatus), category,
 * send and expiry times, and the message as JSON.
 */
class SMTAppInboxTable(private val dbWrapper: SMTAppInboxDatabaseWrapper) : SMTAppInboxDBTable(dbWrapper) {

    private val gson = Gson()

    override fun createTable() {
        executeQuery(
            "CREATE TABLE IF NOT EXISTS $TABLE ($TRID TEXT NOT NULL, $IDENTITY TEXT NOT NULL, $STATUS INTEGER NOT NULL, " +
                "$CATEGORY TEXT, $PUBLISHED INTEGER NOT NULL, $TTL INTEGER NOT NULL, $PAYLOAD TEXT NOT NULL, " +
                "PRIMARY KEY ($TRID, $IDENTITY))"
        )
    }

    override fun upgradeTable(previousVersion: Int, newVersion: Int) {
        // Any version change drops the table, losing every stored message and its status, then
        // builds it anew.
        executeQuery("DROP TABLE IF EXISTS $TABLE")
        createTable()
    }

    fun clearInboxTable() = deleteTableData(TABLE)

    /** Deletes the messages whose expiry has passed; answers how many. */
    fun checkNotificationTTL(): Int =
        dbWrapper.delete(TABLE, "$TTL > 0 AND $TTL < ?", arrayOf(System.currentTimeMillis().toString()))

    fun deleteOldRecords(days: Int) {
        // Rows published before now minus the given days are removed, whatever their status.
        dbWrapper.delete(TABLE, "$PUBLISHED < ?", arrayOf(since(days).toString()))
    }

    /** The identity's messages of the last [days] days that are neither dismissed nor expired, newest first. */
    fun getAllInboxMessages(days: Int, identity: String): ArrayList<SMTInboxMessageData> =
        query(
            "SELECT * FROM $TABLE WHERE $IDENTITY = ? AND $STATUS < ? AND $PUBLISHED >= ? AND ($TTL = 0 OR $TTL >= ?) " +
                "ORDER BY $PUBLISHED DESC",
            arrayOf(identity, SMTInboxMessageStatus.DELETED.value.toString(), since(days).toString(),
                System.currentTimeMillis().toString())
        )

    /**
     * The key allows at most one row per trid and identity; the result is null when there is none.
     */
    fun getInboxMessageByIdAndIdentity(trid: String, identity: String): SMTInboxMessageData? =
        query("SELECT * FROM $TABLE WHERE $TRID = ? AND $IDENTITY = ?", arrayOf(trid, identity)).firstOrNull()

    /**
     * Counts the identity's listed messages (those getAllInboxMessages gives for the inbox's window): all of them,
     * the unread ones or the read (clicked) ones.
     */
    fun getInboxMessageCount(messageType: Int, identity: String): Int {
        // Type values 1 (unread) and 2 (read) pick a status test; any other value, 0 included,
        // counts everything not dismissed. Only constants are interpolated, so the SQL takes no
        // input.
        val status = when (messageType) {
            SMTAppInboxMessageType.UNREAD_MESSAGE.value -> "$STATUS < ${SMTInboxMessageStatus.READ.value}"
            SMTAppInboxMessageType.READ_MESSAGE.value -> "$STATUS = ${SMTInboxMessageStatus.READ.value}"
            else -> "$STATUS < ${SMTInboxMessageStatus.DELETED.value}"
        }
        // This is the same window that getAllInboxMessages applies, so counts match its lists.
        val listed = "$PUBLISHED >= ? AND ($TTL = 0 OR $TTL >= ?)"
        // Bound in placeholder order: identity, then window start, then now.
        val args = arrayOf(identity, since(SMTAppInboxDataProvider.INBOX_DAYS).toString(), System.currentTimeMillis().toString())
        // use closes the cursor; a null cursor or an empty result gives 0.
        executeRawQuery("SELECT COUNT(*) FROM $TABLE WHERE $IDENTITY = ? AND $listed AND $status", args)?.use {
            return if (it.moveToFirst()) it.getInt(0) else 0
        }
        return 0
    }

    /** Stores a message for the identity it was sent to; one already stored keeps its status. */
    fun insertAppInboxMessage(item: SMTInboxResponse.InboxResponse) {
        val values = ContentValues().apply {
            put(TRID, item.trid)
            put(IDENTITY, item.identity)
            put(STATUS, SMTInboxUtility.getIntInboxStatusFromString(item.status))
            put(CATEGORY, item.category)
            put(PUBLISHED, SMTInboxUtility.convertStringDateToTimeStamp(item.publishedDate))
            put(TTL, SMTInboxUtility.convertStringDateToTimeStamp(item.ttl))
            put(PAYLOAD, gson.toJson(item))
        }
        // On a key clash the insert does nothing and its -1 result is dropped; with no database
        // nothing is stored.
        getDatabase()?.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_IGNORE)
    }

    /**
     * Refreshes content only: status and published time stay, so a read or dismissed message keeps
     * that state.
     */
    fun updateInboxMessagePayload(item: SMTInboxResponse.InboxResponse, identity: String) {
        val values = ContentValues().apply {
            put(CATEGORY, item.category)
            put(TTL, SMTInboxUtility.convertStringDateToTimeStamp(item.ttl))
            put(PAYLOAD, gson.toJson(item))
        }
        dbWrapper.update(TABLE, values, "$TRID = ? AND $IDENTITY = ?", arrayOf(item.trid, identity))
    }

    /**
     * True when a row for that trid and identity changed; false when none exists.
     */
    fun updateInboxMessageStatus(trid: String, status: Int, identity: String): Boolean =
        dbWrapper.update(TABLE, ContentValues().apply { put(STATUS, status) }, "$TRID = ? AND $IDENTITY = ?",
            arrayOf(trid, identity)) > 0

    private fun query(sql: String, args: Array<String>): ArrayList<SMTInboxMessageData> {
        val list = ArrayList<SMTInboxMessageData>()
        executeRawQuery(sql, args)?.use { cursor ->
            while (cursor.moveToNext()) {
                val json = cursor.getString(cursor.getColumnIndexOrThrow(PAYLOAD))
                val item = gson.fromJson(json, SMTInboxResponse.InboxResponse::class.java)
                // The payload JSON keeps the status it was stored with, so the column's current
                // value replaces it; an int not in STATUS_NAMES leaves the JSON's status.
                item.status = STATUS_NAMES[cursor.getInt(cursor.getColumnIndexOrThrow(STATUS))] ?: item.status
                // The message's JSON is built again so that it carries the corrected status.
                list.add(SMTInboxMessageData(item, item.customPayload, gson.toJson(item)))
            }
        }
        return list
    }

    /**
     * The L literal keeps the product a Long: 30 days is 2,592,000,000 ms, which is beyond Int's
     * 2,147,483,647 and would overflow.
     */
    private fun since(days: Int): Long = System.currentTimeMillis() - days * 86_400_000L

    companion object {
        private const val TABLE = "smt_app_inbox"
        private const val TRID = "trid"
        private const val IDENTITY = "identity"
        private const val STATUS = "status"
        private const val CATEGORY = "category"
        private const val PUBLISHED = "published"
        private const val TTL = "ttl"
        private const val PAYLOAD = "payload"

        /** The status names that SMTInboxUtility.getIntInboxStatusFromString reads. */
        private val STATUS_NAMES = mapOf(
            SMTInboxMessageStatus.DELIVERED.value to "delivered",
            SMTInboxMessageStatus.VIEWED.value to "viewed",
            SMTInboxMessageStatus.READ.value to "clicked",
            SMTInboxMessageStatus.DELETED.value to "dismissed",
        )
    }
}
