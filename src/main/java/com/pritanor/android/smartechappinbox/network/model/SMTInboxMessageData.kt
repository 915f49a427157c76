package com.pritanor.android.smartechappinbox.network.model

/*
 * The app inbox's messages: as the inbox keeps them (InboxResponse, stored as JSON in its table) and as it hands
 * them to the app (SMTInboxMessageData, with the custom payload and the whole message as JSON).
 */

class SMTInboxResponse(val inbox: ArrayList<InboxResponse> = ArrayList()) {

    class InboxResponse(
        var trid: String,
        /** The user identity (Smartech login) the message was sent to; empty for a guest. */
        var identity: String = "",
        var tridOriginal: String = trid,
        var status: String = "delivered",
        var title: String = "",
        var message: String = "",
        var category: String = "",
        var deeplink: String = "",
        var mediaUrl: String = "",
        /** ISO date (yyyy-MM-dd'T'HH:mm:ss, UTC) at which the message was sent. */
        var publishedDate: String = "",
        /** ISO date after which the message expires; empty for none. */
        var ttl: String = "",
        var actionButton: ArrayList<SMTActionButton> = ArrayList(),
        var customPayload: String? = null,
    )
}

class SMTActionButton(var actionName: String = "", var actionDeeplink: String = "")

class SMTInboxMessageData(
    val smtPayload: SMTInboxResponse.InboxResponse,
    val smtCustomPayload: String?,
    val smtJsonPayload: String?,
)

class SMTInboxCategory(var name: String, var state: Boolean = false, var position: Int = 0)
