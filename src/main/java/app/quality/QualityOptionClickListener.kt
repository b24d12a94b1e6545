/*
 * On click, sends the bound option's quality to the holder's onQualitySelected callback.
 */
package app.quality

import android.view.View

class QualityOptionClickListener(
    private val holder: QualityOptionViewHolder,
    private val model: VideoOptionState
) : View.OnClickListener {
    override fun onClick(view: View) {
        holder.onQualitySelected(model.quality)
    }
}
