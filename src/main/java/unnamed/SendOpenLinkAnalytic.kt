package unnamed

import salt.id.hms.android.lib.presentation.broadcast.viewModel.BroadcastViewModel
import salt.id.hms.android.lib.shared.hmsLogDebug
import salt.id.hms.android.lib.shared.hmsLogError
import salt.id.hms.android.lib.shared.model.body.AnalyticBody
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun BroadcastViewModel.sendOpenLinkAnalytic(body: AnalyticBody) {
    // runCatching also catches CancellationException, so cancellation is rethrown in onFailure
    // instead of being logged as a failure.
    runCatching { openUrlUseCase.invoke(body) }.run {
        onSuccess {
            // Reset only on success, so a failure leaves it unchanged.
            sendOpenLink = false
            hmsLogDebug("Send Analytic Open Link")
        }
        onFailure {
            if (it is CancellationException) throw it
            hmsLogError("Send Analytic Open Link: ${it.localizedMessage}")
        }
    }
}
