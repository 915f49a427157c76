/*
 * Holds one process-wide API key: the first initApiKey call sticks until clearApiKey, and
 * getApiKey throws when unset.
 */
package salt.id.hms.android.lib

object HmsApp {
    private var apiKey: String? = null

    fun clearApiKey() {
        apiKey = null
    }

    fun getApiKey(): String {
        apiKey ?: throw IllegalArgumentException("Token cannot be null")
        return apiKey!!
    }

    fun initApiKey(apiKey: String) {
        if (this.apiKey == null) {
            this.apiKey = apiKey
        }
    }
}
