/*
 * Forwards analytic events to four use cases and holds state for a broadcast screen. Each analytic
 * method starts its use case in viewModelScope and returns at once without waiting for a result. A
 * close flag and a UI state with an optional external link are exposed as mutable flows. Two
 * flags, sendPlay and sendOpenLink, live in the SavedStateHandle, so they survive process
 * recreation. clearData resets them and the close flag.
 */
package salt.id.hms.android.lib.presentation.broadcast.viewModel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

import salt.id.hms.android.lib.domain.usecases.analytic.PostAnalyticEventCloseUseCase
import salt.id.hms.android.lib.domain.usecases.analytic.PostAnalyticEventOpenUrlUseCase
import salt.id.hms.android.lib.domain.usecases.analytic.PostAnalyticEventPlayPauseUseCase
import salt.id.hms.android.lib.domain.usecases.analytic.PostAnalyticEventReadUseCase
import salt.id.hms.android.lib.shared.model.body.AnalyticBody

internal class BroadcastViewModel(
    private val readUseCase: PostAnalyticEventReadUseCase,
    private val closeUseCase: PostAnalyticEventCloseUseCase,
    private val playPauseUseCase: PostAnalyticEventPlayPauseUseCase,
    internal val openUrlUseCase: PostAnalyticEventOpenUrlUseCase,
    private val savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Returns at once; the launched coroutine is cancelled if the ViewModel is cleared before the
     * use case finishes.
     */
    fun analyticRead(analytic: AnalyticBody) {
        viewModelScope.launch { readUseCase(analytic) }
    }

    fun analyticClose(analytic: AnalyticBody) {
        viewModelScope.launch { closeUseCase(analytic) }
    }

    fun analyticPlayPause(analytic: AnalyticBody) {
        viewModelScope.launch { playPauseUseCase(analytic) }
    }

    fun analyticOpenUrl(analytic: AnalyticBody) {
        viewModelScope.launch { openUrlUseCase(analytic) }
    }

    /**
     * Starts false and is set back to false by clearData.
     */
    val closeAction: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /** The screen's state: a link to open in place of the one the intent carries. */
    data class UiState(val externalLink: String? = null)

    val uiState: MutableStateFlow<UiState> = MutableStateFlow(UiState())

    fun clearExternalLink() {
        // copy keeps every other UiState field and clears only the link.
        uiState.value = uiState.value.copy(externalLink = null)
    }

    /**
     * These are the same values the flags report when their saved keys are absent.
     */
    fun clearData() {
        sendPlay = true
        sendOpenLink = true
        closeAction.value = false
    }

    /**
     * If nothing has been saved under its key, this reads as true; writes go to the handle so they
     * outlive recreation.
     */
    var sendPlay: Boolean
        get() = savedStateHandle[KEY_PLAY_ANALYTIC] ?: true
        set(value) {
            savedStateHandle[KEY_PLAY_ANALYTIC] = value
        }


    var sendOpenLink: Boolean
        get() = savedStateHandle[KEY_LINK_ANALYTIC] ?: true
        set(value) {
            savedStateHandle[KEY_LINK_ANALYTIC] = value
        }


    /**
     * Keys under which the two flags are stored in the SavedStateHandle.
     */
    companion object {
        private const val KEY_PLAY_ANALYTIC = "KEY_SEND_PLAY"
        private const val KEY_LINK_ANALYTIC = "KEY_SEND_OPEN_LINK"
    }

}
