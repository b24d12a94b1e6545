/*
 * Makes a saved profile current, then marks the profile screen COMPLETED.
 */
package app.profile

import au.com.velsarex.network.model.Profile
import io.reactivex.functions.Consumer

class ProfileSavedConsumer(
    private val viewModel: ProfileViewModel
) : Consumer<Profile> {

    override fun accept(t: Profile?) {
        // A null profile throws here before the state changes.
        viewModel.userPreferenceRepository.setCurrentProfile(t!!)
        viewModel.setState(ProfileViewModel.ScreenState.COMPLETED)
    }
}
