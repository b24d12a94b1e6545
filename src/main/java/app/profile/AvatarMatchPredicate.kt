package app.profile

import au.com.velsarex.network.model.Avatar

/**
 * Avatar match predicate
 *
 * @property fragment ProfileFragment fragment
 */
class AvatarMatchPredicate(
    private val fragment: ProfileFragment
) : (Avatar) -> Boolean {

	override fun invoke(avatar: Avatar): Boolean {
		// A profile with a null avatarId matches an avatar whose avatarId is also null, and so
		// does any avatar when no profile is set and the avatar's id is null.
		return avatar.avatarId == fragment.viewModel.profile?.avatarId
	}

}
