/*
 * Reports the holder's current model to the presenter's focus callback when its view gains focus,
 * and reports nothing when focus is lost.
 */
package app.ui.home

import android.view.View

class FocusChangeListener(
    val presenter: NavigationCarouselPresenter,
    val holder: NavigationCarouselPresenter.ViewHolder
) : View.OnFocusChangeListener {

    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            presenter.onItemFocus.invoke(holder.getModel())
        }
    }
}
