/*
 * Handles a tapped profile. The add-new placeholder moves the screen into profile creation, and
 * any other profile is fetched and, on success, made current through ProfileSelected.
 */
package app.profile

import au.com.velsarex.network.model.Profile
import io.reactivex.internal.functions.Functions

/**
 * Profile selection handler
 *
 * @property fragment ProfileFragment fragment
 */
class ProfileSelectionHandler(
    private val fragment: ProfileFragment
) : (Profile) -> Unit {

	override fun invoke(profile: Profile) {
		if (profile == ProfileViewModel.addNewProfile) {
			fragment.viewModel.apply {
				// Start a new profile with the first configured avatar
				val avatar = profileConfig?.avatars?.first()
				selectedAvatar = avatar
				setProfile(Profile(id = "", avatarId = avatar?.avatarId))
				// Saved before setState, so the state being left is kept.
				previousState = state
				setState(ProfileViewModel.ScreenState.ADD_NEW_PROFILE)
			}
		} else {
			fragment.viewModel.apply {
				// Progress shows on subscribe and hides after the fetch ends, whether it succeeds
				// or fails; errors go to handleError.
				disposables.add(
					profileRepository.getProfile(profile.id.orEmpty())
						.observeOn(schedulers.main())
						.doOnSubscribe { visibilityEvents.postValue(ProfileViewModel.Visibility.SHOW) }
						.doAfterTerminate { visibilityEvents.postValue(ProfileViewModel.Visibility.HIDE) }
						.subscribe(
							ProfileViewModel.ProfileSelected(this, profile),
							ProfileViewModel.ErrorHandler(this),
							Functions.EMPTY_ACTION
						)
				)
			}
		}
	}

}
