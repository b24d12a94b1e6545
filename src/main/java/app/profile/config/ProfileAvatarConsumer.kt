/*
 * Sets the owner's avatar LiveData to the URL resolved from each profile it receives.
 */
package app.profile.config

import au.com.velsarex.network.model.Profile
import io.reactivex.functions.Consumer

class ProfileAvatarConsumer(
    private val owner: ProfileViewModel
) : Consumer<Profile> {
    override fun accept(profile: Profile) = with(owner) {
        avatarUrlLiveData.value = resolveAvatarUrl(profile.avatarId)
    }
}
