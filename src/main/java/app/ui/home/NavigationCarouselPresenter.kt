/*
 * Presents navigation menu entries as buttons in a carousel. Each holder attaches its click and
 * focus listeners once, when it is created. On every bind it sets the button text and the entry's
 * background. Focus reaches onItemFocus through FocusChangeListener.
 */
package app.ui.home

import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.o_2
import au.com.velsarex.ares.tv.R
import au.com.velsarex.common.widgets.core.FSButton
import au.com.velsarex.network.model.home.Content
import binding.BarrelView
import app.bravavio.BasePresenter
import app.bravavio.ModelViewHolder
import app.profile.ClickHandler

class NavigationCarouselPresenter(
    val onItemFocus: (Content) -> Unit,
    val onItemClick: (Content) -> Unit?
) : BasePresenter<Content, NavigationCarouselPresenter.ViewHolder>() {

    override fun createHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(parent)
    }

    inner class ViewHolder(parent: ViewGroup) :
        ModelViewHolder<Content>(parent, R.layout.item_navigation_barrel) {

        /**
         * The button is looked up only on first access. A missing button throws with its resource
         * name, and a root that is not a FrameLayout fails the cast.
         */
        val binding: Lazy<BarrelView> = lazy {
            val button = o_2.G(view, R.id.navigation_button) as FSButton?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(R.id.navigation_button)
                )
            view as FrameLayout
            BarrelView(button)
        }

        init {
            view.setOnClickListener(ClickHandler(this@NavigationCarouselPresenter, this, 1))
            view.setOnFocusChangeListener(FocusChangeListener(this@NavigationCarouselPresenter, this))
        }

        override fun bind(model: Content) {
            binding.value.navigationButton.text = model.contentData?.contentDisplay?.title?.value ?: ""
            // The background is keyed by the click-through title, not the displayed one. For
            // example, an entry whose click-through title matches the shows page title, ignoring
            // case, gets bg_nav_menu_1.
            val navigationItem = NavigationItem.findByTitle(model.contentData?.clickThrough?.title ?: "")
            // Fall back to the first menu background when the title matches no navigation item
            view.background = view.context.getDrawable(navigationItem?.bgDrawable ?: R.drawable.bg_nav_menu_0)
        }
    }
}
