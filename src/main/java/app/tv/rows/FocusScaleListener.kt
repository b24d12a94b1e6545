/*
 * Scales the binding's tile container to 1.1 on both axes while focused and back to 1.0 on loss.
 * This is not the view whose focus changed.
 */
package app.tv.rows

import android.view.View
import app.databinding.ItemEpisodeCarouselBinding

class FocusScaleListener(
    private val binding: ItemEpisodeCarouselBinding
) : View.OnFocusChangeListener {

    override fun onFocusChange(view: View, hasFocus: Boolean) {
        val scaleFactor = if (hasFocus) SCALE_FACTOR_LARGE else SCALE_FACTOR_DEFAULT
        binding.itemStandardCarouselTileRootContainer.apply {
            scaleX = scaleFactor
            scaleY = scaleFactor
        }
    }

    companion object {
        private const val SCALE_FACTOR_LARGE = 1.1f
        private const val SCALE_FACTOR_DEFAULT = 1.0f
    }
}
