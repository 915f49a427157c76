/*
 * Immutable record of one broadcast: identifiers, media URLs, display text, notification id and
 * topic.
 */
package salt.id.hms.android.lib.shared.model

/**
 * Only imageUrl is non-null.
 */
data class BroadcastModel(
    val token: String?,
    val campaignId: String?,
    val audioUrl: String?,
    val videoUrl: String?,
    val imageUrl: String,

    val title: String?,
    val messageLine1: String?,
    val messageLine2: String?,

    val notificationId: Int?,
    val externalLink: String?,
    val topic: String?,
)
