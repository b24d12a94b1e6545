/*
 * Reports a click with the video model last bound to the owning holder, so bind must run before
 * any click.
 */
package app.menu

import android.view.View
import app.model.VideoContentModel

class ItemClickListener(
    private val onClickEvent: (VideoContentModel) -> Unit,
    private val owner: BaseViewHolder
) : View.OnClickListener {
    override fun onClick(v: View?) {
        onClickEvent(owner.model.videoContentModel)
    }
}
