/*
 * Shows a horizontal navigation bar in a RecyclerView, one row per string in
 * navBarItem.breadCrumbList. navBarItem.crumbType picks how rows bind. In NAV, every row goes
 * through NavItemViewHolder.bind, which maps the title to a NavigationItem and shows the avatar
 * image, an icon or a fixed-width label. In TRAIL, only row 0 does; later rows are plain text
 * labels. The row at navBarItem.currentPosition is the selected one, and a Boolean payload changes
 * that state without a full rebind. Focusability is recomputed from navBarItem's mode and
 * crumbType, and clicks on matched rows go to the NavItemListener.
 */
package app.navbar

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.core.BaseApp
import app.ui.home.NavigationItem
import au.com.velsarex.ares.tv.R
import au.com.velsarex.ares.tv.widgets.NavBarGridView
import au.com.velsarex.common.widgets.core.AnimatingTextView
import com.adobe.marketing.mobile.edge.identity.c_2
import com.bumptech.glide.Glide
import r4.ItemHorizontalMenuBinding

class NavBarAdapter(var navBarItem: NavBarItem, var avatarUrl: String = "") :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These pixel sizes are read once, when the adapter is built, so BaseApp.instance must already
     * be set by then.
     */
    private val horizontalPadding = BaseApp.instance.resources.getDimensionPixelSize(
        R.dimen.horizontal_menu_item_horizontal_padding
    )

    private val navItemWidth = BaseApp.instance.resources.getDimensionPixelSize(
        R.dimen.horizontal_menu_nav_item_width
    )

    private val navIconItemWidth = BaseApp.instance.resources.getDimensionPixelSize(
        R.dimen.horizontal_menu_nav_icon_item_width
    )

    /**
     * Set in onCreateViewHolder and used by Glide for the PROFILE avatar, so it is always set
     * before any bind.
     */
    private lateinit var context: Context
    /**
     * Must be assigned before any matched row is clicked, because ClickListener reads it without a
     * check.
     */
    lateinit var listener: NavItemListener

    override fun getItemCount(): Int = navBarItem.breadCrumbList?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        context = parent.context
        return NavItemViewHolder(
            ItemHorizontalMenuBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    fun moveItem(fromPosition: Int, toPosition: Int) {
        // Moving past the last row first pads the list with " " entries so the target index
        // exists, and tells of them. With 3 items and toPosition 5, blanks go in at 3, 4 and 5.
        if (itemCount-1 < toPosition ) {
            val firstBlank = itemCount
            (itemCount..toPosition).forEach{
                navBarItem.breadCrumbList!!.add(it, " ")
            }
            notifyItemRangeInserted(firstBlank, toPosition - firstBlank + 1)
        }
        // removeAt runs before add, so toPosition indexes the shortened list: with A, B, C, moving
        // 0 to 2 gives B, C, A.
        navBarItem.breadCrumbList!!.add(toPosition, navBarItem.breadCrumbList!!.removeAt(fromPosition))
        notifyItemMoved(fromPosition, toPosition)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindItem(holder as NavItemViewHolder, position)
    }

    /**
     * Only the first payload is read, and only a Boolean does anything: it is the row's new
     * selected state, applied without rebinding.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        val item = holder as NavItemViewHolder
        if (payloads.isEmpty()) {
            bindItem(item, position)
        } else {
            when (payloads[0]) {
                is Boolean -> {
                    val bold = payloads[0] as Boolean
                    AnimatingTextView.transitionTo(item.titleText, if (bold) 0.06f else 0.0f)?.start()

                    // The icon is chosen by comparing the adapter position with the enum ordinal,
                    // not by the row's title.
                    if (position == NavigationItem.SEARCH.ordinal) {
                        item.icon.setImageResource(if (bold) R.drawable.ic_search_selected else R.drawable.ic_search)
                    } else if (position == NavigationItem.MY_BINGE.ordinal) {
                        item.icon.setImageResource(if (bold) R.drawable.ic_settings_selected else R.drawable.ic_settings)
                    }

                    item.updateFocus()
                }
            }
        }
    }

    /**
     * @param position Adapter position of the item to bind.
     */
    private fun bindItem(holder: NavItemViewHolder, position: Int) {
        // In NAV, every row maps its title to a NavigationItem. In TRAIL, only row 0 does, and
        // later rows become text-only labels with background padding.
        when (navBarItem.crumbType) {
            NavBarGridView.NavFocus.NAV ->
                holder.bind(navBarItem.breadCrumbList?.get(position)!!,
                        navBarItem.currentPosition == position)
            NavBarGridView.NavFocus.TRAIL -> {
                if (position == 0) {
                    holder.bind(navBarItem.breadCrumbList?.get(0)!!, position == navBarItem.currentPosition)
                    return
                }

                val title = navBarItem.breadCrumbList?.get(position)!!

                val isBold = position == navBarItem.currentPosition

                holder.isTextOnly = true
                holder.updateFocus()
                // isBold carries the selected state. bold stays false, so the label wraps its
                // content.
                holder.bindTitle(title, hasBackground = true, bold = false, isBold)
            }
        }
    }

    inner class NavItemViewHolder(private val binding: ItemHorizontalMenuBinding) : RecyclerView.ViewHolder(binding.root) {
        val titleText by lazy { binding.menuTitleText }
        val icon by lazy { binding.menuImage }
        val content by lazy { binding.menuFrameLayout }

        var isTextOnly = false

        /**
         * Update whether the current item is focusable based on the nav state.
         */
        val updateFocus: () -> Unit = {
            itemView.isFocusable =
                    navBarItem.mode == NavBarGridView.ExpandState.EXPANDED && navBarItem.crumbType == NavBarGridView.NavFocus.NAV
        }

        /**
         * With hasBackground, padding is 0 at the start and horizontalPadding at the end. With
         * bold and no background, both are 0 and the width is navItemWidth. With neither, both
         * sides get horizontalPadding. The width is navItemWidth only when bold; otherwise it
         * wraps the content.
         */
        fun bindTitle(title: String, hasBackground: Boolean, bold: Boolean, isBold: Boolean) {
            titleText.apply {
                text = title
                visibility = View.VISIBLE
                icon.visibility = View.GONE

                c_2.x(this, 300)

                // The spacing is reset on every bind, before transitionTo targets 0.06f when
                // selected and 0.0f otherwise, so a recycled row starts from the same value.
                letterSpacing = 0.04f
                AnimatingTextView.transitionTo(this, if (isBold) 0.06f else 0.0f)?.start()
            }
            // Set padding for each text item.
            titleText.apply {
                compoundDrawablePadding = if (hasBackground) horizontalPadding else 0
                val paddingBegin = if (hasBackground || bold) 0 else horizontalPadding
                val paddingEnd = if (hasBackground || !bold) horizontalPadding else 0
                setPadding(paddingBegin, paddingTop, paddingEnd, paddingBottom)

                layoutParams.apply {
                    width = if (bold) {
                        navItemWidth
                    } else {
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    }

                    // Reassigning layoutParams makes the view request a new layout; changing the
                    // width field alone would not.
                    titleText.layoutParams = this
                }
            }
        }

        fun bind(title: String, isBold: Boolean) {
            // Stays null unless findByTitle matched, which sends the row to the plain-text
            // fallback below.
            var optional: Unit? = null

            // Setup nav item view depending on title
            with(NavigationItem.findByTitle(title)) {
                if (this != null) {
                    isTextOnly = false
                    updateFocus()

                    when (this) {
                        NavigationItem.PROFILE -> {
                            titleText.visibility = View.GONE

                            this@NavItemViewHolder.icon.apply {
                                visibility = View.VISIBLE
                                layoutParams.apply {
                                    width = navIconItemWidth

                                    this@NavItemViewHolder.icon.layoutParams = this
                                }
                                // Loads the image at avatarUrl and shows ic_error if the load
                                // fails.
                                Glide.with(this@NavBarAdapter.context)
                                        .load(avatarUrl)
                                        .error(R.drawable.ic_error)
                                        .into(this@NavItemViewHolder.icon)
                            }
                        }

                        NavigationItem.SEARCH, NavigationItem.MY_BINGE -> {
                            // Inside with, this.icon is the NavigationItem's drawable resource id,
                            // which shadows the holder's ImageView. The id is also stored as the
                            // view's tag.
                            val icon = this.icon

                            titleText.visibility = View.GONE
                            this@NavItemViewHolder.icon.apply {
                                visibility = View.VISIBLE
                                tag = icon
                                setImageResource(icon)
                                layoutParams.apply {
                                    width = navIconItemWidth

                                    this@NavItemViewHolder.icon.layoutParams = this
                                }
                            }
                        }

                        else -> {
                            // The enum's title is a string resource. Passing bold = true gives the
                            // label the fixed navItemWidth and no padding.
                            val formattedTitle = itemView.context.getString(this.title)
                            bindTitle(formattedTitle, false, true, isBold)
                        }
                    }

                    // Only matched rows get a click listener, which reports their NavigationItem.
                    itemView.setOnClickListener(ClickListener(navigationItem = this))

                    // A selected row requests focus as soon as it is bound.
                    if (isBold) {
                        itemView.requestFocus()
                    }

                    optional = Unit
                }
            }
            if (optional == null) {
                isTextOnly = true
                updateFocus()

                bindTitle(title, false, false, isBold)
            }
        }
    }

    /**
     * Forwards a click to listener with the NavigationItem captured when the row was bound.
     */
    inner class ClickListener(val navigationItem: NavigationItem) : View.OnClickListener {
        override fun onClick(v: View?) {
            listener.onItemSelected(navigationItem)
        }
    }

    interface NavItemListener {
        fun onItemSelected(navigationItem: NavigationItem)
    }
}
