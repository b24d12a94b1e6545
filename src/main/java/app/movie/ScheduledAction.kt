/*
 * Dispatches on kind; only kind 1 has a body, so any other kind ignores every value.
 */
package app.movie

import androidx.lifecycle.Observer
import app.profile.ProfileFragment
import au.com.velsarex.network.model.Profile

/**
 * Observer that runs the body [kind] selects against [target]: 1 puts a ProfileFragment's
 * loaded profiles into its profile adapter. DalveNoController holds one of kind 3 that nothing
 * observes with yet.
 */
class ScheduledAction(val target: Any, val kind: Int) : Observer<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: Any?) {
        when (kind) {
            // The target must be a ProfileFragment or the cast throws; a null value clears the
            // adapter to an empty list.
            1 -> (target as ProfileFragment).profileAdapter.items = (value as List<Profile>?).orEmpty()
        }
    }
}
