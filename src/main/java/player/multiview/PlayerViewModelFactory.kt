/*
 * An implementation receives the SavedStateHandle and returns the PlayerViewModel built over it.
 */
package player.multiview

import androidx.lifecycle.SavedStateHandle

/**
 * Builds the player's view model, with the state that its screen's arguments start it from.
 */
interface PlayerViewModelFactory {
    fun create(savedStateHandle: SavedStateHandle): PlayerViewModel
}
