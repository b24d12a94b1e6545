/*
 * Passes a click to the click handler only when the tag exists and its active flag is false.
 * Otherwise the click is ignored.
 */
package app.tv.rows

import android.view.View
import au.com.velsarex.network.model.home.Content
import au.com.velsarex.network.model.home.TagLabel

class TagClickListener(
    private val tag: TagLabel?,
    private val holder: SeasonAdapter.SeasonViewHolder,
    private val model: Content
) : View.OnClickListener {

    override fun onClick(view: View) {
        if (tag?.active == false) {
            holder.onButtonClickHandler(model)
        }
    }
}
