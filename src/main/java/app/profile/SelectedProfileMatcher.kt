/*
 * Tells whether a profile is the current one by comparing its id with the current profile id kept
 * in the repository.
 */
package app.profile

import au.com.velsarex.network.model.Profile

/**
 * Selected profile matcher
 *
 * @property fragment ProfileFragment fragment
 */
class SelectedProfileMatcher(
    private val fragment: ProfileFragment
) : (Profile) -> Boolean {

	override fun invoke(profile: Profile): Boolean {
		return profile.id == fragment.viewModel.userPreferenceRepository.getCurrentProfileId()
	}

}
