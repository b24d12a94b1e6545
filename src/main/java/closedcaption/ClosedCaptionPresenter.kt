/*
 * Builds the view holders for a closed caption option list and hands every holder the same
 * selection callback, so a click on any row reports that row's option.
 */
package closedcaption

import android.view.ViewGroup
import app.model.CloseCaptionOption
import presenters.BasePresenter
import presenters.BaseViewHolder

/**
 * A presenter used to render a list of [CloseCaptionOption]
 */
class ClosedCaptionPresenter(
    private val closedCaptionOptionSelected: (CloseCaptionOption) -> Unit
) : BasePresenter() {

    override fun createViewHolder(parent: ViewGroup): BaseViewHolder = parent.run {
        ClosedCaptionViewHolder.inflate(this, closedCaptionOptionSelected)
    }
}
