/*
 * Turns a view click into a call chosen by kind, reading the holder's model only at click time; a
 * target or holder that does not match kind fails its cast with ClassCastException.
 */
package app.profile

import android.view.View
import app.ui.home.NavigationCarouselPresenter
import app.ui2.ModelView

/**
 * Forwards a click on the holder's view to the handler selected by [kind].
 */
class ClickHandler(
    private val target: Any,
    private val holder: ModelView<*>,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val onAvatarSelected = target as (Any?) -> Unit
                onAvatarSelected((holder as AvatarViewHolder).getModel())
            }
            else -> {
                // Any kind other than 0 takes this branch.
                val presenter = target as NavigationCarouselPresenter
                presenter.onItemClick((holder as NavigationCarouselPresenter.ViewHolder).getModel())
            }
        }
    }
}
