package salt.id.hms.android.lib

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.UUID

class HmsConfig(private val context: Context) {
    private val coroutineScope = CoroutineScope(Job() + Dispatchers.IO)
    private var tokenTask: Job? = null

    @SuppressLint("HardwareIds")
    fun getDeviceId(): String {
        val androidId = Settings.Secure.getString(
            context.contentResolver,
            Settings.Secure.ANDROID_ID,
        )

        // A name-based (MD5) UUID, so the same ANDROID_ID always gives the same id. A null
        // ANDROID_ID throws NullPointerException.
        val androidId128 = UUID.nameUUIDFromBytes(androidId.toByteArray())

        return androidId128.toString()
    }

    fun sendToken(
        token: String,
        deviceId: String?,
        loyalty: Int?,
        topic: String?,
    ) {
        // Cancels any earlier send still in flight, so only the latest token request runs.
        this.tokenTask?.cancel()
        this.tokenTask = coroutineScope.launch {
            sendTokenRequest(
                token = token,
                deviceId = deviceId,
                loyalty = loyalty,
                topic = topic,
            )
        }
    }
}
