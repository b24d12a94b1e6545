/*
 * A contract for lists that report whether they are normal, render their state and reset.
 */
package app.ui2

import au.com.velsarex.common.widgets.LoadingStatusView

/**
 * A list that loads its items and shows its loading state on a LoadingStatusView.
 */
interface LoadingAware {
    val isNormal: Boolean
    fun showState(loadingStatusView: LoadingStatusView)
    fun reset()
}
