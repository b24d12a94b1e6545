package app.profile

import au.com.velsarex.network.model.Avatar

/**
 * Avatar list provider
 *
 * @property fragment ProfileFragment fragment
 */
class AvatarListProvider(
    private val fragment: ProfileFragment
) : () -> List<Avatar> {

	override fun invoke(): List<Avatar> {
		// A missing config gives an empty list rather than null, so callers never null-check it.
		return fragment.viewModel.profileConfig?.avatars ?: emptyList()
	}

}
