package com.pritanor.android.smartechappinbox.utility

/** A message's status, in the order a message goes through them. */
enum class SMTInboxMessageStatus(val value: Int) {
    DELIVERED(1),
    VIEWED(2),
    READ(3),
    DELETED(4),
}

/** Which of the inbox's messages a count or list takes. */
enum class SMTAppInboxMessageType(val value: Int) {
    INBOX_MESSAGE(0),
    UNREAD_MESSAGE(1),
    READ_MESSAGE(2),
}

/** Which messages a request (SMTAppInboxRequestBuilder) asks for. */
enum class SMTInboxDataType {
    ALL,
    UNREAD,
    READ,
}

/** The view a message is shown in, by its payload's type. */
enum class SMTInboxNotificationType(private val type: String) {
    SIMPLE("simple"),
    BIG_IMAGE("image"),
    GIF("gif"),
    AUDIO("audio"),
    CAROUSEL_LANDSCAPE("carousel_landscape"),
    CAROUSEL_PORTRAIT("carousel_portrait");

    fun getType(): String = type
}

/** What a message's action button does. */
enum class SMTInboxActionBtnType(val type: String) {
    NORMAL("normal"),
    COPY("copy"),
}

/** The inbox screen's swipe on a message. */
interface SMTSwipeControllerActions {
    fun onRightSwiped(position: Int)
}
