/*
 * Identifies the device and registers its push token with the backend. getDeviceId turns the
 * platform ANDROID_ID into a stable UUID string. sendToken posts that id together with the token
 * and optional profile fields on an IO coroutine. A newer call cancels any post still in flight.
 */
package salt.id.hms.android.lib

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.UUID
import salt.id.hms.android.lib.domain.DomainInjector
import salt.id.hms.android.lib.domain.usecases.user.SendTokenUserUseCaseImpl
import salt.id.hms.android.lib.shared.model.body.UserBody

class HmsConfig(private val context: Context) {
    private val coroutineScope = CoroutineScope(Job() + Dispatchers.IO)
    private var tokenTask: Job? = null

    @SuppressLint("HardwareIds")
    fun getDeviceId(): String {
        val androidId = Settings.Secure.getString(
            context.contentResolver,
            Settings.Secure.ANDROID_ID,
        )

        // nameUUIDFromBytes makes a version-3, MD5-based UUID, so the same ANDROID_ID always
        // yields the same id.
        val androidId128 = UUID.nameUUIDFromBytes(androidId.toByteArray())

        return androidId128.toString()
    }

    fun sendToken(
        token: String,
        gender: String?,
        age: Int?,
        identifier: String?,
    ) {
        // Cancelling the earlier job means only the latest token request runs to completion,
        // provided the earlier one is still suspended.
        this.tokenTask?.cancel()
        this.tokenTask = coroutineScope.launch {
            sendTokenRequest(
                token = token,
                gender = gender,
                age = age,
                identifier = identifier,
            )
        }
    }

    private suspend fun sendTokenRequest(token: String, gender: String?, age: Int?, identifier: String?) {
        SendTokenUserUseCaseImpl(DomainInjector(context).getHmsRepository()).invoke(
            UserBody(token = token, gender = gender, age = age, identifier = identifier, deviceId = getDeviceId()),
        )
    }
}
