/*
 * Records app inbox events for messages. A status change is first saved to the inbox database,
 * then turned into a numeric event id and packed with the message's trid into an
 * SMTEventRecorderModel. That model is published through the message broker as a record-event
 * message. One shared instance is built from the first context passed in. Publishing only happens
 * once setMessageBroker has been called and while SmartechAppInbox reports inbox events as
 * enabled; otherwise the event is dropped, and every failure is caught and logged.
 */
package com.pritanor.android.smartechappinbox.helpers

import android.content.Context
import com.pritanor.android.SMTModuleEventConstants
import com.pritanor.android.event.SMTEventId
import com.pritanor.android.event.SMTEventRecorderModel
import com.pritanor.android.logger.SMTLogger
import com.pritanor.android.module.IMessageBroker
import com.pritanor.android.smartechappinbox.SmartechAppInbox
import com.pritanor.android.smartechappinbox.db.SMTAppInboxDatabaseService
import com.pritanor.android.smartechappinbox.utility.SMTInboxMessageStatus
import com.pritanor.android.utility.SMTCommonUtility
import java.lang.ref.WeakReference

class SMTAppInboxEventRecorder private constructor(
    val context: Context
) {

    /**
     * Null until setMessageBroker is called, and while it is null the safe call below skips
     * publishing without logging anything.
     */
    private var messageBroker: IMessageBroker? = null
    private val TAG = SMTAppInboxEventRecorder::class.java.simpleName

    private fun recordInboxEventInternal(smtEventRecorderModel: SMTEventRecorderModel) {
        try {
            val smartechInboxInstance = SmartechAppInbox.getInstance(WeakReference(context))
            // When disabled, the event is only logged at info level and is not kept for later.
            if (smartechInboxInstance.isAppInboxEventEnabled()) {
                messageBroker?.publishEvent(
                    SMTModuleEventConstants.SMTMODULE_RECORD_EVENT.name,
                    smtEventRecorderModel
                )
            } else {
                SMTLogger.i(
                    TAG,
                    "value of event ${smartechInboxInstance.isAppInboxEventEnabled()}"
                )
            }
        } catch (ex: Throwable) {
            SMTLogger.printStackTrace(ex)
        }
    }

    fun recordInboxEvent(smtEventRecorderModel: SMTEventRecorderModel) =
        recordInboxEventInternal(smtEventRecorderModel)

    /**
     * 44 -> delivered
     * 47 -> deleted
     * 45 -> viewed
     * 46 -> read
     */
    fun recordInboxEvent(trid: String, clickLink: String?, type: Int, identity: String) {
        try {
            // The stored status is updated with the raw type before any mapping, so it changes
            // even when publishing is disabled or skipped.
            SMTAppInboxDatabaseService.getInstance(WeakReference(context))
                .updateInboxMessageStatus(trid, type, identity)

            val eventId: Int = when (type) {
                SMTInboxMessageStatus.DELIVERED.value -> {
                    44
                }
                SMTInboxMessageStatus.DELETED.value -> {
                    47
                }
                SMTInboxMessageStatus.VIEWED.value -> {
                    45
                }
                SMTInboxMessageStatus.READ.value -> {
                    46
                }
                else -> {
                    44
                }
            }
            // Attribution is refreshed for every status type that has a link, not only for read.
            clickLink?.let {
                SMTCommonUtility.updateAttributionParams(
                    context,
                    clickLink
                )
            }
            val paramMap = HashMap<String, String>()
            paramMap["trid"] = trid
            // Only the read event carries the link. For example, type READ with a null clickLink
            // gives eventId 46 and a map holding trid plus an empty inboxClickLink entry.
            if (eventId == 46) {
                paramMap["inboxClickLink"] = clickLink ?: ""
            }
            val smtEventRecorderModel =
                SMTEventRecorderModel(eventId, SMTEventId.getEventName(eventId), paramMap, "system")
            recordInboxEventInternal(smtEventRecorderModel)
        } catch (throwable: Throwable) {
            SMTLogger.printStackTrace(throwable)
        }
    }

    fun setMessageBroker(messageBroker: IMessageBroker) {
        this.messageBroker = messageBroker
    }

    companion object {
        @Volatile
        private var INSTANCE: SMTAppInboxEventRecorder? = null

        private fun buildInstance(context: Context): SMTAppInboxEventRecorder =
            SMTAppInboxEventRecorder(context)

        /**
         * The volatile field lets the unlocked first read see a fully built instance, and the
         * second check inside the lock stops two threads from each building one. Contexts passed
         * in later calls are ignored.
         */
        fun getInstance(context: Context): SMTAppInboxEventRecorder =
            INSTANCE ?: synchronized(SMTAppInboxEventRecorder::class.java) {
                INSTANCE ?: buildInstance(context).also {
                    INSTANCE = it
                }
            }
    }
}
