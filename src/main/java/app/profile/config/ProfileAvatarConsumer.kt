package app.profile.config

import au.com.velsarex.network.model.Profile
import io.reactivex.functions.Consumer as d_2

class ProfileAvatarConsumer(
    private val owner: ProfileViewModel
) : d_2<Profile> {
    override fun accept(profile: Profile) = with(owner) {
        // Resolving the URL also stores it as the selected avatar URL.
        avatarUrlLiveData.value = resolveAvatarUrl(profile.avatarId)
    }
}
