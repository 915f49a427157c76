/*
 * Analytics payload of per-campaign event flags, all false by default.
 */
package salt.id.hms.android.lib.shared.model.body

data class AnalyticBody(
    val fcmToken: String?,
    val campaignId: String?,

    val eventSent: Boolean = false,
    val eventRead: Boolean = false,
    val eventClose: Boolean = false,
    val eventOpenUrl: Boolean = false,
    val eventPlayPause: Boolean = false,
) {
    /**
     * Each helper returns a copy with one flag set, leaving this instance unchanged; chaining
     * sent().read() sets both.
     */
    fun sent() = copy(eventSent = true)
    fun read() = copy(eventRead = true)
    fun close() = copy(eventClose = true)
    fun openUrl() = copy(eventOpenUrl = true)
    fun playPause() = copy(eventPlayPause = true)
}
