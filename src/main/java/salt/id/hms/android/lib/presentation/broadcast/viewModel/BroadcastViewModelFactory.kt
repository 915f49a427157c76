/*
 * Builds a BroadcastViewModel from four injected analytic use cases and a SavedStateHandle. The
 * handle comes from AbstractSavedStateViewModelFactory, tied to the owner's saved-state registry
 * and seeded from defaultArgs. Because of that handle, the sendPlay and sendOpenLink flags persist
 * for that owner.
 */
package salt.id.hms.android.lib.presentation.broadcast.viewModel

import android.os.Bundle

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner

import salt.id.hms.android.lib.domain.usecases.analytic.PostAnalyticEventCloseUseCase
import salt.id.hms.android.lib.domain.usecases.analytic.PostAnalyticEventOpenUrlUseCase
import salt.id.hms.android.lib.domain.usecases.analytic.PostAnalyticEventPlayPauseUseCase
import salt.id.hms.android.lib.domain.usecases.analytic.PostAnalyticEventReadUseCase

internal class BroadcastViewModelFactory(
    private val readUseCase: PostAnalyticEventReadUseCase,
    private val closeUseCase: PostAnalyticEventCloseUseCase,
    private val playPauseUseCase: PostAnalyticEventPlayPauseUseCase,
    private val openUrlUseCase: PostAnalyticEventOpenUrlUseCase,
    owner: SavedStateRegistryOwner,
    defaultArgs: Bundle? = null
) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {

    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle
    ): T {
        // Accepts BroadcastViewModel or any supertype of it, so the unchecked cast to T holds.
        if (modelClass.isAssignableFrom(BroadcastViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return BroadcastViewModel(
                readUseCase, closeUseCase, playPauseUseCase, openUrlUseCase, handle
            ) as T
        }
        // Any other requested class fails here instead of returning a wrong type.
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
