package unnamed

import salt.id.hms.android.lib.presentation.broadcast.viewModel.BroadcastViewModel
import salt.id.hms.android.lib.shared.hmsLogDebug
import salt.id.hms.android.lib.shared.hmsLogError
import salt.id.hms.android.lib.shared.model.body.AnalyticBody

internal suspend fun BroadcastViewModel.sendOpenLinkAnalytic(body: AnalyticBody) {
    // runCatching also catches CancellationException, so cancellation is logged as a failure
    // instead of being rethrown.
    runCatching { openUrlUseCase.invoke(body) }.run {
        onSuccess {
            // Reset only on success, so a failure leaves it unchanged.
            sendOpenLink = false
            hmsLogDebug("Send Analytic Open Link")
        }
        onFailure {
            hmsLogError("Send Analytic Open Link: ${it.localizedMessage}")
        }
    }
}
