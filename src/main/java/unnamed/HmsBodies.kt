@file:JvmName("HmsBodies")

package unnamed

import salt.id.hms.android.lib.data.service.HmsRemoteService
import salt.id.hms.android.lib.domain.repository.HmsRepository
import salt.id.hms.android.lib.shared.hmsLogError
import salt.id.hms.android.lib.shared.model.body.AnalyticBody
import salt.id.hms.android.lib.shared.model.body.UserBody
import salt.id.hms.android.lib.shared.resultResponse

/*
 * The HMS library's calls: the repository's posts, which throw on an error response, and the use
 * cases' events, each posting the body with its own event flag set and answering whether the
 * server took it (a failure is logged, not thrown).
 */

suspend fun postAnalyticBody(remoteService: HmsRemoteService, body: AnalyticBody): String? =
    remoteService.postAnalytic(body = body).resultResponse()

suspend fun postTokenUserBody(remoteService: HmsRemoteService, body: UserBody): String? =
    remoteService.postTokenUserData(body = body).resultResponse()

suspend fun sentEventBody(repository: HmsRepository, body: AnalyticBody): Boolean =
    postEvent(repository, body.sent())

suspend fun readEventBody(repository: HmsRepository, body: AnalyticBody): Boolean =
    postEvent(repository, body.read())

suspend fun closeEventBody(repository: HmsRepository, body: AnalyticBody): Boolean =
    postEvent(repository, body.close())

suspend fun openUrlEventBody(repository: HmsRepository, body: AnalyticBody): Boolean =
    postEvent(repository, body.openUrl())

suspend fun playPauseEventBody(repository: HmsRepository, body: AnalyticBody): Boolean =
    postEvent(repository, body.playPause())

suspend fun sendTokenUserBody(repository: HmsRepository, body: UserBody): Boolean =
    try {
        repository.postTokenUserData(body) != null
    } catch (e: Exception) {
        hmsLogError("Send Token: ${e.localizedMessage}")
        false
    }

private suspend fun postEvent(repository: HmsRepository, body: AnalyticBody): Boolean =
    try {
        repository.postAnalytic(body) != null
    } catch (e: Exception) {
        hmsLogError("Send Analytic: ${e.localizedMessage}")
        false
    }
