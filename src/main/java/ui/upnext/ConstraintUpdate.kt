/*
 * Sets the size and margins of the up next tile image in a ConstraintSet for either the focused or
 * the unfocused state. It only edits the set it is given, so the caller must clone the layout's
 * constraints first and apply them afterwards for anything to change on screen.
 */
package ui.upnext

import androidx.constraintlayout.widget.ConstraintSet
import au.com.velsarex.ares.tv.R

internal class ConstraintUpdate(
    private val owner: UpNextTileView,
    private val focused: Boolean
) : (ConstraintSet) -> Unit {

    override fun invoke(constraints: ConstraintSet) {
        constraints.apply {
            constrainHeight(
                R.id.up_next_video_image,
                owner.resolveDimen(if (focused) R.dimen.up_next_image_height_focused else R.dimen.up_next_image_height)
            )

            constrainWidth(
                R.id.up_next_video_image,
                owner.resolveDimen(if (focused) R.dimen.up_next_image_width_focused else R.dimen.up_next_image_width)
            )

            // When focused, the image has no start margin; when unfocused, it is inset by
            // spacing_m.
            setMargin(
                R.id.up_next_video_image, ConstraintSet.START,
                if (focused) 0 else owner.resolveDimen(R.dimen.spacing_m)
            )

            setMargin(
                R.id.up_next_video_image, ConstraintSet.BOTTOM,
                owner.resolveDimen(if (focused) R.dimen.spacing_s else R.dimen.up_next_image_bottom_margin)
            )
        }
    }
}
