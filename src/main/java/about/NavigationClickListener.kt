/*
 * Forwards a click on a navigation item to onItemClicked with that holder's model.
 */
package about

import android.view.View

internal class NavigationClickListener(
    private val adapter: NavigationAdapter,
    private val holder: NavigationAdapter.NavigationViewHolder
) : View.OnClickListener {
    override fun onClick(view: View) {
        adapter.onItemClicked.invoke(holder.getModel())
    }
}
