/*
 * Posts a read analytic event: invoke switches to AppDispatchers.io and returns the Boolean that
 * readEventBody yields for the injected repository and given body.
 */
package salt.id.hms.android.lib.domain.usecases.analytic

import salt.id.hms.android.lib.domain.repository.HmsRepository
import salt.id.hms.android.lib.shared.model.body.AnalyticBody
import unnamed.AppDispatchers
import unnamed.readEventBody
import kotlinx.coroutines.withContext

class PostAnalyticEventReadUseCaseImpl(
    private val repository: HmsRepository
): PostAnalyticEventReadUseCase {

    override suspend fun invoke(body: AnalyticBody): Boolean =
        withContext(AppDispatchers.io) {
            readEventBody(repository= repository, body = body)
        }

}
