/*
 * User payload; deviceType defaults to "Android", while token and deviceId must be given.
 */
package salt.id.hms.android.lib.shared.model.body

data class UserBody(
    val token: String,
    val deviceType: String = "Android",
    val gender: String?,
    val age: Int?,
    val identifier: String?,
    val deviceId: String
)
