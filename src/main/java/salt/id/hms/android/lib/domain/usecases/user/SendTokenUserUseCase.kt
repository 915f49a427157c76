/*
 * Takes the UserBody of HmsRepository.postTokenUserData but resumes with a Boolean.
 */
package salt.id.hms.android.lib.domain.usecases.user

import salt.id.hms.android.lib.shared.model.body.UserBody

interface SendTokenUserUseCase {
    suspend operator fun invoke(body: UserBody): Boolean
}
