/*
 * Posts an open-URL analytic event. invoke moves onto AppDispatchers.io, calls openUrlEventBody
 * with the injected repository and body, and returns its Boolean result to the caller.
 */
package salt.id.hms.android.lib.domain.usecases.analytic

import salt.id.hms.android.lib.domain.repository.HmsRepository
import salt.id.hms.android.lib.shared.model.body.AnalyticBody
import unnamed.AppDispatchers
import unnamed.openUrlEventBody
import kotlinx.coroutines.withContext

class PostAnalyticEventOpenUrlUseCaseImpl(
    private val repository: HmsRepository
): PostAnalyticEventOpenUrlUseCase {

    override suspend fun invoke(body: AnalyticBody): Boolean =
        withContext(AppDispatchers.io) {
            openUrlEventBody(repository= repository, body = body)
        }
}
