/*
 * Rx consumer whose kind picks the target: kind 0 sets a view model's profile list, kind 1 sets a
 * search error result, and other kinds store an emitted profile's sub-profile token.
 */
package app.profile

import io.reactivex.functions.Consumer
import app.playback.ProfileManager
import app.search2.SearchViewModel
import app.ui2.Result2
import au.com.velsarex.network.model.Profile

// kind selects which of the handlers below this instance performs
class ProfileConsumer2(private val target: Any, private val kind: Int) : Consumer<Any> {

    override fun accept(value: Any?) {
        when (kind) {
            0 -> (target as ProfileViewModel).profilesLiveData.setValue(value as List<Profile>?)
            1 -> (target as SearchViewModel).results.setValue(Result2.Error(value as Throwable))
            else -> {
                val profileManager = target as ProfileManager
                val profile = value as Profile
                // The token is written to the preferences and committed before the token store is
                // updated.
                val editor = profileManager.preferences.edit()
                editor.putString("sub_profile_token", profile.subProfileToken)
                editor.commit()
                // A null token becomes an empty string here, whereas putString above receives it
                // unchanged.
                profileManager.tokenStore.subProfileToken = profile.subProfileToken ?: ""
            }
        }
    }
}
