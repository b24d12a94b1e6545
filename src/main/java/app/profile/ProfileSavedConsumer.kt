package app.profile

import au.com.velsarex.network.model.Profile

class ProfileSavedConsumer(
    private val viewModel: ProfileViewModel
) : vi.d_2<Profile> {

    override fun accept(t: Profile?) {
        // A null profile throws here, before the state changes to COMPLETED.
        viewModel.userPreferenceRepository.setActiveProfile(t!!)
        viewModel.state = ProfileViewModel.ScreenState.COMPLETED
    }
}
