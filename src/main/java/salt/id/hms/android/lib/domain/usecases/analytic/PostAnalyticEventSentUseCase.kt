package salt.id.hms.android.lib.domain.usecases.analytic

import salt.id.hms.android.lib.shared.model.body.AnalyticBody

/**
 * Takes the same AnalyticBody as HmsRepository.postAnalytic, but resumes with a Boolean.
 */
interface PostAnalyticEventSentUseCase {
    suspend operator fun invoke(body: AnalyticBody): Boolean
}
