package app.profile

import io.reactivex.functions.Action

class ProfileAutoSelector(private val viewModel: ProfileViewModel) : Action {
    override fun run() {
        with(viewModel) {
            setState(ProfileViewModel.ScreenState.WHOS_WATCHING)

            // Picks a profile only when none is saved. first throws if no profile is marked
            // the root profile.
            if (userPreferenceRepository.currentProfileSubject.value?.id.isNullOrEmpty()) {
                val profile =
                    userPreferenceRepository.getProfiles().first { it.rootFlag == true }

                setProfile(profile)

                userPreferenceRepository.setCurrentProfile(profile)

                // Tracking fires after the profile is saved.
                onProfileSelected?.invoke()
            }
        }
    }
}
