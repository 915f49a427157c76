package salt.id.hms.android.lib.domain.repository

import salt.id.hms.android.lib.shared.model.body.AnalyticBody
import salt.id.hms.android.lib.shared.model.body.UserBody

/**
 * Suspend functions (their Java form is an Object-returning method with a continuation typed to
 * String); both calls resume with the server's data.
 */
interface HmsRepository {
    suspend fun postAnalytic(body: AnalyticBody): String?

    suspend fun postTokenUserData(body: UserBody): String?
}
