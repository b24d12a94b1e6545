/*
 * Shows navigation as a horizontal breadcrumb row that switches between a collapsed state with one
 * title and an expanded state listing every navigation title. All view state lives in
 * navStackTopItem, which NavBarAdapter is built from. The breadcrumb list inside it is the
 * adapter's data, so every edit to that list is paired with an adapter notification.
 * setNavigationItems must run first, because it fills allNavItems and installs the adapter that
 * expand, collapseTo and diffNavItems rely on. Choosing a row in the adapter calls collapseTo,
 * which reports the choice through selectionListener.
 */
package au.com.velsarex.ares.tv.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.leanback.widget.HorizontalGridView
import androidx.leanback.widget.OnChildViewHolderSelectedListener
import androidx.recyclerview.widget.RecyclerView
import app.navbar.NavBarAdapter
import app.navbar.NavBarItem
import app.navbar.NavBarItemAnimator
import app.navbar.NavItemSelectionRunnable
import app.ui.home.NavigationItem
import au.com.velsarex.network.model.home.Content

class NavBarGridView @JvmOverloads constructor(
    ctx: Context, attrs: AttributeSet?
) : HorizontalGridView(ctx, attrs) {

    companion object {
        const val DEFAULT_POSITION = 0
    }

    enum class ExpandState {
        EXPANDED,
        COLLAPSED
    }

    enum class NavFocus {
        TRAIL,
        NAV
    }

    private enum class BatchType {
        INSERTED,
        REMOVED,
        CHANGED,
        MOVED_SRC,
        MOVED_DEST,
        NO_CHANGE
    }

    var selectionListener: SelectionListener? = null
        set(listener) {
            field = listener
        }

    lateinit var allNavItems: List<Content>

    /**
     * Holds the mode, breadcrumbs, positions and visibility, and is the same instance handed to
     * the adapter and to each NavItemSelectionRunnable.
     */
    val navStackTopItem = NavBarItem(0)

    private val itemAdapter: NavBarAdapter?
        get() = adapter as NavBarAdapter?

    init {
        // While expanded, moving the selection to a row other than the stored selected position
        // posts a NavItemSelectionRunnable for that row. Posting runs that work later on the
        // view's message queue rather than inside the selection callback.
        val scrollListener = object : OnChildViewHolderSelectedListener() {
            override fun onChildViewHolderSelected(
                parent: RecyclerView,
                child: RecyclerView.ViewHolder?,
                position: Int,
                id: Int
            ) {
                navStackTopItem.apply {
                    if (mode == ExpandState.EXPANDED && position >= 0 && selectedNavItemPosition != position) {
                        parent.post(
                            NavItemSelectionRunnable(
                                this,
                                this@NavBarGridView,
                                position
                            )
                        )
                    }
                }
            }
        }

        // The item animator receives the insert, remove and change notifications sent by
        // diffNavItems.
        itemAnimator = NavBarItemAnimator()
        setOnChildViewHolderSelectedListener(scrollListener)
    }

    /**
     * Returns at once unless collapsed, so repeated calls do nothing. Otherwise it builds the full
     * title list, using an empty string for items without a title, and diffs the one-title
     * breadcrumb into it, keeping the previously selected item as current.
     */
    fun expand(avatarUrl: String) {
        navStackTopItem.run {
            // Do nothing if already in an expanded state
            if (mode != ExpandState.COLLAPSED) {
                return
            }
            val nav = allNavItems.map {
                it.contentData?.clickThrough?.title ?: ""
            }

            mode = ExpandState.EXPANDED
            crumbType = NavFocus.NAV
            selectedPosition = selectedNavItemPosition
            diffNavItems(nav, selectedNavItemPosition, avatarUrl)

            isFocusable = true
            requestFocus()
        }
    }

    /**
     * allNavItems must be non-empty, because first() throws otherwise. The first item's title is
     * reported to selectionListener, mapped to a NavigationItem or to HOME when no title matches.
     */
    fun setNavigationItems(navigationItems: List<Content>) {
        allNavItems = navigationItems
        // Breadcrumb starts with the title of the first navigation item, once however often the
        // items are set again (on each profile change)
        navStackTopItem.run {
            val title = allNavItems.first().contentData?.clickThrough?.title ?: ""
            if (breadCrumbList.firstOrNull() != title) breadCrumbList.add(0, title)
        }

        selectionListener?.onSelected(
            NavigationItem.findByTitle(allNavItems.first().contentData?.clickThrough?.title)
                ?: NavigationItem.HOME
        )

        navStackTopItem.run {
            // Re-applies the visibility stored in navStackTopItem, which the setVisibility
            // override keeps in step with this view.
            this@NavBarGridView.visibility = visibility
            // A new adapter is built over navStackTopItem on each call, so the listener below has
            // to be attached after it.
            adapter = NavBarAdapter(this)
            isFocusable = mode == ExpandState.EXPANDED

            itemAdapter?.listener = object : NavBarAdapter.NavItemListener {
                override fun onItemSelected(event: NavigationItem) =
                    collapseTo(event)
            }
        }

    }

    /**
     * Shrinks the breadcrumb to the chosen item's title and makes that item both current and
     * selected. The title must match an item in allNavItems, otherwise first throws
     * NoSuchElementException.
     */
    fun collapseTo(
        event: NavigationItem,
        notifyListener: Boolean = true,
        avatarUrl: String = ""
    ) {
        isFocusable = false

        navStackTopItem.run {
            mode = ExpandState.COLLAPSED
            breadCrumbList.clear()
            breadCrumbList.add(context.getString(event.title))

            val eventContent =
                allNavItems.first { it.contentData?.clickThrough?.title == context.getString(event.title) }
            val itemIndex = allNavItems.indexOf(eventContent)

            currentPosition = itemIndex
            selectedNavItemPosition = itemIndex

            itemAdapter?.avatarUrl = avatarUrl
            // The list can drop from many rows to one here, so the whole data set is rebound
            // rather than single rows.
            itemAdapter?.notifyDataSetChanged()
            // Passing notifyListener as false collapses the row without a selection callback.
            if (notifyListener) {
                selectionListener?.onSelected(event)
            }
        }
    }

    /**
     * Only the row at currentPosition is rebound with the new URL.
     */
    fun refreshAvatar(avatarUrl: String) {
        itemAdapter?.avatarUrl = avatarUrl
        itemAdapter?.notifyItemRangeChanged(navStackTopItem.currentPosition, 1, null)
    }

    /**
     * Edits breadcrumbList in place, index by index, until it equals srcItems, and reports each
     * step to the adapter. Example: old [Home] and new [Home, Movies, TV] give NO_CHANGE at 0,
     * then INSERTED at 1 and INSERTED at 2.
     */
    fun diffNavItems(
        srcItems: List<String>,
        srcCurrentPosition: Int,
        avatarUrl: String
    ) {
        navStackTopItem.breadCrumbList.run {
            // No changes
            if (this == srcItems) {
                return
            }

            // Set before any notification, so the NO_CHANGE payloads below compare against the new
            // current position.
            navStackTopItem.currentPosition = srcCurrentPosition

            val oldSize = this.size
            val srcSize = srcItems.size
            // This will be applied from 0 throughout the longest length
            val firstBatch = maxOf(srcSize, oldSize)

            // The index only advances when the adapter is notified; a removal stays on the same index
            var index = 0
            while (index < firstBatch) {

                val srcItem = getOrNull(index)
                val destItem = srcItems.getOrNull(index)

                // position of destItem in the current list and of srcItem in the new list
                val srcNewIndex = destItem
                    ?.let { indexOf(destItem) }
                    ?.takeIf { it >= 0 && navStackTopItem.crumbType == NavFocus.NAV }

                val destNewIndex = srcItem
                    ?.let { srcItems.indexOf(srcItem) }
                    ?.takeIf { it >= 0 && navStackTopItem.crumbType == NavFocus.NAV }


                // srcItem comes from the current list and destItem from srcItems. If srcItems is
                // shorter, the current entry is removed. If it is longer, the new entry is
                // inserted. Differing entries are overwritten.
                val batchType = when {
                    srcItem == destItem -> BatchType.NO_CHANGE
                    destItem == null && srcItem != null -> {
                        removeAt(index)
                        BatchType.REMOVED
                    }
                    destItem != null && srcItem == null -> {
                        add(index, destItem)
                        BatchType.INSERTED
                    }
                    destItem != null && srcItem != null -> {
                        // put destItem at this index
                        set(index, destItem)

                        // The old entry is overwritten in place, so the row is reported as a
                        // rebind; a move would not match the list contents.
                        BatchType.CHANGED
                    }
                    else -> BatchType.NO_CHANGE
                }

                when (batchType) {
                    BatchType.INSERTED -> itemAdapter?.run {
                        notifyItemRangeInserted(index++, 1)
                    }
                    BatchType.REMOVED -> itemAdapter?.run {
                        notifyItemRangeRemoved(index, 1)
                    }
                    BatchType.CHANGED -> itemAdapter?.run {
                        notifyItemRangeChanged(
                            index++,
                            1,
                            null
                        )
                    }
                    BatchType.MOVED_DEST -> itemAdapter?.run {
                        moveItem(index++, destNewIndex ?: 0)
                    }
                    BatchType.MOVED_SRC -> itemAdapter?.run {
                        moveItem(srcNewIndex ?: 0, index++)
                    }
                    BatchType.NO_CHANGE -> itemAdapter?.run {
                        // The payload tells the adapter whether this unchanged row is the current
                        // one.
                        notifyItemRangeChanged(
                            index,
                            1,
                            navStackTopItem.currentPosition == index
                        )
                        index++
                    }
                }
            }

            itemAdapter?.avatarUrl = avatarUrl
            // After the walk, the current row is rebound again with payload true and the new
            // avatar URL. The early return above skips this, so equal lists leave the avatar
            // untouched.
            itemAdapter?.notifyItemRangeChanged(navStackTopItem.currentPosition, 1, true)
        }
    }

    /**
     * Records every visibility change in navStackTopItem so setNavigationItems can restore it.
     */
    override fun setVisibility(visibility: Int) =
        super.setVisibility(visibility.apply { navStackTopItem.visibility = this })

    /**
     * Receives the chosen NavigationItem, from setNavigationItems for the first item and from
     * collapseTo when notifyListener is true.
     */
    fun interface SelectionListener {
        fun onSelected(event: NavigationItem)
    }

}
