/*
 * Consumes an Rx value by kind, casting first and second to the collaborators it needs: kind 0
 * applies a saved profile to ProfileViewModel, and any other kind sets a player's enabled flag.
 */
package app.profile

import app.player2.PlayerWrapper
import au.com.velsarex.network.model.Profile
import io.reactivex.functions.Consumer as d_2

/**
 * Handles a received value in the way selected by [kind].
 */
class ProfileConsumer(private val kind: Int, private val first: Any, private val second: Any) : d_2<Any> {
    override fun accept(value: Any) {
        when (kind) {
            0 -> {
                val viewModel = first as ProfileViewModel
                val original = second as Profile
                val profile = value as Profile
                viewModel.updateProfile(profile)
                // The view model takes the profile first; what follows depends on its state, and
                // states other than ADD_PROFILE and SELECT_PROFILE stop there.
                when (viewModel.currentState()) {
                    ProfileViewModel.State.ADD_PROFILE -> {
                        viewModel.userPreferenceRepository.setSelectedProfile(profile)
                        viewModel.onComplete?.invoke()
                        viewModel.moveTo(ProfileViewModel.State.COMPLETED)
                    }
                    ProfileViewModel.State.SELECT_PROFILE -> {
                        // Edit fields come from original, not the received profile; a null name or
                        // avatar id becomes an empty string.
                        viewModel.profileName = original.name ?: ""
                        viewModel.avatarId = original.avatarId ?: ""
                        viewModel.isEditing = true
                        viewModel.moveTo(ProfileViewModel.State.EDIT_PROFILE)
                        // Stays null when there is no config, no avatars, or no avatar with the
                        // original's avatarId.
                        viewModel.selectedAvatar = viewModel.profileConfig()?.avatars?.firstOrNull {
                            it.avatarId == original.avatarId
                        }
                    }
                    else -> {}
                }
            }
            else -> {
                val player = first as PlayerWrapper
                val onInvalidation = second as Function0<*>
                val enabled = value as Boolean
                player.enabled = enabled
                // onInvalidation runs only when the player is disabled, e.g. when value is false.
                if (!enabled) onInvalidation.invoke()
            }
        }
    }
}
