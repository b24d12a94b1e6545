/*
 * A consumer that merges the profile returned by a save call into the stored list. An empty or
 * null id on the profile being saved means it is new, so the result is appended. Otherwise the
 * stored entry with the same id is replaced, and if it is the current profile,
 * currentProfileSubject emits it.
 */
package app.playback

import au.com.velsarex.network.model.Profile
import io.reactivex.functions.Consumer

class ProfileSaver(
    private val profile: Profile,
    private val repository: ProfileManager
) : Consumer<Any> {
    override fun accept(savedProfile: Any) {
        // Throws ClassCastException if the value is not a Profile; the smart cast lets
        // savedProfile be used as a Profile below.
        savedProfile as Profile
        if (profile.id.isNullOrEmpty()) {
            repository.setProfiles(repository.getProfiles() + savedProfile)
        } else {
            repository.setProfiles(repository.getProfiles().map {
                return@map if (it.id == savedProfile.id) {
                    // found the profile
                    savedProfile
                } else {
                    it
                }
            })
            if (repository.getCurrentProfileId() == savedProfile.id) {
                repository.currentProfileSubject.onNext(savedProfile)
            }
        }
    }
}
