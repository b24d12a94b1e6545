/*
 * Resizes and moves the up-next tile's image when the tile gains or loses focus, and shows the
 * focus indicator only while the tile is focused. Each change clones the tile's current
 * constraints, overrides only the image's size and margins, and applies the result back, so the
 * rest of the layout keeps its constraints.
 */
package upnext

import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import au.com.velsarex.ares.tv.R
import app.binding.UpNextTileBinding
import utils.DimenUtils

class UpNextFocusListener(
    private val tile: UpNextTileView,
    private val tileBinding: UpNextTileBinding
) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        // Cloning from the live layout first means only the image's size and margins change below.
        val constraintSet = ConstraintSet()
        constraintSet.clone(tile.binding.binding.layout)
        if (hasFocus) {

            constraintSet.constrainHeight(
                R.id.up_next_video_image,
                DimenUtils.resolve(tile.context, R.dimen.up_next_image_height_focused)
            )
            constraintSet.constrainWidth(
                R.id.up_next_video_image,
                DimenUtils.resolve(tile.context, R.dimen.up_next_image_width_focused)
            )
            // When focused, the start margin is zeroed and the bottom margin uses spacing_s. The
            // unfocused branch restores spacing_m and the image's own bottom margin, so the two
            // branches must set the same properties.
            constraintSet.setMargin(R.id.up_next_video_image, ConstraintSet.START, 0)
            constraintSet.setMargin(
                R.id.up_next_video_image,
                ConstraintSet.BOTTOM,
                DimenUtils.resolve(tile.context, R.dimen.spacing_s)
            )
        } else {
            constraintSet.constrainHeight(
                R.id.up_next_video_image,
                DimenUtils.resolve(tile.context, R.dimen.up_next_image_height)
            )
            constraintSet.constrainWidth(
                R.id.up_next_video_image,
                DimenUtils.resolve(tile.context, R.dimen.up_next_image_width)
            )
            constraintSet.setMargin(
                R.id.up_next_video_image,
                ConstraintSet.START,
                DimenUtils.resolve(tile.context, R.dimen.spacing_m)
            )
            constraintSet.setMargin(
                R.id.up_next_video_image,
                ConstraintSet.BOTTOM,
                DimenUtils.resolve(tile.context, R.dimen.up_next_image_bottom_margin)
            )
        }

        constraintSet.applyTo(tile.binding.binding.layout)
        // GONE rather than INVISIBLE, so the indicator takes no layout space while the tile is
        // unfocused.
        tileBinding.upNextVideoImageFocusIndicator.visibility = if (hasFocus) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }
}
