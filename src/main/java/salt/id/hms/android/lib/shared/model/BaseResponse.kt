/*
 * Generic envelope holding a nullable status code, message and payload of any type.
 */
package salt.id.hms.android.lib.shared.model

data class BaseResponse<T>(
    val code: Int?,
    val message: String?,
    val data: T?,
)
