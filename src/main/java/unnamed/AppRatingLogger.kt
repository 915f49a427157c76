package unnamed

/**
 * Logger for library-internal messages; the methods only accept the message and write nothing.
 */
object AppRatingLogger {

    const val TAG: String = "awesome_app_rating"
    /**
     * Never read here; every log method ignores its message regardless of this.
     */
    var enabled: Boolean = true

    fun logVerbose(logMessage: String) {
    }

    fun logInfo(logMessage: String) {
    }

    fun logWarning(logMessage: String) {
    }

    fun logError(logMessage: String) {
    }

    fun logWtf(logMessage: String) {
    }
}
