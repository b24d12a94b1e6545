/*
 * Feeds layout choices into a ListAdapter that diffs submitted lists, creating a plain ImageView
 * holder for each row and binding it from the list item.
 */
package app.alvevio

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.layout.LayoutSelectorUIModel

/** The split-view layout selector's choices, each handing its layout to [clickListener] when clicked. */
class MultiSelectorAdapter(private val clickListener: MultiSelectorClickListener) :
    ListAdapter<LayoutSelectorUIModel, HomeFragment>(DIFF) {

    // A layout is one row throughout: when the list redraws (notifyDataSetChanged), its rows are
    // rebound in place, so the focused choice keeps the focus.
    init {
        setHasStableIds(true)
    }

    /**
     * The id is the layout enum's ordinal, so stable ids need each layout to appear at most once
     * in a list, since two entries of one layout would share an id.
     */
    override fun getItemId(position: Int) = getItem(position).multiLayout.ordinal.toLong()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        HomeFragment(ImageView(parent.context), clickListener)

    override fun onBindViewHolder(holder: HomeFragment, position: Int) = holder.bind(getItem(position))

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<LayoutSelectorUIModel>() {
            // Rows are matched by layout alone.
            override fun areItemsTheSame(oldItem: LayoutSelectorUIModel, newItem: LayoutSelectorUIModel) =
                oldItem.multiLayout == newItem.multiLayout

            // A matched row is rebound only when its old and new models are not equal, so
            // re-submitting an equal list leaves every row as it is.
            override fun areContentsTheSame(oldItem: LayoutSelectorUIModel, newItem: LayoutSelectorUIModel) =
                oldItem == newItem
        }
    }
}
