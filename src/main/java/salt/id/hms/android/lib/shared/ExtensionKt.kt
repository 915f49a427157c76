/*
 * Holds shared helpers: a composable that shows text only when it is present, a Retrofit unwrapper
 * that returns a BaseResponse's data or throws, and a fixed mapping from HTTP codes to exceptions.
 * The logging functions accept messages and discard them.
 */
@file:JvmName("ExtensionKt")

package salt.id.hms.android.lib.shared

import androidx.compose.runtime.Composable
import retrofit2.Response
import salt.id.hms.android.lib.shared.model.BaseResponse

@Composable
fun ShowContent(
    content: String?,
    show: @Composable (String) -> Unit,
) {
    if (content.isNullOrBlank().not()) {
        show(content!!)
    }
}

/**
 * A success status with a body but null data throws the body's message. A success with no body
 * throws code 0's "Unknown Error". Any other status throws the exception mapped from its code.
 */
inline fun <T> Response<BaseResponse<T>>.resultResponse(): T {
    return if (isSuccessful) {
        body()?.let { baseResponse ->
            baseResponse.data ?: throw java.lang.Exception(baseResponse.message)
        } ?: throw handleException(0)
    } else {
        val exception = handleException(code())
        throw exception
    }
}

fun hmsLogError(message: String) {
    // Logging is disabled
}

fun hmsLogDebug(message: String) {
    // Logging is disabled
}

/**
 * Any code not listed, including 0 and 403, maps to "Unknown Error".
 */
fun handleException(responseCode: Int): Exception {
    return when (responseCode) {
        404 -> {
            Exception("404: Not Found")
        }

        500 -> {
            Exception("500: Error Server")
        }

        401 -> {
            Exception("401: Unauthorized")
        }

        400 -> {
            Exception("400: Invalid Request")
        }

        else -> {
            Exception("Unknown Error")
        }
    }
}
