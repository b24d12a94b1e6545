/*
 * For kind 2, drives the profile screen's error layout from its view events. A ShowMessage shows
 * its own text, or the generic unknown-error string when the text is null. Any other event, null
 * included, sets the layout to GONE.
 */
package app.details

import android.view.View
import androidx.lifecycle.Observer
import app.profile.ProfileFragment
import app.profile.ProfileViewModel
import au.com.velsarex.ares.tv.R

/**
 * Observer of a screen's view events; [kind] selects the screen: 2 is the profile screen, whose
 * messages show in its full screen error and whose empty event hides it.
 */
class ScreenObserver(private val target: Any, private val kind: Int) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (kind) {
            2 -> with(target as ProfileFragment) {
                // The error's click action sets viewEvents to Empty. When that event arrives here,
                // it takes the else branch and hides the layout.
                when (val event = value as ProfileViewModel.ViewEvent?) {
                    is ProfileViewModel.ViewEvent.ShowMessage -> binding.layoutError.showError(
                        message = event.message ?: getString(R.string.error_unknown_generic),
                        clickAction = { viewModel.viewEvents.value = ProfileViewModel.ViewEvent.Empty }
                    )
                    else -> binding.layoutError.visibility = View.GONE
                }
            }
            else -> Unit
        }
    }
}
