/*
 * Applies or clears a tint on a target's layer each time it is invoked as a function: a set color
 * yields a wrapped blend filter, and an unset color removes the filter.
 */
package app.ui.style

import android.graphics.PorterDuffColorFilter
import android.os.Build
import colorutil.ColorConversions
import graphics.BlendFilterFactory
import graphics.BlendModeConverter
import graphics.ColorFilterHolder
import graphics.ColorValues

/**
 * Sets the color filter of [target]'s layer: a tint of [color] with [blendMode],
 * or no filter when [color] is unset.
 */
class ColorFilterUpdater(
    private val target: FilterTarget,
    private val color: Long,
    private val blendMode: Int,
) : () -> Unit {
    override fun invoke() {
        target.layer.colorFilter =
            if (!ColorValues.areEqual(color, ColorValues.Unset)) {
                ColorFilterHolder(
                    if (Build.VERSION.SDK_INT >= 29) {
                        // API 29 and above build the filter straight from the color and blend
                        // mode.
                        BlendFilterFactory.create(color, blendMode)
                    } else {
                        // Older versions need the color converted to ARGB and the blend mode
                        // mapped to a PorterDuff mode.
                        PorterDuffColorFilter(
                            ColorConversions.toArgb(color),
                            BlendModeConverter.toPorterDuffMode(blendMode),
                        )
                    }
                )
            } else {
                null
            }
    }
}
