/*
 * Removes a profile locally when run as an Rx Action. If it is the current profile, it clears the
 * current selection and that profile's closed caption and up next preferences; in every case it
 * then stores the profile list without it.
 */
package app.playback

import au.com.velsarex.network.model.Profile
import io.reactivex.functions.Action

class ProfileRemover(private val profile: Profile, private val repository: ProfileManager) :
    Action {

    override fun run() {
        // Per-profile keys are cleared only when the removed profile is the current one, so
        // removing another profile leaves its keys in place.
        if (repository.getCurrentProfileId() == profile.id) {
            repository.setCurrentProfile(null)
            repository.prefs.edit()
                    .remove(profile.id + "_Closed_Captions_Settings")
                    .apply()
            repository.prefs.edit()
                    .remove(profile.id + "_Closed_Captions_Language")
                    .apply()
            repository.prefs.edit()
                    .remove(profile.id + "_Up_Next_Settings")
                    .apply()
        }

        repository.setProfiles(repository.getProfiles().filter {
            it.id != profile.id
        })
    }

}
