/*
 * Lets screens move, open and query the hosting activity's nav bar through this interface instead
 * of the activity's own class.
 */
package app.ui.home

/** The activity that holds the nav bar, as its screens reach it. */
interface Navigable {
    /** Moves the nav bar to [item]; with [visible] it also opens the item's page. */
    fun bindNavItem(item: NavigationItem, visible: Boolean)

    fun isNavExpanded(): Boolean

    /** Whether the nav bar offers search; it always has its search item. */
    fun isSearchEnabled(): Boolean = true
}
