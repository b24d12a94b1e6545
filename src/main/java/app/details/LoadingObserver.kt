/*
 * For kind 1, casts the target to ProfileFragment and copies a loaded profile's nickname into the
 * view model's name input. A null profile returns early and leaves the input as it was, and a null
 * nickname gives an empty input. Any other kind does nothing.
 */
package app.details

import androidx.lifecycle.Observer
import app.profile.ProfileFragment
import au.com.velsarex.network.model.Profile

/**
 * Observer of the item a screen loads; [kind] selects the screen: 1 is the profile screen, where a
 * loaded profile fills the name input with its nickname.
 */
class LoadingObserver(private val target: Any, private val kind: Int) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (kind) {
            1 -> with(target as ProfileFragment) {
                val profile = value as Profile? ?: return
                viewModel.profileNameInput = profile.nickname.orEmpty()
            }
            else -> Unit
        }
    }
}
