/*
 * Holds one of four loading states and renders it on a LoadingStatusView. The state setter
 * notifies onStateChanged, and showState hides the view or shows the spinner, error or empty
 * message for the current state.
 */
package app.ui2

import app.core.BaseApp
import au.com.velsarex.ares.tv.R
import au.com.velsarex.common.widgets.LoadingStatusView

// Tracks the loading state and renders it on a LoadingStatusView
class LoadingStateHandler(
    var onStateChanged: (ItemChangeInfo) -> Unit = DefaultStateListener
) : LoadingAware {
    var retryAction: (() -> Unit)? = null
    var error: Throwable? = null
    var emptyMessage: String = BaseApp.getInstance().getString(R.string.recycler_view_empty)

    var state = ItemChangeInfo.NORMAL
        set(value) {
            // Assigning the current state again is ignored, so listeners fire only on real
            // transitions. Moving to any state other than ERROR clears error.
            if (field != value) {
                field = value
                if (value != ItemChangeInfo.ERROR) error = null
                onStateChanged(value)
            }
        }

    override val isNormal: Boolean
        get() = state == ItemChangeInfo.NORMAL


    override fun showState(loadingStatusView: LoadingStatusView) {
        when (state) {
            ItemChangeInfo.NORMAL -> loadingStatusView.hide()
            ItemChangeInfo.LOADING -> loadingStatusView.showLoading()
            // error must be non-null whenever showState runs in the ERROR state, or !! throws.
            ItemChangeInfo.ERROR -> loadingStatusView.showError(error!!, retryAction)
            ItemChangeInfo.EMPTY -> loadingStatusView.showMessage(emptyMessage)
        }
    }

    override fun reset() {
    }
}
