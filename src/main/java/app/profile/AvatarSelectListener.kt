/*
 * Applies an avatar tap from the avatar list: stores it on the view model and current profile,
 * then notifies the avatar adapter.
 */
package app.profile

import au.com.velsarex.network.model.Avatar

class AvatarSelectListener(private val fragment: ProfileFragment) : (Avatar) -> Unit {
    override fun invoke(selectedAvatar: Avatar) {
        with(fragment) {
            viewModel.setAvatar(selectedAvatar)
            viewModel.profile?.avatarId = selectedAvatar.avatarId
            avatarAdapter.onAvatarSelected()
            // This only enables the button; a blank name leaves it as it was.
            if (!binding.profileNameEditText.text.isNullOrBlank()) {
                binding.profilePrimaryActionBtn.isEnabled = true
                viewModel.isInitialized = true
            }
        }
    }
}
