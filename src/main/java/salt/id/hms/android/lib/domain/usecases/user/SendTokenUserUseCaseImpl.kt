/*
 * Sends a user token body: invoke switches to AppDispatchers.io and returns the Boolean that
 * sendTokenUserBody yields for the injected repository and body.
 */
package salt.id.hms.android.lib.domain.usecases.user

import salt.id.hms.android.lib.domain.repository.HmsRepository
import salt.id.hms.android.lib.shared.model.body.UserBody
import unnamed.AppDispatchers
import unnamed.sendTokenUserBody
import kotlinx.coroutines.withContext

class SendTokenUserUseCaseImpl(
    private val repository: HmsRepository
): SendTokenUserUseCase {

    override suspend fun invoke(body: UserBody): Boolean =
        withContext(AppDispatchers.io) {
            sendTokenUserBody(repository= repository, body = body)
        }

}
