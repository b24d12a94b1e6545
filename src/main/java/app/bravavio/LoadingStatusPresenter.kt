/*
 * Presenter that inflates item_loading_status and has each LoadingAware model draw its state onto
 * that view.
 */
package app.bravavio

import android.view.ViewGroup
import app.ui2.LoadingAware
import au.com.velsarex.ares.tv.R
import au.com.velsarex.common.widgets.LoadingStatusView

object LoadingStatusPresenter : BasePresenter<LoadingAware, ModelViewHolder<LoadingAware>>() {

    override fun createHolder(parent: ViewGroup) = LoadingStatusViewHolder(parent)

    class LoadingStatusViewHolder(
        parent: ViewGroup
    ) : ModelViewHolder<LoadingAware>(
        parent,
        R.layout.item_loading_status
    ) {

        // The cast requires the layout's root to be a LoadingStatusView; any other root throws
        // ClassCastException.
        override fun bind(model: LoadingAware) = model.showState(view as LoadingStatusView)
    }
}
