/*
 * Draws an adapter's loading, empty or error state into the single row that stands in for its
 * content.
 */
package app.adapter

import androidx.recyclerview.widget.RecyclerView
import app.ui2.LoadingAware
import au.com.velsarex.ares.tv.R
import au.com.velsarex.common.widgets.LoadingStatusView

internal class LoadingViewHolder(parent: RecyclerView) :
    BaseViewHolder<LoadingAware>(parent, R.layout.item_loading_status) {

    override fun show(model: LoadingAware) {
        with(itemView as LoadingStatusView) {

            // The model is reset before it draws its state onto this view, with animated loaders
            // turned off.
            model.reset()
            useAnimatedLoaders = false
            // show the model's loading state on this view
            model.showState(this)

        }
    }
}
