/*
 * Keeps a stack of carousel pages shown through a fragment manager and turns it into a list of
 * breadcrumb labels. The constructor registers a back stack listener and lifecycle callbacks: the
 * callbacks push each attached page, and checkBackStack, run on every back stack change, pops
 * pages and then republishes the labels. backStackDepth holds the entry count from the previous
 * check, so each check can tell a pop from a replacement.
 */
package app.breadcrumbs

import androidx.fragment.app.FragmentManager
import app.carousel.CarouselPage as Crumb
import app.core.BaseLayoutFragment
import app.ui2.CrumbStack
import app.model.ClickThroughType

class BreadcrumbTracker(
    fm: FragmentManager?,
    val onVisibilityChanged: ((Boolean) -> Unit)?,
    val onCrumbsChanged: ((ArrayList<String>) -> Unit)?
) {
    val fragmentManager: FragmentManager? = fm

    /**
     * The back stack entry count seen by the last checkBackStack call; it starts at zero.
     */
    var backStackDepth: Int = 0
    var crumbs = CrumbStack<Crumb>()

    val backStackListener = FragmentCrumbCallbacks(this)

    init {
        fm?.addOnBackStackChangedListener(TrackerBackStackAdapter(this))
        fm?.registerFragmentLifecycleCallbacks(backStackListener, false)
    }

    fun checkBackStack() {
        fragmentManager?.let { fm ->
            val frag = fm.fragments.lastOrNull()

            if (frag is Crumb) {
                onVisibilityChanged?.invoke(true)

                // A lower count means a pop, and this removes one crumb per call; an equal count
                // means the top page was replaced.
                if (backStackDepth > fm.backStackEntryCount) {
                    popCrumb()
                } else if (backStackDepth == fm.backStackEntryCount) {
                    // crumb was replaced
                    popCrumb()
                    crumbs.items.add(frag)
                }
                backStackDepth = fm.backStackEntryCount
                publishCrumbs(crumbs.items)
            } else if (frag is BaseLayoutFragment) {
                onVisibilityChanged?.invoke(false)
            }
        }
    }

    fun publishCrumbs(crumbs: ArrayList<Crumb>) {
        val list = arrayListOf<String>()

        // Types in the first group keep earlier labels only when the crumb before them is a
        // COLLECTION, and the second group always restarts the list. For example, COLLECTION
        // ["Movies"] then MOVIES_ASSET ["Action"] gives ["Movies", "Action"], while SHOW then
        // MOVIES_ASSET ["Action"] gives ["Action"].
        crumbs.forEachIndexed { index, crumb ->
            val item = crumbs.getOrNull(index - 1)

            when (crumb.type) {
                // For all of these, keep the labels only below a parent collection:
                ClickThroughType.SHOW,
                ClickThroughType.ASSET,
                ClickThroughType.SHOWS_ASSET,
                ClickThroughType.MOVIES_ASSET -> {
                    if (item?.type != ClickThroughType.COLLECTION) {
                        list.clear()
                    }
                }
                // For all of these start a new list
                ClickThroughType.VIDEO, ClickThroughType.UNKNOWN, ClickThroughType.COLLECTION -> {
                    list.clear()
                }
                else -> {
                }
            }

            list.addAll(crumb.categories.filter { it.isNotEmpty() })
        }

        onCrumbsChanged?.invoke(list)
    }

    fun popCrumb() {
        crumbs.items.lastOrNull()
        // The guard stops removeLast from throwing when the stack is empty.
        if (!crumbs.items.isNullOrEmpty()) {
            crumbs.items.removeLast()
        }
    }
}
