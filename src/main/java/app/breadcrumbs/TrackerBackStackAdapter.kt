/*
 * Forwards each back stack change to the tracker's checkBackStack.
 */
package app.breadcrumbs

import androidx.fragment.app.FragmentManager

class TrackerBackStackAdapter(
    val tracker: BreadcrumbTracker,
) : FragmentManager.OnBackStackChangedListener {
    override fun onBackStackChanged() {
        tracker.checkBackStack()
    }
}
