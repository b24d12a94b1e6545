/*
 * Forwards a click on a row to its holder's selection callback, passing the option that row was
 * bound to.
 */
package closedcaption

import android.view.View

class OptionClickListener(
    private val holder: ClosedCaptionViewHolder,
    private val model: ClosedCaptionState
) : View.OnClickListener {
    override fun onClick(view: View?) {
        holder.ccOptionSelected(model.closedCaptionOption)
    }
}
