package app.breadcrumbs

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import android.content.Context
import app.carousel.CarouselPage as Crumb
import app.core.BaseLayoutFragment

class FragmentCrumbCallbacks(
    val tracker: BreadcrumbTracker
) : FragmentManager.FragmentLifecycleCallbacks() {
    /**
     * A Crumb is appended and shows the breadcrumbs; an empty back stack means a new root, so
     * older crumbs are cleared first. Attach comes once per page, so a pop (which re-attaches
     * nothing) is left to the tracker's back stack check.
     */
    override fun onFragmentAttached(fragmentManager: FragmentManager, fragment: Fragment, context: Context) {
        val fm = tracker.fragmentManager ?: return

        if (fragment is Crumb) {
            tracker.onVisibilityChanged?.invoke(true)
            if (fm.backStackEntryCount == 0) {
                tracker.crumbs.items.clear()
            }

            tracker.crumbs.items.add(fragment)
        } else if (fragment is BaseLayoutFragment) {
            tracker.onVisibilityChanged?.invoke(false)
        }
    }
}
