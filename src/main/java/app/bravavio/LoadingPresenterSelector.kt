/*
 * Picks LoadingItemPresenter for LoadingAware items and the wrapped base presenter for every other
 * item, null included.
 */
package app.bravavio

import androidx.leanback.widget.Presenter
import app.ui2.LoadingAware
import selection.PresenterPicker

class LoadingPresenterSelector(
    private val baseItemPresenter: Presenter
) : PresenterPicker() {

    override fun getPresenter(item: Any?) = when (item) {
        is LoadingAware -> LoadingItemPresenter
        else -> baseItemPresenter
    }
}
