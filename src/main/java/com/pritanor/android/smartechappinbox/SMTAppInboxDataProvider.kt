/*
 * Serves inbox lists from local storage and records status changes. Every list starts from the
 * database service's getAllInboxMessages(INBOX_DAYS) and is narrowed in memory by read status,
 * category, or a request's type, categories and limit. A status change goes to
 * SMTAppInboxEventRecorder and onto the caller's own message object. getInstance keeps one
 * instance, and the database service and user identity are looked up anew on each use.
 */
package com.pritanor.android.smartechappinbox

import android.content.Context
import com.pritanor.android.Smartech
import com.pritanor.android.logger.SMTLogger
import com.pritanor.android.smartechappinbox.db.SMTAppInboxDatabaseService
import com.pritanor.android.smartechappinbox.helpers.SMTAppInboxEventRecorder
import com.pritanor.android.smartechappinbox.network.model.SMTInboxCategory
import com.pritanor.android.smartechappinbox.network.model.SMTInboxMessageData
import com.pritanor.android.smartechappinbox.utility.SMTAppInboxMessageType
import com.pritanor.android.smartechappinbox.utility.SMTAppInboxRequestBuilder
import com.pritanor.android.smartechappinbox.utility.SMTInboxDataType
import com.pritanor.android.smartechappinbox.utility.SMTInboxMessageStatus
import com.pritanor.android.smartechappinbox.utility.SMTInboxUtility
import java.lang.ref.WeakReference

/**
 * The inbox's messages for SmartechAppInbox: the current user's stored messages of the last [INBOX_DAYS] days,
 * listed by type or category, and their status changes, which SMTAppInboxEventRecorder stores and reports.
 * Smartech's inbox server is not rebuilt: fetching only drops the messages that fell out of the window.
 */
internal class SMTAppInboxDataProvider private constructor(private val context: Context) {

    private val TAG = SMTAppInboxDataProvider::class.java.simpleName

    private val database get() = SMTAppInboxDatabaseService.getInstance(WeakReference(context))

    private val identity: String get() = Smartech.getInstance(WeakReference(context)).userIdentity

    /**
     * Old rows are deleted before counting, and the count only goes to the log.
     */
    fun fetchAppInboxMessages() {
        database.deleteOldRecords(INBOX_DAYS)
        SMTLogger.i(TAG, "Inbox holds ${database.getAllInboxMessages(INBOX_DAYS).size} messages")
    }

    fun validateNotificationsTTL() {
        database.checkNotificationTTL()
    }

    /** The categories of the listed messages, in the order they first appear, none selected. */
    fun getCategory(): ArrayList<SMTInboxCategory> {
        // Blank categories are dropped and repeats keep their first place: categories "News", "",
        // "Offers", "News" give News at 0 and Offers at 1.
        val names = database.getAllInboxMessages(INBOX_DAYS).map { it.smtPayload.category }
            .filter { it.isNotBlank() }.distinct()
        return names.mapIndexedTo(ArrayList()) { position, name -> SMTInboxCategory(name, false, position) }
    }

    fun getAppInboxMessage(messageType: SMTAppInboxMessageType): ArrayList<SMTInboxMessageData> {
        val messages = database.getAllInboxMessages(INBOX_DAYS)
        return when (messageType) {
            // Unread is any status value below READ's 3, which among the enum's values takes
            // DELIVERED (1) and VIEWED (2).
            SMTAppInboxMessageType.UNREAD_MESSAGE -> messages.filterTo(ArrayList()) { status(it) < SMTInboxMessageStatus.READ.value }
            SMTAppInboxMessageType.READ_MESSAGE -> messages.filterTo(ArrayList()) { status(it) == SMTInboxMessageStatus.READ.value }
            // The when has no else, so a new message type must be given a branch here.
            SMTAppInboxMessageType.INBOX_MESSAGE -> messages
        }
    }

    /** The messages of the given categories; an empty list of categories takes all. */
    fun getAppInboxMessage(category: ArrayList<String>): ArrayList<SMTInboxMessageData> {
        val messages = database.getAllInboxMessages(INBOX_DAYS)
        // Categories match by exact string; an empty filter returns the fetched list itself.
        return if (category.isEmpty()) messages else messages.filterTo(ArrayList()) { it.smtPayload.category in category }
    }

    fun getAppInboxMessagesData(request: SMTAppInboxRequestBuilder) {
        val callback = request.getCallback()
        try {
            callback?.onInboxProgress()
            val byType = getAppInboxMessage(
                when (request.type) {
                    SMTInboxDataType.UNREAD -> SMTAppInboxMessageType.UNREAD_MESSAGE
                    SMTInboxDataType.READ -> SMTAppInboxMessageType.READ_MESSAGE
                    else -> SMTAppInboxMessageType.INBOX_MESSAGE
                }
            )
            // A null category list is treated as empty, so nothing is filtered.
            val categories = request.getCategory().orEmpty()
            val messages = byType.filter { categories.isEmpty() || it.smtPayload.category in categories }
            // take keeps the first limit messages: ten messages with limit 3 give three. A
            // negative limit makes take throw, which the catch below reports as onInboxFail.
            callback?.onInboxSuccess(messages.take(request.getLimit()))
        } catch (t: Throwable) {
            SMTLogger.printStackTrace(t)
            callback?.onInboxFail()
        }
    }

    fun markMessageAsViewed(payload: SMTInboxMessageData) =
        record(payload, null, SMTInboxMessageStatus.VIEWED)

    fun markMessageAsClicked(payload: SMTInboxMessageData, deeplinkPath: String) =
        record(payload, deeplinkPath, SMTInboxMessageStatus.READ)

    fun markMessageAsDismissed(payload: SMTInboxMessageData) =
        record(payload, null, SMTInboxMessageStatus.DELETED)

    private fun record(payload: SMTInboxMessageData, clickLink: String?, status: SMTInboxMessageStatus) {
        // The event is recorded first, under the trid, the link (only for clicks), the status
        // value and the current identity.
        SMTAppInboxEventRecorder.getInstance(context)
            .recordInboxEvent(payload.smtPayload.trid, clickLink, status.value, identity)
        // The held message then shows its new state at once, in the same names SMTAppInboxTable
        // gives statuses when reading rows; the when covers every status.
        payload.smtPayload.status = when (status) {
            SMTInboxMessageStatus.VIEWED -> "viewed"
            SMTInboxMessageStatus.READ -> "clicked"
            SMTInboxMessageStatus.DELETED -> "dismissed"
            SMTInboxMessageStatus.DELIVERED -> "delivered"
        }
    }

    private fun status(message: SMTInboxMessageData) =
        SMTInboxUtility.getIntInboxStatusFromString(message.smtPayload.status)

    companion object {
        /** How many days a message stays listed. */
        const val INBOX_DAYS = 30

        @Volatile
        private var instance: SMTAppInboxDataProvider? = null

        fun getInstance(context: Context): SMTAppInboxDataProvider = instance ?: synchronized(this) {
            // Checked again inside the lock so that two racing first calls make one instance. The
            // application context is kept so that no activity is held, and the contexts of later
            // calls are ignored.
            instance ?: SMTAppInboxDataProvider(context.applicationContext ?: context).also { instance = it }
        }
    }
}
