/*
 * Posts a sent analytic event: invoke switches to AppDispatchers.io and returns the Boolean that
 * sentEventBody yields for the injected repository and given body.
 */
package salt.id.hms.android.lib.domain.usecases.analytic

import salt.id.hms.android.lib.domain.repository.HmsRepository
import salt.id.hms.android.lib.shared.model.body.AnalyticBody
import unnamed.AppDispatchers
import unnamed.sentEventBody
import kotlinx.coroutines.withContext

class PostAnalyticEventSentUseCaseImpl(
    private val repository: HmsRepository
): PostAnalyticEventSentUseCase {

    override suspend fun invoke(body: AnalyticBody): Boolean =
        withContext(AppDispatchers.io) {
            sentEventBody(repository= repository, body = body)
        }
}
