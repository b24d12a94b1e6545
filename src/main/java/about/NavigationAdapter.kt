/*
 * Binds Content items into a barrel of navigation buttons. Each holder shows the item's title and
 * a background picked by its AccountMenuItem. Each holder also installs click and focus listeners
 * that pass its current model to the two callbacks supplied by the fragment.
 */
package about

import androidx.recyclerview.widget.RecyclerView
import app.adapter.BaseViewHolder
import app.menu.AccountMenuItem
import app.tv.views.BarrelAdapter
import au.com.velsarex.ares.tv.R
import au.com.velsarex.common.widgets.core.FSButton
import au.com.velsarex.network.model.home.Content

/**
 * The callbacks are public so the separate listener classes can invoke them.
 */
internal class NavigationAdapter(
    val onItemFocused: (data: Content) -> Unit,
    val onItemClicked: (data: Content) -> Unit
) : BarrelAdapter<Content, NavigationAdapter.NavigationViewHolder>() {

    override fun createViewHolder(parent: RecyclerView): NavigationViewHolder {
        return NavigationViewHolder(parent)
    }

    inner class NavigationViewHolder(parent: RecyclerView) :
        BaseViewHolder<Content>(
            parent,
            R.layout.item_navigation_barrel
        ) {

        /**
         * Nullable, so show and the focus listener skip the button when the layout lacks it.
         */
        val navigationButton: FSButton? = itemView.findViewById(R.id.navigation_button)

        init {
            // The listeners are created once per holder and read getModel at event time, so a
            // recycled holder reports the item it is showing now.
            itemView.setOnClickListener(NavigationClickListener(this@NavigationAdapter, this))
            itemView.setOnFocusChangeListener(NavigationFocusListener(this@NavigationAdapter, this))
        }

        override fun show(model: Content) {
            navigationButton?.text = model.contentData?.contentDisplay?.title?.value.orEmpty()

            // An unrecognised menu title falls back to bg_nav_menu_0.
            itemView.background = itemView.context.getDrawable(
                AccountMenuItem.fromValue(
                    model.contentData?.clickThrough?.title.orEmpty()
                )?.drawableRes ?: R.drawable.bg_nav_menu_0
            )

        }
    }
}
