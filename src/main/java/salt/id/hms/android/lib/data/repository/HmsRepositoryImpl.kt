/*
 * Sends analytic and token-user bodies through the remote service. Each method suspends its
 * caller, switches to AppDispatchers.network, and returns whatever nullable String the matching
 * top-level helper produces from the service and body.
 */
package salt.id.hms.android.lib.data.repository

import kotlinx.coroutines.withContext
import salt.id.hms.android.lib.data.service.HmsRemoteService
import salt.id.hms.android.lib.domain.repository.HmsRepository
import salt.id.hms.android.lib.shared.model.body.AnalyticBody
import salt.id.hms.android.lib.shared.model.body.UserBody
import unnamed.AppDispatchers
import unnamed.postAnalyticBody
import unnamed.postTokenUserBody

class HmsRepositoryImpl(
    private val remoteService: HmsRemoteService
): HmsRepository {
    override suspend fun postAnalytic(body: AnalyticBody): String? =
        withContext(AppDispatchers.network) {
            postAnalyticBody(remoteService, body)
        }

    override suspend fun postTokenUserData(body: UserBody): String? =
        withContext(AppDispatchers.network) {
            postTokenUserBody(remoteService, body)
        }

}
