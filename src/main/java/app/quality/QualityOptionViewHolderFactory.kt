/*
 * Presenter that inflates item_video_quality and wraps it in a QualityOptionViewHolder, giving
 * every holder the same onQualitySelected callback.
 */
package app.quality

import android.view.LayoutInflater
import android.view.ViewGroup
import app.model.QualityOption
import presenters.BasePresenter
import presenters.BaseViewHolder
import au.com.velsarex.ares.tv.R
import au.com.velsarex.ares.tv.databinding.ItemVideoQualityBinding

class QualityOptionViewHolderFactory(
    private val onQualitySelected: (quality: QualityOption) -> Unit
) : BasePresenter() {

    override fun createViewHolder(parent: ViewGroup): BaseViewHolder {
        // With attachToRoot false the parent only supplies layout params; adding the view is left
        // to the caller.
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.item_video_quality,
            parent,
            false
        )

        return QualityOptionViewHolder(
            ItemVideoQualityBinding.bind(view),
            onQualitySelected
        )
    }

}
