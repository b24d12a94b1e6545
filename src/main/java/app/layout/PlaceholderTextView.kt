/*
 * A text view that shows one of four "select video" prompts, chosen by model index, on a
 * placeholder background with even padding.
 */
package app.layout

import android.content.Context
import android.util.AttributeSet
import app.dimens.Dimens
import au.com.velsarex.ares.tv.R
import au.com.velsarex.widgets.core.StmTextView

class PlaceholderTextView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null) : StmTextView(context, attributeSet) {
	
	/**
	 * Index 0 to 3 lines up with modelId; the strings are read on first use.
	 */
	private val placeHolders by lazy {
		arrayOf(
			context.getString(R.string.select_video_1),
			context.getString(R.string.select_video_2),
			context.getString(R.string.select_video_3),
			context.getString(R.string.select_video_4)
		)
	}
	
	init {
		background = context.getDrawable(R.color.multiview_placeholder_bg)
		setTextColor(context.getColor(R.color.white))
		val p = Dimens.DimenUtils.pixelSize(context, R.dimen.spacing_l)
		setPadding(p, p, p, p)
	}
	
	
	companion object {
		@JvmStatic
		fun applyPlaceholder(view: PlaceholderTextView, modelId: Int) {
			// An out-of-range id such as -1 or 4 leaves the current text in place, but the text is
			// still centred.
			if (modelId >= 0 && modelId < view.placeHolders.size) {
				view.text = view.placeHolders[modelId]
			}
			view.gravity = android.view.Gravity.CENTER
		}
	}
}
