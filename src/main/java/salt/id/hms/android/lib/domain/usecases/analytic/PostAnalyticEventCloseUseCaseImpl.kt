/*
 * Posts a close analytic event: invoke switches to AppDispatchers.io and returns the Boolean that
 * closeEventBody yields for the injected repository and given body.
 */
package salt.id.hms.android.lib.domain.usecases.analytic

import salt.id.hms.android.lib.domain.repository.HmsRepository
import salt.id.hms.android.lib.shared.model.body.AnalyticBody
import unnamed.AppDispatchers
import unnamed.closeEventBody
import kotlinx.coroutines.withContext

class PostAnalyticEventCloseUseCaseImpl(
    private val repository: HmsRepository
): PostAnalyticEventCloseUseCase {

    override suspend fun invoke(body: AnalyticBody): Boolean =
        withContext(AppDispatchers.io) {
            closeEventBody(repository = repository, body = body)
        }

}
