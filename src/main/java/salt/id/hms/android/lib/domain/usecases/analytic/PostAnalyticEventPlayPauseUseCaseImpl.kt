/*
 * Posts a play/pause analytic event. invoke suspends the caller, runs playPauseEventBody on
 * AppDispatchers.io with the injected repository and body, and returns its Boolean.
 */
package salt.id.hms.android.lib.domain.usecases.analytic

import salt.id.hms.android.lib.domain.repository.HmsRepository
import salt.id.hms.android.lib.shared.model.body.AnalyticBody
import unnamed.AppDispatchers
import unnamed.playPauseEventBody
import kotlinx.coroutines.withContext

class PostAnalyticEventPlayPauseUseCaseImpl(
    private val repository: HmsRepository
): PostAnalyticEventPlayPauseUseCase {

    override suspend fun invoke(body: AnalyticBody): Boolean =
        withContext(AppDispatchers.io) {
            playPauseEventBody(repository= repository, body = body)
        }

}
