/*
 * Presenter for the status entry. It inflates item_loading_status and lets the LoadingAware model
 * draw its state into that LoadingStatusView. LoadingPresenterSelector picks it for LoadingAware
 * items.
 */
package app.bravavio

import android.view.ViewGroup
import app.ui2.LoadingAware
import au.com.velsarex.ares.tv.R
import au.com.velsarex.common.widgets.LoadingStatusView

object LoadingItemPresenter : BasePresenter<LoadingAware, ModelViewHolder<LoadingAware>>() {

    override fun createHolder(parent: ViewGroup) = LoadingItemViewHolder(parent)

    class LoadingItemViewHolder(
        parent: ViewGroup
    ) : ModelViewHolder<LoadingAware>(
        parent,
        R.layout.item_loading_status
    ) {

        override fun bind(model: LoadingAware) = model.showState(view as LoadingStatusView)
    }
}
