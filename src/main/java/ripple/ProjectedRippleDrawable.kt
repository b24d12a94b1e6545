/*
 * A platform RippleDrawable with a black color list; bounded ripples get a white mask and
 * unbounded ones get none. An unbounded ripple reports itself as projected only while
 * super.getDirtyBounds runs, so the superclass measures its dirty bounds as it would for a
 * projected ripple.
 */
package ripple

import android.content.res.ColorStateList
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.RippleDrawable
import androidx.compose.ui.graphics.drawscope.DrawScope

internal class ProjectedRippleDrawable(
    val bounded: Boolean
) : RippleDrawable(
    ColorStateList.valueOf(android.graphics.Color.BLACK), null, if (bounded) {
        ColorDrawable(android.graphics.Color.WHITE)
    } else {
        null
    }
) {
    var drawScope: DrawScope? = null
    private var projected = false
    var radius: Int? = null

    override fun getDirtyBounds(): Rect {
        if (!bounded) {
            projected = true
        }
        val dirtyBounds = super.getDirtyBounds()
        // The flag is reset right after the call, so every other caller of isProjected sees false.
        projected = false
        return dirtyBounds
    }

    override fun isProjected(): Boolean {
        return projected
    }

    object RippleRadiusHelper {
        fun setRadius(ripple: RippleDrawable, radius: Int) {
            ripple.setRadius(radius)
        }
    }
}
