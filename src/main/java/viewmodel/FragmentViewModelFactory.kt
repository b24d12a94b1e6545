/*
 * Connects the saved-state factory base to PlayerViewModelFactory: the base builds a
 * SavedStateHandle seeded from the fragment's arguments, and create passes only that handle on.
 */
package viewmodel

import androidx.fragment.app.Fragment
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import player.multiview.PlayerViewModelFactory

/**
 * Gives a fragment its player view model, built with the fragment's arguments as its saved state.
 */
class FragmentViewModelFactory(
    private val factory: PlayerViewModelFactory,
    fragment: Fragment
) : AbstractSavedStateViewModelFactory(fragment, fragment.arguments) {

    /**
     * The key and the class are ignored, so every requested type gets whatever the player factory
     * builds, cast without a check.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T =
        factory.create(handle) as T
}
