/*
 * Moves the nav bar selection to position. It notifies the adapter of a change to the old item
 * (payload false) and the new one (payload true), records the position in the shared NavBarItem
 * and reports the matching NavigationItem to the grid's selection listener.
 */
package app.navbar

import au.com.velsarex.ares.tv.widgets.NavBarGridView

import app.ui.home.NavigationItem

class NavItemSelectionRunnable(private val item: NavBarItem, private val gridView: NavBarGridView, val position: Int) : Runnable {
    override fun run() {
        with(gridView) {
            if (item.selectedNavItemPosition >= 0) {
                adapter?.notifyItemChanged(
                    item.selectedNavItemPosition,
                    false
                )
            }
            adapter?.notifyItemChanged(position, true)
            item.selectedNavItemPosition = position
            item.currentPosition = position
            selectionListener?.let {
                // position must be a valid index into allNavItems; an item whose title matches no
                // NavigationItem reports HOME.
                val navItem = this.allNavItems[position]
                it.onSelected(
                    NavigationItem.findByTitle(
                        navItem.contentData?.clickThrough?.title
                    ) ?: NavigationItem.HOME
                )
            }
        }
    }
}
