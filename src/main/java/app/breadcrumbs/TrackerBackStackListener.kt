/*
 * Forwards each back stack change to the tracker's checkBackStack.
 */
package app.breadcrumbs

import androidx.fragment.app.FragmentManager

class TrackerBackStackListener(
    val tracker: BreadcrumbTracker
) : FragmentManager.OnBackStackChangedListener {
    override fun onBackStackChanged() {
        tracker.checkBackStack()
    }
}
