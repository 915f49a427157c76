package com.pritanor.android.smartechappinbox.network.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson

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
        /** The message's view (SMTInboxNotificationType): simple, image, gif, audio or a carousel. */
        var type: String = "simple",
        /** ISO date (yyyy-MM-dd'T'HH:mm:ss, UTC) at which the message was sent. */
        var publishedDate: String = "",
        /** ISO date after which the message expires; empty for none. */
        var ttl: String = "",
        var actionButton: ArrayList<SMTActionButton> = ArrayList(),
        var customPayload: String? = null,
    )
}

/** A message's button: it opens its deep link, or (type "copy") copies its text first and opens the link if configApp is 1. */
class SMTActionButton(
    var actionName: String = "",
    var actionDeeplink: String = "",
    var aTyp: String = "normal",
    var configCtxt: String = "",
    var configApp: Int = 0,
)

/** Parcelable, so that the inbox's audio service can be handed the message (its parts as JSON and text). */
class SMTInboxMessageData(
    val smtPayload: SMTInboxResponse.InboxResponse,
    val smtCustomPayload: String?,
    val smtJsonPayload: String?,
) : Parcelable {
    /** The user identity the message was sent to. */
    val identity: String get() = smtPayload.identity

    /** Where the audio player reads the message's media: its URL, streamed (the inbox keeps no copy). */
    val mMediaLocalPath: String get() = smtPayload.mediaUrl

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(Gson().toJson(smtPayload))
        dest.writeString(smtCustomPayload)
        dest.writeString(smtJsonPayload)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SMTInboxMessageData> {
            override fun createFromParcel(source: Parcel) = SMTInboxMessageData(
                Gson().fromJson(source.readString(), SMTInboxResponse.InboxResponse::class.java),
                source.readString(),
                source.readString(),
            )

            override fun newArray(size: Int): Array<SMTInboxMessageData?> = arrayOfNulls(size)
        }
    }
}
